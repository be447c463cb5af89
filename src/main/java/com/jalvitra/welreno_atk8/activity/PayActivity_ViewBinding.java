/*
 * Connects PayActivity's view fields to views found under a root view and sends clicks on the
 * WeChat and Alipay icons, the pay button and the ll_kefu row to the activity's single click
 * method. The constructor must run before the activity touches those fields. unbind undoes both
 * the field assignments and the listeners. It may run only once: a second call throws because
 * target has already been cleared.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind call is detected and rejected.
   */
  private PayActivity target;

  /**
   * The four stored views are the ones that got click listeners, so unbind can detach them later,
   * including ll_kefu, which has no field on the activity.
   */
  private View viewIvWechat;

  private View viewIvAlipay;

  private View viewRcbPay;

  private View viewLlKefu;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the whole window's decor view, so every bound id may sit anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is absent or the
    // view has a different type, so the layout and the field types must agree.
    target.ll_can_use_money = Utils.findRequiredViewAsType(source, R.id.ll_can_use_money, "field 'll_can_use_money'", LinearLayout.class);
    target.ll_should_pay = Utils.findRequiredViewAsType(source, R.id.ll_should_pay, "field 'll_should_pay'", LinearLayout.class);
    target.ll_select_pay = Utils.findRequiredViewAsType(source, R.id.ll_select_pay, "field 'll_select_pay'", LinearLayout.class);
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.jtv_type = Utils.findRequiredViewAsType(source, R.id.jtv_type, "field 'jtv_type'", JumpTextView.class);
    target.jtv_pay_money = Utils.findRequiredViewAsType(source, R.id.jtv_pay_money, "field 'jtv_pay_money'", JumpTextView.class);
    target.jtv_can_use_money = Utils.findRequiredViewAsType(source, R.id.jtv_can_use_money, "field 'jtv_can_use_money'", JumpTextView.class);
    target.jtv_should_pay = Utils.findRequiredViewAsType(source, R.id.jtv_should_pay, "field 'jtv_should_pay'", JumpTextView.class);
    // A view that is both a field and a click source is looked up once, cast into the field, kept
    // for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'iv_wechat' and method 'click'");
    target.iv_wechat = Utils.castView(view, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    viewIvWechat = view;
    // The debouncing listener drops clicks that arrive before the re-enable runnable posted by the
    // previous click has run, so a quick double tap invokes click only once. The method tells the
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay' and method 'click'");
    target.iv_alipay = Utils.castView(view, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    viewIvAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcb_pay, "field 'rcb_pay' and method 'click'");
    target.rcb_pay = Utils.castView(view, R.id.rcb_pay, "field 'rcb_pay'", RoundCornerButton.class);
    viewRcbPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This id is taken from the uikit library's R class rather than the app's own, so the layout
    // must use that library's id for the title bar.
    target.titlebar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.title_bar, "field 'titlebar'", TitleBar.class);
    target.tvHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_hint_title, "field 'tvHintTitle'", TextView.class);
    target.tvHintContent = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'tvHintContent'", TextView.class);
    // Bound only to deliver clicks; nothing is stored on the activity for this view.
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'click'");
    viewLlKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any work, so a second call fails at once
    // with IllegalStateException.
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_can_use_money = null;
    target.ll_should_pay = null;
    target.ll_select_pay = null;
    target.ll_wechat = null;
    target.jtv_type = null;
    target.jtv_pay_money = null;
    target.jtv_can_use_money = null;
    target.jtv_should_pay = null;
    target.iv_wechat = null;
    target.iv_alipay = null;
    target.rcb_pay = null;
    target.titlebar = null;
    target.tvHintTitle = null;
    target.tvHintContent = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the unbound activity.
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
    viewIvAlipay.setOnClickListener(null);
    viewIvAlipay = null;
    viewRcbPay.setOnClickListener(null);
    viewRcbPay = null;
    viewLlKefu.setOnClickListener(null);
    viewLlKefu = null;
  }
}
