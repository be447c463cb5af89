/*
 * Carries a payment screen's settings (mode, title, refund-button visibility, button text, amount,
 * order id) between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and CREATOR rebuilds instances.
 */
package com.welreno.ydlcommon.pay

import android.os.Parcel
import android.os.Parcelable

data class PayParams(var type: Int = PAY,
                     var title: String = "",//标题
                     var visibleIndemnity: Boolean = false,//是否显示退款按钮
                     var btnPayText: String = "确认",//付款按钮文案
                     var needPay: Float = 0f,//需要支付的金额
                     var payId: String = ""//支付的服务订单
):Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * misreads every field after the change.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() ,
            parcel.readString() ,
            parcel.readByte() != 0.toByte(),
            parcel.readString() ,
            parcel.readFloat() ,
            parcel.readString())

    override fun writeToParcel(parcel: Parcel , flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        // Parcel has no boolean writer here, so the flag goes out as 1 or 0, and any nonzero byte
        // reads back as true.
        parcel.writeByte(if (visibleIndemnity) 1 else 0)
        parcel.writeString(btnPayText)
        parcel.writeFloat(needPay)
        parcel.writeString(payId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PayParams> {
        /**
         * RECHARGE is 1 and PAY is 2, and type defaults to PAY.
         */
        val RECHARGE =0b01
        val PAY = 0b10
        override fun createFromParcel(parcel: Parcel): PayParams {
            return PayParams(parcel)
        }

        override fun newArray(size: Int): Array<PayParams?> {
            return arrayOfNulls(size)
        }
    }


}
