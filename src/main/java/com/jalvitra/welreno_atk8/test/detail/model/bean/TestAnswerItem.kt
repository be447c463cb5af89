/*
 * Holds one answer option of a test question, filled by Gson from the JSON keys named in
 * SerializedName and passed between Android components as a Parcelable. The Parcel constructor
 * rebuilds it from the same five strings that writeToParcel writes.
 */
package com.jalvitra.welreno_atk8.test.detail.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TestAnswerItem(
        @SerializedName("answer_no") val answerNo: String? = null,
        @SerializedName("jump_ans_id") val jumpAnsId: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("question_id") val questionId: String? = null,
        @SerializedName("content") val content: String? = null
) : Parcelable {
    /**
     * Reads answerNo, jumpAnsId, id, questionId, content, the order writeToParcel writes them;
     * since all five are strings, a mismatch would swap values without any error.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()

    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(answerNo)
        writeString(jumpAnsId)
        writeString(id)
        writeString(questionId)
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestAnswerItem> = object : Parcelable.Creator<TestAnswerItem> {
            override fun createFromParcel(source: Parcel): TestAnswerItem = TestAnswerItem(source)
            // Gives an array of nulls for the Parcel framework to fill with items.
            override fun newArray(size: Int): Array<TestAnswerItem?> = arrayOfNulls(size)
        }
    }
}
