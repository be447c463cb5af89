/*
 * Shows the user's withdrawal accounts and passes them back to the caller through
 * TransferCacheUtils instead of Intent extras. startForResult puts the list in the cache under
 * INTENT_LIST, and initDataAndEvent takes it out, gives it to AccountListAdapter and wires the
 * clicks. Tapping a row hands its position to the adapter, a long press offers edit or delete, and
 * the add button opens AddAccountActivity. Results from the edit and add screens arrive in
 * onActivityResult and are merged into dataLists before the adapter is told to refresh.
 */
package com.jalvitra.welreno.mine

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView

import com.evbevia.lib.base.BaseActivity
import com.evbevia.lib.net.BaseResponse
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.AccountListAdapter
import com.jalvitra.welreno_atk8.data.AccountBean
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.retrofit.cmd.DefaultAccountCmd
import com.jalvitra.welreno_atk8.tool.TransferCacheUtils
import com.jalvitra.welreno_atk8.view.ListNoCancelDialog
import com.jalvitra.welreno_atk8.view.TitleBar
import com.netease.nim.uikit.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_choose_account.*

class ChooseAccountActivity : BaseActivity() {

  companion object {

    /**
     * Key into TransferCacheUtils, not an Intent extra: startForResult writes it, initDataAndEvent
     * reads it and then removes it.
     */
    val INTENT_LIST = "intent_list"

    /**
     * Cache key shared with EditAccountActivity. It carries the account to edit there and the
     * edited account back here.
     */
    val INTENT_DATA = "intent_data"

    /**
     * The two request codes tell onActivityResult which screen answered, edit or add.
     */
    val INTENT_DATA_REQUEST_CODE = 1024

    val ADD_ACCOUNT_REQUEST_CODE = 1025

    /**
     * The Intent carries no extras. The caller must read its result from the cache under
     * WithDrawActivity.INTENT_ACCOUNT_DATA.
     */
    fun startForResult(activity: Activity,
        list: List<AccountBean>, code: Int) {

      val intent = Intent(activity, ChooseAccountActivity::class.java)
      TransferCacheUtils.putTransferData(INTENT_LIST, list)
      activity.startActivityForResult(intent, code)
    }
  }


