/*
 * Runs a withdrawal screen that sends part of the user's balance to a saved payout account after
 * an SMS code check. initDataAndEvent reads the balance from the intent, wires the click and text
 * listeners, and loads the account list; showData picks the default account and sets hasDefault.
 * The text watchers set isMoneyComplete and isCodeCompelte, and checkEnsureEnable combines those
 * flags with hasDefault to enable the buttons. getCode requests a code and starts initTimer, whose
 * countdown lives in the companion's time, so a later instance of this screen can resume it.
 * Results from the choose and add account screens come back through onActivityResult.
 */
package com.jalvitra.welreno.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View

import com.bumptech.glide.Glide
import com.evbevia.lib.base.BaseActivity
import com.evbevia.lib.net.BaseResponse
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.data.AccountBean
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.retrofit.cmd.AccountListCmd
import com.jalvitra.welreno_atk8.retrofit.cmd.DefaultAccountCmd
import com.jalvitra.welreno_atk8.retrofit.cmd.WithDrawCmd
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.tool.TransferCacheUtils
import com.netease.nim.uikit.ToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_with_draw.*

class WithDrawActivity: BaseActivity(){
    companion object {
        /**
         * Request codes that onActivityResult uses to tell a returning chooser from the
         * add-account screen.
         */
        private var CHOOSE_ACCOUNT_REQUEST_CODE = 1102
        private var ADD_ACCOUNT_REQUEST_CODE = 1103
        /**
         * Key under which the chooser leaves the updated account list in TransferCacheUtils.
         */
        val INTENT_ACCOUNT_DATA = "intent_account_data"
        val INTENT_ACCOUNT_MONEY = "intent_account_money"
        // 保存的时间
        var time = 60L
        /**
         * The money string is both the displayed balance and the withdrawal limit, and later code
         * calls toFloat on it, so it must parse as a number.
         */
        fun start(activity: Activity, money: String) {
            var intent = Intent(activity, WithDrawActivity::class.java)
            intent.putExtra(INTENT_ACCOUNT_MONEY, money)
            activity.startActivity(intent)
        }
        // 记录是否是第一次进入页面
        var isFirstIn = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_draw)
        initDataAndEvent()
        BaseActivity.put(this)
    }

    override fun onDestroy() {
        // Disposing stops the interval without running its completion block, so time keeps the
        // remaining seconds for the next instance to resume.
        timerDisposable?.dispose()
        super.onDestroy()
    }
    // Account shown as the withdrawal target; withDraw does nothing while it is null.
    private var accountBean: AccountBean? = null

    private var maxMoney: String? = null

    // Full account list from the server or the chooser, handed to ChooseAccountActivity.
    private var list: MutableList<AccountBean>? = null

    // Null or disposed means no countdown is running, which checkEnsureEnable reads.
    private var timerDisposable: Disposable? = null

    fun initDataAndEvent() {
        maxMoney = intent.getStringExtra(INTENT_ACCOUNT_MONEY)
        tv_max_money.text = "余额" + maxMoney + "元"

        // With no accounts loaded yet, the row opens the add-account screen instead of the
        // chooser.
        ll_choose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                { it: Unit ->
                    if (list != null && !list!!.isEmpty()) {
                        ChooseAccountActivity.startForResult(this@WithDrawActivity, list!!, CHOOSE_ACCOUNT_REQUEST_CODE)
                    } else {
                        AddAccountActivity.startForResult(this@WithDrawActivity, ADD_ACCOUNT_REQUEST_CODE)
                    }
                }(Unit)
            }
        })
        // Fills only the whole-number part of the balance, for example "123.45" becomes "123".
        tv_all.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                { it: Unit ->
                    if (maxMoney?.contains(".")!!) {
                        var index = maxMoney!!.indexOf(".")
                        et_money.setText(maxMoney!!.substring(0, index))
                    } else {
                        et_money.setText(maxMoney)
                    }
                }(Unit)
            }
        })
        tv_get_code.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                { it: Unit ->
                    getCode()
                }(Unit)
            }
        })
        btn_ensure.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                { it: Unit ->
                    withDraw()
                }(Unit)
            }
        })
        // The hint is sized 17 in density-independent units, because the second AbsoluteSizeSpan
        // argument is true.
        var spannableString = SpannableString("请输入验证码")
        var sizeSpan = AbsoluteSizeSpan(17, true)
        spannableString.setSpan(sizeSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_code.hint = SpannedString(spannableString)
        et_money.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                if (!TextUtils.isEmpty(p0)) {
                    // Shows the warning only when the amount parses and exceeds the balance; "."
                    // parses to null, so no warning appears, but isMoneyComplete is still set and
                    // withDraw rejects it.
                    if (p0.toString().toFloatOrNull()?.let { maxMoney!!.toFloat() < it } == true) {
                        tv_warn.visibility = View.VISIBLE
                    } else {
                        tv_warn.visibility = View.GONE
                    }
                    isMoneyComplete = true
                } else {
                    isMoneyComplete = false
                }
                checkEnsureEnable()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        et_code.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Only exactly four characters count: "123" and "12345" give false, "1234" gives
                // true.
                isCodeCompelte = if (!TextUtils.isEmpty(p0)) {
                    p0!!.length == 4
                } else {
                    false
                }
                checkEnsureEnable()
            }
        })
        // The account list arrives asynchronously, so the checkEnsureEnable call below first runs
        // with hasDefault false and both buttons disabled.
        getData()

        btn_ensure.setDisableColor(resources.getColor(R.color.color_grey_c8c8c8))
        checkEnsureEnable()
        // After a code was sent earlier in this process, an interrupted countdown resumes; time 42
        // leads to initTimer(42), and time 60 only resets the label.
        if (!isFirstIn) {
            if (time < 60) {
                initTimer(time)
            } else {
                tv_get_code.text = "发送验证码"
            }
        }
    }

    private fun withDraw() {
        if (accountBean != null) {
            // Amounts are sent as the trimmed text, not the parsed float.
            var money = et_money.text.trim().toString()
            // Amounts with a leading "00", or that are no number (e.g. "."), are rejected before the
            // balance check.
            if (money.startsWith("00") || money.toFloatOrNull() == null) {
                ToastUtil.toastShort(this, "输入金额格式错误")
                return
            }
            // Example: an amount of "100" against a balance of "99.5" fails here and no request is
            // sent.
            if (maxMoney!!.toFloat() < money.toFloat()){
                ToastUtil.toastShort(this, "可提现余额不足")
                return
            }
            var id = accountBean!!.id
            var code = et_code.text.toString()
            // Request carries the account id, the amount string and the entered code.
            var param = WithDrawCmd(id, money, code)
            showProgressDialog("")
            RetrofitUtils.applyAccount(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t: BaseResponse<Any> ->
                        dismissProgressDialog()
                        if (t.code == 0) {
                            // The account's remark is passed to the success screen.
                            WithDrawSuccessActivity.start(this, accountBean!!.remark!!)
                            finish()
                        } else {
                            ToastUtil.toastShort(this, t.msg)
                        }
                    }, object : CoustomThrowableAction(){
                        override fun call(msg: String) {
                            dismissProgressDialog()
                            ToastUtil.toastShort(mContext, msg)
                        }
                    })
        }
    }
    private var isCodeCompelte: Boolean = false
    private var isMoneyComplete: Boolean = false
    // 获取验证码
    private fun getCode() {
        // The code goes to the logged-in user's phone, with "withdraw" as its purpose.
        var code = LoginHelper.getInstance().userInfo.country_code
        var phone = LoginHelper.getInstance().userInfo.phone
        var cmd = Command.GetCode(code, phone, "withdraw")
        // A countdown value below 60 means a code was already sent, so the timer restarts with the
        // remaining seconds and no new request is made.
        if (time < 60) {
            initTimer(time)
        } else {
            RetrofitUtils.getCode(cmd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { t: Disposable? ->
                        showProgressDialog("")
                    }
                    .doAfterTerminate { dismissProgressDialog() }
                    .subscribe({ t: BaseResponse<Any>? ->
                        if (t!!.code == 0) {
                            ToastUtil.toastShort(this, "验证码已发送")
                            // Clearing isFirstIn lets later instances of this screen resume the
                            // countdown from time.
                            isFirstIn = false
                            initTimer(60)
                        } else {
                            ToastUtil.toastShort(this, t.msg)
                        }
                    }, {
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态")
                    })
        }
    }

    private fun initTimer(allTime: Long) {
        // The interval emits 0, 1, 2 and so on, starting at once, and take stops it after allTime
        // seconds; completion resets time to 60 and re-enables the button, while errors are
        // ignored.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .take(allTime, TimeUnit.SECONDS)
                .map(object : Function<Long, String>{
                    override fun apply(t: Long): String {
                        // With allTime 60, the first tick t=0 sets time to 59 and shows
                        // "重新发送(59)". This runs on the computation thread, so time changes off the
                        // main thread.
                        time = allTime - 1 - t
                        return String.format("重新发送(%d)", time)
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { t: Disposable? ->
                        tv_get_code.isEnabled = false
                    // Greyed text while the countdown runs; the completion block sets the normal
                    // color again.
                    tv_get_code.setTextColor(0xFFADADAD.toInt())
                }
                .subscribe({ t: String? ->
                    tv_get_code.text = t
                }, {}, {
                    tv_get_code.text = "重新发送"
                    time = 60
                    tv_get_code.isEnabled = true
                    tv_get_code.setTextColor(0xFF49D281.toInt())
                })

    }

    // A non-empty list goes to showData; a null or empty one shows the prompt to add an account.
    private fun getData() {
        showProgressDialog("")
        RetrofitUtils.getAccountList(AccountListCmd())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog("") }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({ t: BaseResponse<MutableList<AccountBean>>? ->
                    if (t?.data != null && !t.data.isEmpty()) {
                        showData(t.data!!)
                    } else {
                        showNoAccountView(false)
                    }
                }, object : CoustomThrowableAction(){
                    override fun call(msg: String) {
                        dismissProgressDialog()
                        ToastUtil.toastShort(mContext, msg)
                    }
                })
    }

    // hasAccount true means accounts exist but none is default, so the user is asked to choose
    // one; either case clears hasDefault and disables code sending.
    private fun showNoAccountView(hasAccount: Boolean) {
        hasDefault = false
        tv_get_code.isEnabled = false
        if (hasAccount) {
            tv_account_name.text = "请选择提现帐号"
        } else {
            tv_account_name.text = "您还未添加提现帐号，点击添加"
        }
        account_icon.setImageResource(R.mipmap.ico_warn)
        tv_account_num.text = ""
        tv_remark.text = ""
        checkEnsureEnable()
    }

    // Each account with isDefault 1 is shown in turn, so if several are marked, the last one stays
    // displayed.
    private fun showData(it: MutableList<AccountBean>) {
        var isHasDef = false
        it.forEach { if (it.isDefault == 1) {
            isHasDef = true
            showData(it)
        }}
        if (!isHasDef) {
            showNoAccountView(true)
        }
        list = it
    }

    // 是否有默认的帐号
    private var hasDefault: Boolean = false
    // 检查btn_ensure是否可点击
    private fun checkEnsureEnable() {
        // A null timer counts as not running, because null != false is true.
        tv_get_code.isEnabled = hasDefault && timerDisposable?.isDisposed != false
        // Confirm is enabled only with a default account shown, a 4-character code and a non-empty
        // amount. The get-code button follows hasDefault while no countdown is running.
        if (hasDefault && isCodeCompelte && isMoneyComplete)
            btn_ensure.enableButton()
        else
            btn_ensure.disableButton()
    }

    // Saves the chosen default on the server; on success the matching entries in list are marked
    // default, and failures only close the dialog.
    private fun setDefault(bean: AccountBean) {
        showProgressDialog("")
        var parms = DefaultAccountCmd(bean.id)
        RetrofitUtils.setDefaultAccount(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog("") }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({ t: BaseResponse<Any>? ->
                    dismissProgressDialog()
                    list?.forEach { if (TextUtils.equals(it.id, bean.id)) { it.isDefault = 1} }
                }, {
                    dismissProgressDialog()
                })
    }
    // 展示帐号信息
    private fun showData(bean: AccountBean) {
        // Type 1 uses a fixed label and a bundled icon, types 2 and 3 load bankIcon with Glide,
        // and any other type keeps the previous name text.
        accountBean = bean
        if (bean.type == 1) {
            tv_account_name.text = "支付宝"
        } else if (bean.type == 2) {
            tv_account_name.text = "微信"
        } else if (bean.type == 3) {
            tv_account_name.text = bean.bankName
        }
        if (bean.type != 1) {
            Glide.with(this).load(bean.bankIcon)
                    .into(account_icon)
        } else {
            account_icon.setImageResource(R.mipmap.ico_alipay_round)
        }
        tv_account_num.text = bean.account + " " + bean.cashName
        tv_remark.text = bean.remark
        // Marks that a target account is shown, which unlocks code sending and confirmation in
        // checkEnsureEnable.
        hasDefault = true
        checkEnsureEnable()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_ACCOUNT_REQUEST_CODE) {
                // The chooser returns the whole list through TransferCacheUtils; its default entry
                // is shown and then saved on the server through setDefault.
                var list: MutableList<AccountBean>? = TransferCacheUtils.getTransferData(INTENT_ACCOUNT_DATA) as MutableList<AccountBean>
                if (!list.isNullOrEmpty()) {
                    showData(list!!)
                    list.forEach { if (it.isDefault == 1) { setDefault(it) } }
                } else {
                    showNoAccountView(false)
                }

                // The cached list is removed after use, so a later result cannot pick up a stale
                // list.
                TransferCacheUtils.removeTransferData(INTENT_ACCOUNT_DATA)
            }
            if (requestCode == ADD_ACCOUNT_REQUEST_CODE) {
                // After an account is added, the list is reloaded from the server so the new
                // account and the default account appear.
                getData()
            }
        }
    }
}
