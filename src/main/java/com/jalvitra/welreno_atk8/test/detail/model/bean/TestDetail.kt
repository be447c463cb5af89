/*
 * Bundles a test's header item, its question list and its share data into one Parcelable, as
 * parsed by Gson. writeToParcel writes item, questions, share in that order and the Parcel
 * constructor reads them back the same way. ShareData goes through Java serialization, not
 * Parcelable.
 */
package com.jalvitra.welreno_atk8.test.detail.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.welreno.ydlcommon.data.ShareData

data class TestDetail(
        @SerializedName("test_item") val testItem: TestItem? = null,
        @SerializedName("test_question") val testQuestionList: List<TestQuestionItem>? = null,
        @SerializedName("share") val share:ShareData?=null
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<TestItem>(TestItem::class.java.classLoader),
            source.createTypedArrayList(TestQuestionItem.CREATOR),
            source.readSerializable() as ShareData?

    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null testItem is written as a null marker and comes back as null from readParcelable.
        writeParcelable(testItem, 0)
        writeTypedList(testQuestionList)
        writeSerializable(share)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestDetail> = object : Parcelable.Creator<TestDetail> {
            override fun createFromParcel(source: Parcel): TestDetail = TestDetail(source)
            override fun newArray(size: Int): Array<TestDetail?> = arrayOfNulls(size)
        }
    }

}
