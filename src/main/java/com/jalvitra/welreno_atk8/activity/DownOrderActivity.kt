/*
 * Shows an order form for one product: it loads order data by product id, fills in the doctor and
 * product details, and builds radio choices for service type and duration. It then lets the user
 * set a service count, pick a time slot on a web page, fill in personal details, and submit.
 * Loading runs onCreate, then getData, then updateView, and the radio listeners then call
 * refreshUI. The chosen type and duration form a "typeId_time" key that picks the spec whose price
 * drives both price labels. Submission needs schedule_id, which only onActivityResult sets. A
 * successful submit opens PayActivity with the returned payment fields.
 */
package com.jalvitra.welreno_atk8.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.bumptech.glide.Glide
import com.evbevia.lib.base.BaseActivity
import com.evbevia.lib.net.BaseResponse
import com.evbevia.lib.util.LogUtil
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.data.OrderDataBean
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.tool.DisplayUtils
import com.jalvitra.welreno_atk8.tool.StringUtils
import com.jalvitra.welreno_atk8.tool.UMEventUtils
import com.netease.nim.uikit.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_down_order.*

import kotlin.properties.Delegates

class DownOrderActivity : BaseActivity(), View.OnClickListener {

    /**
     * Loaded order data; null until getData succeeds, so the click handlers and listeners read it
     * with safe calls.
     */
    var orderBean: OrderDataBean? = null
    /**
     * Service count shown in edit_packNum; it starts at the product's package_num and the minus
     * button never takes it below that value.
     */
    var num: Int = 0
    /**
     * Currently selected service type and duration; together they form the key refreshUI uses to
     * look up spec.
     */
    var typeBean: OrderDataBean.ServicesBean.TypesBean? = null
    var spec: OrderDataBean.ServicesBean.SpecBean? = null
    var time: String? = null
    /**
     * Time slot id returned by the H5 picker; checkData will not submit while it is null.
     */
    var schedule_id: String? = null
    private val disposables = CompositeDisposable()
    /**
     * Delegates.notNull makes reading this before onCreate assigns it throw IllegalStateException.
     */
    var product_id: String by Delegates.notNull<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_down_order)
        title_bar.title = "返回"
        setSupportActionBar(title_bar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        //自定义标题的时候需要添加这个
        initView()
        // Reads the extra that both companion start methods put under the same "product_id" key;
        // an empty id closes the screen without a request.
        product_id = intent.getStringExtra("product_id")
        if (TextUtils.isEmpty(product_id)) {
            ToastUtil.toastShort(mContext, "参数错误")
            finish()
        } else {
            getData(product_id)
        }
    }

    fun initView() {
        jump_selectTime.setOnClickListener(this)
        btn_jian.setOnClickListener(this)
        btn_jia.setOnClickListener(this)
        text_xieyi.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        text_userName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Elvis binds tighter than >=, so a null text counts as length 0; the name label
                // turns red below 2 characters.
                if (s?.length ?: 0 >= 2) {
                    tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color))
                } else {
                    tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.google_red))
                }
            }
        })
        text_userAge.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Age is valid when it is non-empty and not exactly "0", matching the age check in
                // checkData.
                if (s?.length ?: 0 > 0 && s?.toString() != "0") {
                    tv_age.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color))
                } else {
                    tv_age.setTextColor(ContextCompat.getColor(mContext, R.color.google_red))
                }
            }

        })
        text_userPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The label is normal only at exactly 11 characters, while checkData accepts any
                // length of 11 or more.
                if (s?.length ?: 0 == 11) {
                    tv_phone.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color))
                } else {
                    tv_phone.setTextColor(ContextCompat.getColor(mContext, R.color.google_red))
                }
            }

        })
        edit_des.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtil.D("")
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows a live character count, e.g. 37 characters gives "37/200"; nothing in this
                // code caps the length.
                text_txt_length.text = "" + s.length + "/200"
            }

            override fun afterTextChanged(s: Editable?) {
                LogUtil.D("")
            }
        })
        // checkedId is the button id, which updateView set to the list index, so it maps straight
        // back to the types list.
        radioGroup_fangshi.setOnCheckedChangeListener( { group, checkedId ->
            typeBean = orderBean?.services?.types?.get(checkedId)
            refreshUI()
        })
        // Same id-to-index mapping as the type group, but against the services long list, giving
        // the duration string.
        radioG_time.setOnCheckedChangeListener( { group, checkedId ->
            time = orderBean?.services?.long?.get(checkedId)
            refreshUI()
        })
    }


    /**
     * Recomputes spec after either selection changes and, when a spec exists, rewrites the unit
     * price and total; with no matching spec the old labels stay.
     */
    fun refreshUI() {
        // Key example: type id 2 and time "30" give "2_30".
        spec = orderBean?.services?.specs?.get("${typeBean?.id}_${time}")
        if (spec != null) {
            // Price is parsed as a float and truncated, so "99.9" shows as "99元/30分钟".
            text_money.text = "${(spec!!.price)?.toFloat()?.toInt()}元/${time}分钟"
            // Total is count times truncated price, e.g. 3 × 99 = 297.
            val total = num * (spec!!.price)?.toFloat()?.toInt()!!
            text_total.text = "${total}元"
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.jump_selectTime -> {
                if (orderBean?.time_plan_url != null) {
                    val intent = Intent(this, H5Activity::class.java)
                    intent.putExtra("url", orderBean?.time_plan_url)
                    intent.putExtra("startType", 1)
                    intent.putExtra("rightText", "取消")
                    // Request code 110 is shared with checkData; onActivityResult reads the chosen
                    // slot back under that code.
                    startActivityForResult(intent, 110)
                }
            }
            R.id.btn_jia -> {
                //加号
                num++
                edit_packNum.text = SpannableStringBuilder("" + num)
                spec?.price?.toFloat()?.toInt()?.let { text_total.text = "${num * it}元" }
                btn_jian.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_remove_green_18dp))
            }
            R.id.btn_jian -> {
                // Decrements only while the count is above package_num. For example, with
                // package_num 2 and num 3, num becomes 2 and the icon switches to black to show
                // the floor is reached.
                if (orderBean?.product?.package_num ?: 0 < num) {//减号
                    num--
                    edit_packNum.text = SpannableStringBuilder("" + num)
                    spec?.price?.toFloat()?.toInt()?.let { text_total.text = "${num * it}元" }
                    if (orderBean?.product?.package_num ?: 0 == num) {
                        btn_jian.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_remove_black_18dp))
                    }
                } else {
                    btn_jian.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_remove_black_18dp))
                }
            }
            R.id.text_xieyi -> {//查看协议
                // Local copy lets the compiler smart-cast the nullable property for the
                // contract_url read below.
                val orderBean = orderBean
                if (orderBean != null && orderBean?.contract_url != null) {
                    val intent = Intent(this, H5Activity::class.java)
                    intent.putExtra("url", orderBean.contract_url)
                    intent.putExtra("startType", 1)
                    intent.putExtra("rightText", "完成")
                    startActivity(intent)
                }
            }
            R.id.btn_submit -> {
                checkData()
            }

        }
    }

    fun getData(product_id: String) {
        // doOnSubscribe shows the progress dialog and doAfterTerminate hides it on both success
        // and error; code 0 fills the form, and any other code shows the server message.
        disposables.add(RetrofitUtils.downOrderData(Command.DownOrderData(product_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showProgressDialog("")
                }
                .doAfterTerminate {
                    dismissProgressDialog()
                }.subscribe({ s: BaseResponse<OrderDataBean> ->
            when (s.code) {
                0 -> {
                    updateView(s.data)
                }
                else -> {
                    ToastUtil.toastShort(mContext, s.msg)
                }
            }
        }, {
            // Also dismissed here on error, in addition to doAfterTerminate.
            dismissProgressDialog()
            it.printStackTrace()
            ToastUtil.toastShort(mContext, "网络异常")
        }))
    }

    /**
     * Called once per successful load; it adds radio buttons without clearing the groups first, so
     * calling it again would add duplicates.
     */
    fun updateView(bean: OrderDataBean) {
        orderBean = bean
        // The count starts at the package minimum, which is also the floor the minus button
        // enforces.
        num = bean.product?.package_num ?: 0
        // A package product shows text_num1 and hides lin_numMore.
        if (bean.product?.is_package == 1) {
            text_num1.visibility = View.VISIBLE
            lin_numMore.visibility = View.GONE
        }
        // Defaults to the first type and duration, so spec resolves before any radio callback
        // fires; getOrNull leaves them null on empty lists.
        typeBean = bean.services?.types?.getOrNull(0)
        time = bean.services?.long?.getOrNull(0)
        spec = bean.services?.specs?.get("${typeBean?.id}_${time}")
        Glide.with(mContext).load(bean.doctorInfo?.head).into(head_img)
        text_name.text = bean.doctorInfo?.name
        text_zixunNum.text = bean.doctorInfo?.doctorMark
        text_title.text = bean.product?.name
        if (bean.services?.long != null && bean.services?.long?.size ?: 0 > 0) {
            // This first price label uses product_price and the first duration; refreshUI replaces
            // it with the spec price once a radio selection fires.
            text_money.text = "${bean.product?.product_price?.toFloat()?.toInt()}元/${bean.services?.long?.get(0)}分钟"
        }
        bean.services?.types?.forEachIndexed { index, typesBean ->
            var btn1 = RadioButton(mContext)
            // The index doubles as the view id so the group listener can index the list with
            // checkedId.
            btn1.id = index
            btn1.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_select_green_grey))
            btn1.setBackgroundResource(R.drawable.bg_select_green_black_line_5)
            btn1.text = typesBean.value
            val lp = RadioGroup.LayoutParams(DisplayUtils.dp2px(mContext, 50), DisplayUtils.dp2px(mContext, 30))
            lp.leftMargin = DisplayUtils.dp2px(mContext, 10)
            btn1.layoutParams = lp
            btn1.gravity = Gravity.CENTER
            btn1.buttonDrawable = null
            //第一个默认选中
            if (index == 0) btn1.setChecked(true)
            radioGroup_fangshi.addView(btn1)
        }
        bean.services?.long?.apply {
            for (index in this.indices) {
                var btn = RadioButton(mContext)
                btn.setId(index)
                btn.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_select_green_grey))
                btn.setBackgroundResource(R.drawable.bg_select_green_black_line_5)

                // Appends "分钟" unless the value already ends with it, so "30" becomes "30分钟"; an
                // empty value shows just "分钟".
                if (TextUtils.isEmpty(get(index)) || !get(index).endsWith("分钟")) {
                    btn.text = get(index) + "分钟"
                } else {
                    btn.text = get(index)
                }
                val lp = RadioGroup.LayoutParams(DisplayUtils.dp2px(mContext, 50), DisplayUtils.dp2px(mContext, 30))
                lp.leftMargin = DisplayUtils.dp2px(mContext, 10)
                btn.layoutParams = lp
                btn.gravity = Gravity.CENTER
                btn.buttonDrawable = null
                //默认选中第一个
                if (index == 0) btn.setChecked(true)
                radioG_time.addView(btn)
            }
        }
        edit_packNum.text = SpannableStringBuilder("" + num)
        // Setting these texts fires the watchers above, so the labels are coloured for the
        // prefilled values.
        text_userName.text = SpannableStringBuilder(bean.oName)
        text_userAge.text = SpannableStringBuilder(bean.age)
        text_userPhone.text = SpannableStringBuilder(bean.oPhone)
        edit_des.text = SpannableStringBuilder(bean.oContent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The when block reports only the first failing check, in the order time slot, name, age,
     * phone, description, spec. The if below repeats every condition to decide whether to submit,
     * so the two must be kept in step.
     */
    fun checkData() {
        val name = text_userName.text.toString()
        val age = text_userAge.text.toString()
        val phone = text_userPhone.text.toString()
        val des = edit_des.text.toString()
        when {
            schedule_id == null -> {
                ToastUtil.toastShort(mContext, "请选择咨询时间")
                // When no slot is chosen, opens the same picker as jump_selectTime, under the same
                // request code.
                if (orderBean?.time_plan_url != null) {
                    val intent = Intent(this, H5Activity::class.java)
                    intent.putExtra("url", orderBean?.time_plan_url)
                    intent.putExtra("startType", 1)
                    intent.putExtra("rightText", "取消")
                    startActivityForResult(intent, 110)
                }
            }// 时间选择
            // The name must be at least 2 characters and pass StringUtils.isChinese.
            name.length < 2 || !StringUtils.isChinese(name) -> {
                ToastUtil.toastShort(mContext, "请填写您的姓名")
                text_userName.requestFocus()
                tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.google_red))
                scrollView1.scrollTo(0, lin_name.top)
            }//姓名
            (age.trim().isEmpty() || age == "0") -> {
                ToastUtil.toastShort(mContext, "请填写年龄")
                text_userAge.requestFocus()
                tv_age.setTextColor(ContextCompat.getColor(mContext, R.color.google_red))
                // This scroll is posted to the view's message queue instead of running immediately
                // as the other branches do.
                scrollView1.post {
                    scrollView1.scrollTo(0, lin_age.top)
                }
            }//年龄
            // Accepts 11 or more characters; only shorter input is rejected here.
            phone.length < 11 -> {
                ToastUtil.toastShort(mContext, "请填写11位手机号")
                text_userPhone.requestFocus()
                tv_phone.setTextColor(ContextCompat.getColor(mContext, R.color.google_red))
                scrollView1.scrollTo(0, lin_phone.top)
            }//手机号
            des.length < 5 -> {
                ToastUtil.toastShort(mContext, "描述至少5个字")
                edit_des.requestFocus()
                scrollView1.scrollTo(0, lin_des.top)
            }//描述
            // spec stays null when the selected type and duration have no entry in the specs map.
            spec?.spec_id == null -> {
                ToastUtil.toastShort(mContext, "请选择咨询方式和时长")
            }
            else -> {}
        }
        // Submits only when every check in the when block above passes.
        if (schedule_id != null && name.length >= 2 && StringUtils.isChinese(name) && !(age.trim().isEmpty() || age == "0") && phone.length >= 11 && des.length >= 5 && spec?.spec_id != null) {
            //提交数据
            val subbean = Command.SubmitOrder()
            subbean.age = age
            subbean.name = name
            subbean.phone = phone
            subbean.product_id = product_id
            subbean.remark_user = des
            subbean.schedule_id = schedule_id
            // spec_id is known here (checked above), so it goes as its text, e.g. "11".
            subbean.spec_id = "${spec?.spec_id}"
            // Sends the current count, which is at least package_num.
            subbean.total_service_num = num
            submit(subbean)
        }
    }

    //提交
    fun submit(subbean: Command.SubmitOrder) {
        // Same dialog pattern as getData. On code 0 it records an event through UMEventUtils and
        // opens PayActivity with the returned pay id, amount, success page and the ReceivedMoney
        // type; this screen stays open.
        disposables.add(RetrofitUtils.submitOrder(subbean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showProgressDialog("提交中...")
                }.doAfterTerminate {
                    dismissProgressDialog()
                }.subscribe({ s ->
            when (s.code) {
                0 -> {
                    UMEventUtils.um_pay(mContext)
                    val intent = Intent(mContext, PayActivity::class.java)
                    intent.putExtra(PayActivity.KEY_PAY_ID, s.data.payId)
                    intent.putExtra(PayActivity.KEY_NEED_PAY, s.data.money)
                    intent.putExtra(PayActivity.KEY_TYPE, PayActivity.ReceivedMoney)
                    intent.putExtra(PayActivity.KEY_SUCCESS_PAGE, s.data.succ)
                    mContext.startActivity(intent)
                }
                else -> {
                    ToastUtil.toastShort(mContext, s.msg)
                }
            }
        }, {
            // The progress dialog is still hidden by doAfterTerminate on this path.
            ToastUtil.toastShort(mContext, "网络异常")
        }))
    }

    override fun onDestroy() {
        // Disposing pending requests stops their callbacks from touching this activity's views
        // after it is destroyed.
        disposables.clear()
        super.onDestroy()
    }


    /**
     * Any non-null result under code 110 is taken as a chosen slot; resultCode is not checked, and
     * the slot label and schedule_id are updated together.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //请求选择时间的activity返回的
        if (requestCode == 110 && data != null) {
            //成功选择
            jump_selectTime.setRightText(data.getStringExtra("schedule_time"))
            schedule_id = data.getStringExtra("schedule_id")
        }
    }

    companion object {
        /**
         * Both overloads build the same intent; this one takes an Activity, and the other takes
         * any Context.
         */
        fun start(activity: Activity, product_id: String) {
            Intent(activity, DownOrderActivity::class.java).apply {
                putExtra("product_id", product_id)
                activity.startActivity(this)
            }
        }

        fun start(context: Context, product_id: String) {
            Intent(context, DownOrderActivity::class.java).apply {
                putExtra("product_id", product_id)
                context.startActivity(this)
            }
        }
    }

}
