/*
 * Describes one test's header data (cover, name, counts, flags, tips and description) as parsed
 * from JSON by Gson and passed as a Parcelable. The twelve values are written and read in
 * declaration order. testNum is the only Int, so it sits fourth in both writeToParcel and the
 * Parcel constructor. Adding or moving a field means editing both methods in step.
 */
package com.jalvitra.welreno_atk8.test.detail.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TestItem(
        @SerializedName("cover") val cover: String? = null,
        @SerializedName("comment_num") val commentNum: String? = null,
        @SerializedName("test_pattern") val testPattern: String? = null,
        @SerializedName("test_num") val testNum: Int = 0,
        @SerializedName("create_time") val createTime: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("tips_title") val tipsTitle: String? = null,
        @SerializedName("is_job_number") val isJobNumber: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("is_jump") val isJump: String? = null,
        @SerializedName("is_need_user_info") val isNeedUserInfo: String? = null,
        @SerializedName("desc") val desc: String? = null
) : Parcelable {
    /**
     * The fourth read is readInt for testNum; every other read is a String that may come back
     * null.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()

    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cover)
        writeString(commentNum)
        writeString(testPattern)
        // Must stay between testPattern and createTime to line up with the readInt in the Parcel
        // constructor.
        writeInt(testNum)
        writeString(createTime)
        writeString(name)
        writeString(tipsTitle)
        writeString(isJobNumber)
        writeString(id)
        writeString(isJump)
        writeString(isNeedUserInfo)
        writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestItem> = object : Parcelable.Creator<TestItem> {
            override fun createFromParcel(source: Parcel): TestItem = TestItem(source)
            override fun newArray(size: Int): Array<TestItem?> = arrayOfNulls(size)
        }
    }
}
