/*
 * Payment screen that reads a PayParams from its launching Intent, shows the title, amount and
 * optional notes from it, and lets the user switch between two payment-method rows. newIntent is
 * the intended entry point: it stores the parcel under the PARAMS key, and initDataAndEvent reads
 * it back, filling views and wiring the click listeners. The choice lives in select and changes
 * only through selectPayType. setData works out how much the balance leaves unpaid, so payParams
 * must already be non-null before it is called. The loading dialog and its view are built once and
 * reused on every later call.
 */
package com.welreno.ydlcommon.pay

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.log.LogHelper
import com.welreno.ydlcommon.remind.ToastHelper
import com.welreno.ydlcommon.router.YdlCommonRouterManager
import com.welreno.ydlcommon.view.JumpTextView
import com.jalvitra.welreno_atk8.view.RoundCornerButton
import java.text.DecimalFormat

class PayActivity : BaseActivity() {
    /**
     * Stays null only when the Intent had no parcel, and in that case the activity finishes at
     * once.
     */
    private var payParams: PayParams? = null
    /**
     * Amount still due after the balance, never below zero once setData has run.
     */
    private var differ: Float = 0.toFloat()//看差值是多少
    //选中的支付方式 0为微信支付，1为支付宝支付
    private var select = 0

    override fun layoutResId() = R.layout.activity_common_pay

    override fun initDataAndEvent() {
        // Reads the same key that newIntent writes, so an Intent built any other way arrives here
        // without params.
        payParams = this.intent.getParcelableExtra(PayActivity.PARAMS)
        if(payParams == null){
            ToastHelper.show("未获取到支付信息")
            finish()
        } else {
            findViewById<RoundCornerButton>(R.id.rcb_pay).text = payParams!!.btnPayText
            if (payParams!!.visibleIndemnity) {
                findViewById<TextView>(R.id.tv_hint_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_hint_content).visibility = View.VISIBLE
            }
            findViewById<JumpTextView>(R.id.jtv_type).setRight(payParams!!.title)
            //费用保留两位小数
            val df = DecimalFormat("0.00")
            // A needPay of 12.5 is shown as "12.50".
            findViewById<JumpTextView>(R.id.jtv_pay_money).setRight(df.format(payParams!!.needPay).toString())
            // A recharge has no balance to use, so both balance rows are hidden and only the
            // method chooser is shown.
            if (payParams!!.type == PayParams.RECHARGE) {
                findViewById<LinearLayout>(R.id.ll_can_use_money).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_should_pay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.VISIBLE
            }
            //左下角客服小易，跳转单聊
            findViewById<LinearLayout>(R.id.ll_kefu).setOnClickListener { YdlCommonRouterManager.ydlCommonRoute.startP2PXiaoYi(this) }
            //选择微信支付
            findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener { selectPayType(0) }
            //选择支付宝支付
            findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener { selectPayType(1) }
        }
    }

    private fun selectPayType(type: Int) {
        // Re-selecting the current method does nothing, which avoids resetting the icons.
        if (select != type) {
            select = type
            // A value other than 0 or 1 still updates select but leaves both icons as they were.
            when (type) {
                0 -> {
                    findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.drawable.ok_h)  //选中微信支付
                    findViewById<ImageView>(R.id.iv_alipay).setImageResource(R.drawable.ok_n) //不选中支付宝支付
                }
                1 -> {
                    findViewById<ImageView>(R.id.iv_alipay).setImageResource(R.drawable.ok_h) //选中支付宝支付
                    findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.drawable.ok_n) //不选中微信支付
                }

                else -> {
                }
            }
        } else {
            return
        }
    }

    /**
     * Turns the balance string into a float, so a non-numeric string throws instead of being
     * ignored.
     */
    private fun setData(balance: String) {

        //可用余额
        val canUserMoney = java.lang.Float.valueOf(balance)
        // For needPay 50 and balance 30.5, differ is 19.5 and the second row reads "19.50".
        differ = payParams!!.needPay - canUserMoney
        //看第二行是显示剩余多少还是不显示
        if (differ > 0) { //还需要支付orderMoney-userMoney块钱
            findViewById<JumpTextView>(R.id.jtv_should_pay).setRight(String.format("%.2f", differ))
        } else {
            // A balance of 60 against 50 would give -10, which is reset to 0 so nothing negative
            // is kept.
            differ = 0f
        }

        //设置余额
        findViewById<JumpTextView>(R.id.jtv_can_use_money).setRight(balance)
        // The zero-or-negative balance case is checked first, so the two branches below only ever
        // see a positive balance.
        if (canUserMoney <= 0) { //余额0，不显示余额和还需支付
            findViewById<JumpTextView>(R.id.jtv_pay_money).setRighttextColor(-0x138f00)
            findViewById<LinearLayout>(R.id.ll_can_use_money).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_should_pay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.VISIBLE
        } else {
            if (canUserMoney >= payParams!!.needPay) { //可以用余额全额支付，应付，需要支付钱都不显示
                findViewById<LinearLayout>(R.id.ll_can_use_money).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_should_pay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.GONE
            } else if (canUserMoney < payParams!!.needPay) { //分段式支付
                findViewById<LinearLayout>(R.id.ll_can_use_money).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_should_pay).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_select_pay).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Created lazily and kept, so repeated calls show the same dialog instead of stacking new
     * ones.
     */
    private var dialog: AlertDialog? = null
    private var dialogContentView: View? = null

    override fun showProgressDialog(msg: String?) {
        // Returns early while the dialog is visible, so a second request neither reshows nor
        // resizes it.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        if (dialog == null) {
            dialog = AlertDialog.Builder(this).create()
        }
        if (dialogContentView == null) {
            dialogContentView =
                    LayoutInflater.from(this).inflate(
                        R.layout.fragment_loading_dialog,
                        null
                    )
            val mTvMsg = dialogContentView?.findViewById<TextView>(R.id.tvMsg)
            mTvMsg?.visibility = View.GONE
        }
        dialog?.show()
        // The content is set after show() so that it replaces what the AlertDialog puts in its
        // window when first shown.
        dialog?.window?.setContentView(dialogContentView)
        dialog?.window?.setGravity(Gravity.CENTER)
        val p = dialog?.window!!.attributes
        val outSize = Point()
        windowManager.defaultDisplay.getSize(outSize)
        // On a 1080×1920 display this gives a 384 px tall, 378 px wide dialog.
        p.height = (outSize.y * 0.2).toInt()
        p.width = (outSize.x * 0.35).toInt()
        dialog?.window!!.attributes = p
    }

    override fun dismissProgressDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    companion object {
        /**
         * Extra key shared by newIntent and initDataAndEvent.
         */
        private val PARAMS = "params"

        /**
         * Writes a synchronous log entry and returns the Intent without starting it, so the caller
         * decides how to launch it.
         */
        internal fun newIntent(activity: Activity, payParams: PayParams): Intent {
            LogHelper.getInstance().writeLogSync("跳转到支付界面")
            val intent = Intent(activity, PayActivity::class.java)
            intent.putExtra(PARAMS, payParams)
            return intent
        }
    }
}
