/*
 * Binds ContactCustomerServiceActivity's title bar and two clickable rows by id, and sends clicks
 * on both rows to the activity's click(View). The row views are also kept here so unbind can
 * remove their listeners after the activity's fields are nulled.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class ContactCustomerServiceActivity_ViewBinding implements Unbinder {
  private ContactCustomerServiceActivity target;

  private View jtvCustomServiceView;

  private View jtvWechatView;

  @UiThread
  public ContactCustomerServiceActivity_ViewBinding(ContactCustomerServiceActivity target) {
    // Searches the window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactCustomerServiceActivity_ViewBinding(final ContactCustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.jtv_custom_service, "field 'jtvCustomService' and method 'click'");
    target.jtvCustomService = Utils.castView(view, R.id.jtv_custom_service, "field 'jtvCustomService'", JumpTextView.class);
    jtvCustomServiceView = view;
    // Both rows call the same click method with their own view, so the activity tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_wechat, "field 'jtvWechat' and method 'click'");
    target.jtvWechat = Utils.castView(view, R.id.jtv_wechat, "field 'jtvWechat'", JumpTextView.class);
    jtvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tbTitle is only assigned and gets no click listener from this binding.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactCustomerServiceActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jtvCustomService = null;
    target.jtvWechat = null;
    target.tbTitle = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    jtvCustomServiceView.setOnClickListener(null);
    jtvCustomServiceView = null;
    jtvWechatView.setOnClickListener(null);
    jtvWechatView = null;
  }
}
