/*
 * Confirms a submitted withdrawal. On creation it passes WithDrawActivity's simple class name to
 * BaseActivity's finishActivity, then shows the remark from start between two fixed lines of text.
 */
package com.jalvitra.welreno.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evbevia.lib.base.BaseActivity
import com.jalvitra.welreno_atk8.R

import kotlinx.android.synthetic.main.activity_with_draw_success.*

class WithDrawSuccessActivity : BaseActivity() {

  companion object {
    var INTENT_REMARK = "intent_remark"
    fun start(activity: Activity, remark: String) {
      val intent = Intent(activity, WithDrawSuccessActivity::class.java)
      intent.putExtra(INTENT_REMARK, remark)
      activity.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_with_draw_success)
    initDataAndEvent()
  }

  fun initDataAndEvent() {
    finishActivity(WithDrawActivity::class.java.simpleName)
    // start always supplies this extra. If the extra is missing, getStringExtra returns null and
    // the concatenation prints "null".
    val remark = getIntent().getStringExtra(INTENT_REMARK)
    tv_info.setText(
        "您的提现申请已提交\n" + remark + "\n请关注您的帐号资金变动情况，谢谢")
    btn_ensure.setOnClickListener(object : View.OnClickListener {
      override fun onClick(it: View?) {
        // The confirm button behaves exactly like Back.
        onBackPressed()
      }
    })

  }
}
