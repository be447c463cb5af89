/*
 * Edits one withdrawal account and hands the result back to ChooseAccountActivity. startForResult
 * puts the account in the cache under ChooseAccountActivity.INTENT_DATA, and initDataAndEvent
 * reads it and clears that key. The same key later carries the updated bean back. On confirm,
 * eidtAccount checks both fields and sends EditAccountCmd. On code 0 it copies the server's values
 * into the held bean and finishes with RESULT_OK.
 */
package com.jalvitra.welreno.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.evbevia.lib.base.BaseActivity
import com.evbevia.lib.net.BaseResponse
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.data.AccountBean
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.retrofit.cmd.EditAccountCmd
import com.jalvitra.welreno_atk8.tool.TransferCacheUtils
import com.netease.nim.uikit.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_edit_account.*

class EditAccountActivity : BaseActivity() {

  companion object {
    fun startForResult(activity: Activity, bean: AccountBean, code: Int) {
      val intent = Intent(activity, EditAccountActivity::class.java)
      TransferCacheUtils.putTransferData(ChooseAccountActivity.INTENT_DATA, bean)
      activity.startActivityForResult(intent, code)
    }
  }

  // Set from the cache in initDataAndEvent. eidtAccount dereferences it with !!, so this screen
  // must be opened through startForResult.
  private var accountBean: AccountBean? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_edit_account)
    initDataAndEvent()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Put the input back so a recreated screen can read it again.
    if (accountBean != null) {
      TransferCacheUtils.putTransferData(ChooseAccountActivity.INTENT_DATA, accountBean)
    }
  }

  fun initDataAndEvent() {
    accountBean = TransferCacheUtils.getTransferData(
        ChooseAccountActivity.INTENT_DATA) as AccountBean?
    TransferCacheUtils.removeTransferData(ChooseAccountActivity.INTENT_DATA)
    // Both fields start empty rather than filled with the current values, so the user retypes
    // both.
    et_account.setText("")
    et_name.setText("")
    btn_ensure.setOnClickListener(object : View.OnClickListener {
      override fun onClick(it: View?) {
        eidtAccount()
      }
    })
  }

  private fun eidtAccount() {
    // Trimming makes whitespace-only input count as empty. For example, "  " shows the
    // empty-account toast and no request is sent.
    val account = et_account.text.trim()
    if (TextUtils.isEmpty(account)) {
      ToastUtil.toastShort(this, "支付宝帐号不能为空")
      return
    }
    val name = et_name.text.trim()
    if (TextUtils.isEmpty(name)) {
      ToastUtil.toastShort(this, "姓名不能为空")
      return
    }
    val param = EditAccountCmd(accountBean!!.id, name.toString(), "1", account.toString())
    showProgressDialog("")
    RetrofitUtils.editAccount(param).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(object : Consumer<Disposable> {
          override fun accept(it: Disposable?) {
            showProgressDialog("")
          }
        })
        .doAfterTerminate(object : Action {
          override fun run() {
            dismissProgressDialog()
          }
        })
        .subscribe(object : Consumer<BaseResponse<AccountBean>> {
          override fun accept(it: BaseResponse<AccountBean>) {
            if (it.code == 0) {
              ToastUtil.toastShort(this@EditAccountActivity, "编辑帐号成功")
              // The bean takes the values the server returned, not the typed text, so the list
              // shows what was stored.
              accountBean!!.account = it.data.account
              accountBean!!.cashName = it.data.cashName
              val intent = Intent()
              // The edited bean goes back under INTENT_DATA, where ChooseAccountActivity matches
              // it to its row by id.
              TransferCacheUtils.putTransferData(
                  ChooseAccountActivity.INTENT_DATA, accountBean)
              setResult(Activity.RESULT_OK, intent)
              finish()
            } else {
              // On a non-zero code the screen stays open with the input intact, so the user can
              // retry.
              ToastUtil.toastShort(this@EditAccountActivity, it.msg)
            }

          }
        }, object : Consumer<Throwable> {
          override fun accept(it: Throwable) {
            dismissProgressDialog()
            ToastUtil.toastShort(this@EditAccountActivity, it.message)
          }
        })
  }
}
