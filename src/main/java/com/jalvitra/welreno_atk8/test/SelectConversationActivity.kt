/*
 * Lets the user pick a recent contact and send them a test result. initDataAndEvent reads the
 * result fields from the intent extras, and getData loads the recent contacts on an IO thread.
 * Back on the main thread it fills myData and calls handleData, which shows the list through an
 * adapter that reads myData by position. Tapping a row opens a confirm dialog. Confirming sends
 * the stored fields through TestsIn.sendTestResultMessage, and the activity closes whether the
 * send succeeds, fails or throws.
 */
package com.jalvitra.welreno_atk8.test

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.router.TestsIn
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.dialog.NormalDialog
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import com.welreno.ydlcommon.tool.GlideCircleTransform
import com.welreno.ydlcommon.router.YdlCommonOut
import com.welreno.ydlcommon.utils.tools.ToastUtil
import com.jalvitra.welreno_atk8.application.YDLApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectConversationActivity : BaseActivity() {
    /**
     * Filled only when a response with code 0 arrives; the adapter and the click handlers index
     * into it by row position.
     */
    internal var myData: MutableList<RecentExpert>
    internal var head: String? = null
    internal var id: Int = 0
    internal var title: String? = null
    internal var url: String? = null
    internal var share_url: String? = null
    internal var flag: Int = 0

    /**
     * The list is created when the activity is built, so it is never null when getData or the
     * adapter reads it.
     */
    init {
        myData = ArrayList()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_select_conversation
    }

    override fun initDataAndEvent() {
        // A missing extra leaves the field null, and that null is passed on into the message
        // attachment.
        url = intent.getStringExtra("url")
        head = intent.getStringExtra("head")
        title = intent.getStringExtra("title")
        share_url = intent.getStringExtra("share_url")

        // A missing "id" or "flag" extra gives 0.
        id = intent.getIntExtra("id", 0)
        flag = intent.getIntExtra("flag", 0)

        init()
    }

    internal fun init() {
        getData()
    }

    @SuppressLint("WrongConstant")
    private fun handleData() {
        // Runs only after a response with code 0, so the list replaces the empty-text view once
        // contacts have loaded.
        findViewById<TextView>(R.id.text_empty).visibility = View.INVISIBLE
        findViewById<ListView>(R.id.select_lv).visibility = View.VISIBLE

        var conversationAdapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return myData.size
            }

            override fun getItem(position: Int): Any {
                return myData.get(position)
            }

            // Row ids are just positions, so they stay valid only while myData keeps its order.
            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // A new row view is inflated for every call and filled from myData at that
                // position.
                val view = LayoutInflater.from(mContext).inflate(com.jalvitra.welreno_atk8.R.layout.ui_select_conversation_item, null, false)
                val headView = view.findViewById<View>(R.id.sdv_head) as ImageView
                val nameView = view.findViewById<View>(R.id.name) as TextView
                // The avatar URL is loaded with a circle transform followed by centerCrop.
                GlideApp.with(mContext).load(myData.get(position).head)
                        .transform(GlideCircleTransform(mContext))
                        .centerCrop()
                        .into(headView)
                nameView.text = myData.get(position).name
                // The click handler captures the row position, so both the confirm text and the
                // uid come from the same myData entry.
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        var builder = NormalDialog.Builder(mContext)
                        builder.setTitle("")
                        builder.setMessage("确定将测试结果发送给：" + myData.get(position).name + "？")
                        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // The uid is the string form that getData built from the server's
                                // uid.
                                val uid = myData.get(position).uid
                                TestsIn.sendTestResultMessage(uid, "测试结果", title,
                                        head, url, id, share_url,
                                        object : IMRequestCallback<Void> {
                                            override fun onSuccess(t: Void?) {
                                                ToastUtil.showShortToast(YDLApplication.getInstance(), "发送成功")
                                                finish()
                                            }

                                            override fun onFailed(i: Int) {
                                                YdlCommonOut.showToast("发送失败")
                                                finish()
                                            }

                                            override fun onException(throwable: Throwable?) {
                                                YdlCommonOut.showToast("发送失败")
                                                finish()
                                            }
                                        })
                                // The dialog closes as soon as the send is started; the toast and
                                // finish come later, through the callback.
                                dialog.dismiss()
                            }
                        })
                        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                            }
                        })
                        builder.create().show()
                    }
                })
                return view
            }
        }
        val listView = findViewById<ListView>(R.id.select_lv)
        listView.adapter = conversationAdapter
    }

    private fun getData() {
        // The request body is built from a RecentCommand and turned into form fields by
        // RetrofitUtils.
        var cmd = Command.RecentCommand()
        RetrofitUtils.getRxRetrofit().create(TestRetrofitApi::class.java)
                .getRecentExpertList(RetrofitUtils.getMaps(RetrofitUtils.getPostList(cmd)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The progress dialog is shown on subscribe and hidden after the stream ends,
                    // on success or on error.
                    showProgressDialog("")
                }
                .doAfterTerminate {
                    dismissProgressDialog()
                }
                .subscribe({
                    // Code 0 means success; any other code only shows the server's msg, and the
                    // list is never shown.
                    if (it.code == 0) {
                        for (recent in it.data) {
                            // The numeric uid becomes a string; for example, 1024 becomes "1024".
                            val recentExpert = RecentExpert(recent.uid.toString() + "", recent.head, recent.name)
                            myData.add(recentExpert)
                        }
                        handleData()
                    } else {
                        Toast.makeText(this@SelectConversationActivity, it.msg, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    // Network and parsing errors go to YdlRetrofitUtils.handleError, and the list
                    // stays hidden.
                    YdlRetrofitUtils.handleError(mContext, it)
                })

    }

    companion object {

        /**
         * The value 1 for the "flag" extra.
         */
        val FLAG_SEND_TESTRESULT = 1
    }
}
