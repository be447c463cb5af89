/*
 * Collects an account and a name, checks that both are non-empty, and sends them as an
 * AddAccountCmd through RetrofitUtils on the IO scheduler. Results are handled on the main thread.
 * On a response with code 0, the returned AccountBean is stored in TransferCacheUtils under
 * ChooseAccountActivity.ADD_ACCOUNT_REQUEST_CODE, and the host activity finishes with RESULT_OK.
 * The caller therefore reads the new account from that cache, not from the result intent. A null
 * response, a non-zero code or a thrown error each show a toast and leave the screen open.
 */
package com.jalvitra.welreno.mine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.evbevia.lib.net.BaseResponse
import com.jalvitra.welreno.mine.ChooseAccountActivity
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.data.AccountBean
import com.jalvitra.welreno_atk8.fragment.BaseFragment
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.retrofit.cmd.AddAccountCmd
import com.jalvitra.welreno_atk8.tool.TransferCacheUtils
import com.jalvitra.welreno_atk8.view.RoundCornerButton
import com.netease.nim.uikit.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AddAliAccountFragment: BaseFragment(){
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot leaves attaching the inflated view to the fragment
        // machinery.
        return inflater!!.inflate(R.layout.fragment_add_ali_account, container,false)
    }
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDataAndEvent()
    }

    private fun initDataAndEvent() {
        view.findViewById<RoundCornerButton>(R.id.btn_ensure).setOnClickListener {
            saveAccount()
        }

    }

    private fun saveAccount() {
        // The text is trimmed before the emptiness check, so input made only of spaces is rejected
        // like empty input.
        val account = view.findViewById<EditText>(R.id.et_account).text.trim().toString()
        if (TextUtils.isEmpty(account)) {
            ToastUtil.toastShort(activity, "支付宝帐号不能为空")
            return
        }
        val name = view.findViewById<EditText>(R.id.et_name).text.trim().toString()
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toastShort(activity, "姓名不能为空")
            return
        }
        RetrofitUtils.addAccount(AddAccountCmd(name, account, "1"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BaseResponse<AccountBean>> {
                // A null response is checked before its code is read.
                if (it == null) {
                    ToastUtil.toastShort(activity, "数据错误")
                    return@Consumer
                }
                if (it.code != 0) {
                    ToastUtil.toastShort(activity, it.msg)
                    return@Consumer
                }
                ToastUtil.toastShort(activity, "添加帐号成功")
                // The intent carries no extras; the created account travels only through the cache
                // entry written below.
                val intent = Intent()
                TransferCacheUtils.putTransferData(ChooseAccountActivity.ADD_ACCOUNT_REQUEST_CODE, it.data)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }, Consumer<Throwable> {
                // Network and parsing failures land here, and the form is kept so the user can
                // retry.
                ToastUtil.toastShort(activity, it.message)
            })
    }
}
