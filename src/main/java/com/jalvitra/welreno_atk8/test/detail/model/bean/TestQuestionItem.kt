/*
 * Holds one test question read by Gson from the JSON keys shown, with its answers, image, number,
 * id and text, and passes it between Android components as a Parcelable. The Parcel constructor
 * reads the five fields in the same order that writeToParcel writes them.
 */
package com.jalvitra.welreno_atk8.test.detail.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

data class TestQuestionItem(
        //问题答案们
        @SerializedName("test_answer") val testAnswerList: List<TestAnswerItem>? = null,
        //题目的图片
        @SerializedName("image") val image: String? = null,
        //问题序号
        @SerializedName("question_no") val questionNo: String? = null,
        //问题的id
        @SerializedName("id") val id: String? = null,
        //问题内容
        @SerializedName("content") val content: String? = null
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them, so any change on one side
     * must be made on the other too, or values land in the wrong fields.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(TestAnswerItem.CREATOR),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(testAnswerList)
        writeString(image)
        writeString(questionNo)
        writeString(id)
        writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Makes CREATOR a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TestQuestionItem> = object : Parcelable.Creator<TestQuestionItem> {
            override fun createFromParcel(source: Parcel): TestQuestionItem = TestQuestionItem(source)
            override fun newArray(size: Int): Array<TestQuestionItem?> = arrayOfNulls(size)
        }
    }

}
