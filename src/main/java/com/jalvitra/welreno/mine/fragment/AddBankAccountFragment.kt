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

/**
 * 添加银行卡提现帐号(帐号类型 3)，与添加支付宝帐号一样把新帐号交回调用的页面后关闭。
 */
class AddBankAccountFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_add_bank_account, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<RoundCornerButton>(R.id.btn_ensure).setOnClickListener {
            saveAccount()
        }
    }

    private fun saveAccount() {
        val account = view!!.findViewById<EditText>(R.id.et_account).text.trim().toString()
        if (TextUtils.isEmpty(account)) {
            ToastUtil.toastShort(activity, "银行卡号不能为空")
            return
        }
        val name = view!!.findViewById<EditText>(R.id.et_name).text.trim().toString()
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toastShort(activity, "姓名不能为空")
            return
        }
        RetrofitUtils.addAccount(AddAccountCmd(name, account, "3"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BaseResponse<AccountBean>> {
                if (it.code != 0) {
                    ToastUtil.toastShort(activity, it.msg)
                    return@Consumer
                }
                ToastUtil.toastShort(activity, "添加帐号成功")
                TransferCacheUtils.putTransferData(ChooseAccountActivity.ADD_ACCOUNT_REQUEST_CODE, it.data)
                activity!!.setResult(Activity.RESULT_OK, Intent())
                activity!!.finish()
            }, Consumer<Throwable> {
                ToastUtil.toastShort(activity, it.message)
            })
    }
}