  // Null until initDataAndEvent runs. After that it is never null, because an empty ArrayList
  // stands in when the cache holds no list.
  private var dataLists: MutableList<AccountBean>? = null
  private var adapter: AccountListAdapter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_choose_account)
    initDataAndEvent()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Put the list back so a recreated screen can read it again.
    if (dataLists != null) {
      TransferCacheUtils.putTransferData(INTENT_LIST, dataLists)
    }
  }

  fun initDataAndEvent() {
    title_bar.setOnLeftTextClick(object : TitleBar.OnTitleBarTextClick {
      override fun onClick(view: View?, isActive: Boolean) {
        onBackPressed()
      }
    })
    // The cast expects a mutable list under INTENT_LIST; without one the list starts empty. Removing
    // the entry right after reading it keeps the cache from holding the list past this screen.
    dataLists = TransferCacheUtils.getTransferData(INTENT_LIST) as? MutableList<AccountBean>
        ?: ArrayList()
    TransferCacheUtils.removeTransferData(INTENT_LIST)
    adapter = AccountListAdapter(this,
        object : AccountListAdapter.OnChooseItemListener {
          // The chosen list goes into the cache. The empty Intent only signals RESULT_OK.
          override fun onChooseItemClick(it: List<AccountBean>) {
            val intent = Intent()
            TransferCacheUtils.putTransferData(
                WithDrawActivity.INTENT_ACCOUNT_DATA, it)
            setResult(Activity.RESULT_OK, intent)
            finish()
          }
        })
    btn_add.setOnClickListener(object : View.OnClickListener {
      override fun onClick(it: View?) {
        AddAccountActivity.startForResult(this@ChooseAccountActivity,
            ADD_ACCOUNT_REQUEST_CODE)
      }
    })
    // The adapter gets its list before it is attached to the ListView.
    adapter!!.list = dataLists
    lv_content.adapter = adapter
    lv_content.onItemClickListener = object : AdapterView.OnItemClickListener {
      override fun onItemClick(
          parent: AdapterView<*>?,
          view: View?, position: Int, id: Long) {
        adapter!!.checkChoose(position)
      }
    }
    lv_content.onItemLongClickListener =
        object : AdapterView.OnItemLongClickListener {
          override fun onItemLongClick(
              parent: AdapterView<*>?,
              view: View?,
              position: Int,
              id: Long): Boolean {

            // The labels mean "edit" and "delete". onItemClick below matches on this exact text,
            // so a changed label must also be changed in the when branches.
            val list = ArrayList<String>()
            list.add("编辑")
            list.add("删除")

            val builder = ListNoCancelDialog.Builder(this@ChooseAccountActivity,
                list,
                0)
            builder.SetOnItemClickLister(object :
                ListNoCancelDialog.Builder.OnItemClickLister {
              // Long presses inside the menu dialog are ignored.
              override fun onItemLongClick(dialog: Dialog?, view: View?, position: Int) {

              }

              override fun onItemClick(dialog: Dialog?, view: View?,
                  index: Int) {
                // index is the chosen menu entry, while position is the long-pressed row taken
                // from the outer listener.
                when (list[index]) {
                  "编辑" -> {
                    EditAccountActivity.startForResult(this@ChooseAccountActivity,
                        dataLists!![position], INTENT_DATA_REQUEST_CODE)
                    dialog!!.dismiss()
                  }
                  "删除" -> {
                    deleteAccount(dataLists!![position])
                    dialog!!.dismiss()
                  }
                }
              }
            })
            builder.create().show()
            // Returning true consumes the long press, so the row's normal item click does not also
            // fire.
            return true
          }
        }
  }

  // The row is removed from the adapter only when the server answers code 0. Otherwise its message,
  // or on error a toast, is shown, the progress dialog is closed and the list stays as it was.
  internal fun deleteAccount(bean: AccountBean) {
    // The server is told which account to delete only by bean.id.
    val parms = DefaultAccountCmd(bean.id)
    RetrofitUtils.deleteAccount(parms)
        .subscribeOn(Schedulers.io())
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
        .subscribe(object : Consumer<BaseResponse<Any?>> {
          override fun accept(it: BaseResponse<Any?>?) {
            dismissProgressDialog()
            if (it!!.code == 0) {
              ToastUtil.toastShort(this@ChooseAccountActivity, "帐号删除成功")
              adapter!!.deleteAccount(bean)
            } else {
              ToastUtil.toastShort(this@ChooseAccountActivity, it.msg)
            }
          }
        }, object : Consumer<Throwable> {
          override fun accept(it: Throwable) {
            dismissProgressDialog()
            ToastUtil.toastShort(this@ChooseAccountActivity, "帐号删除失败")
          }
        })
  }

  // Back also returns RESULT_OK with the adapter's current data, so the caller sees deletions,
  // edits and additions even when no row was chosen.
  override fun onBackPressed() {
    val intent = Intent()
    TransferCacheUtils.putTransferData(
        WithDrawActivity.INTENT_ACCOUNT_DATA,
        adapter!!.data)
    setResult(Activity.RESULT_OK, intent)
    super.onBackPressed()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int,
      data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      // Rows whose id equals the edited account's id get its account and cashName copied in place,
      // and their other fields are kept. For example, an edit of id "7" updates only row "7". The
      // cache key is cleared afterwards whether or not a bean was found.
      if (requestCode == INTENT_DATA_REQUEST_CODE) {

        val accountBean = TransferCacheUtils.getTransferData(INTENT_DATA) as AccountBean
        if (accountBean != null) {
          for (item in dataLists!!) {
            if (TextUtils.equals(item.id, accountBean!!.id)) {
              item.account = accountBean!!.account
              item.cashName = accountBean!!.cashName
            }
          }
          adapter!!.notifyDataSetChanged()
        }
        TransferCacheUtils.removeTransferData(INTENT_DATA)
      }
      // The new account is read from the cache, keyed by the request code itself rather than by a
      // string.
      if (requestCode == ADD_ACCOUNT_REQUEST_CODE) {
        val bean = TransferCacheUtils.getTransferData(
            ADD_ACCOUNT_REQUEST_CODE) as AccountBean
        if (bean != null) {
          // Inserting at index 1 puts the new account after the first entry. When the list is
          // empty the new account goes at index 0.
          dataLists!!.add(minOf(1, dataLists!!.size), bean)
          adapter!!.notifyDataSetChanged()
        }
      }
    }
  }
}
