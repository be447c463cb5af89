/*
 * Binds Login_hsActivity's title bar, country text, phone field and password field. Taps on seven
 * views (country, login, code sign-in, register, forget, WeChat and QQ) go to the activity's
 * click(View), which tells them apart by id. The country text is the only view that is both a
 * field and a click target; the other six are held here just so unbind() can detach their
 * listeners. Lookups fail at once on a missing id. unbind() clears the four fields and all seven
 * listeners, and throws if it is called a second time.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class Login_hsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the check at the top of unbind() relies on this.
   */
  private Login_hsActivity target;

  private View tvCountryView;

  /**
   * These views are click-only and have no field in the activity; these references are the only
   * way unbind() can reach them.
   */
  private View rcbLoginView;

  private View tvSmsLoginView;

  private View tvRegisterView;

  private View tvForgetView;

  private View tvWechatView;

  private View tvQqView;

  @UiThread
  public Login_hsActivity_ViewBinding(Login_hsActivity target) {
    // Uses the decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_hsActivity_ViewBinding(final Login_hsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'click'");
    target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    tvCountryView = view;
    // Each listener debounces, so a fast second tap on the same or another bound view is dropped
    // until the listener re-arms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The description mentions only the method because no field takes this view; a missing id
    // still throws with this text.
    view = Utils.findRequiredView(source, R.id.rcb_login, "method 'click'");
    rcbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'click'");
    tvSmsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'click'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'click'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'click'");
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_hsActivity target = this.target;
    // target is cleared first, so a second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvCountry = null;
    target.etPhone = null;
    target.etPassword = null;

    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
    rcbLoginView.setOnClickListener(null);
    rcbLoginView = null;
    tvSmsLoginView.setOnClickListener(null);
    tvSmsLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
  }
}
