/*
 * Binds RechargeActivity's view fields to views looked up by id and routes rcb_next clicks to the
 * activity's click method. The one-argument constructor uses the window's decor view as the search
 * root. unbind reverses the work: it clears the fields and the listener, and it may be called only
 * once.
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
import com.jalvitra.welreno_atk8.view.RecharGridView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View rcbNextView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // findRequiredView throws if the id is missing, and names the field and method in its message.
    view = Utils.findRequiredView(source, R.id.rcb_next, "field 'rcb_next' and method 'click'");
    target.rcb_next = Utils.castView(view, R.id.rcb_next, "field 'rcb_next'", RoundCornerButton.class);
    rcbNextView = view;
    // The debouncing listener ignores taps that arrive before the previous click is re-enabled, so
    // a quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recharge_rgv = Utils.findRequiredViewAsType(source, R.id.recharge_rgv, "field 'recharge_rgv'", RecharGridView.class);
    target.recharge_tv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'recharge_tv'", TextView.class);
    target.recharge_et = Utils.findRequiredViewAsType(source, R.id.recharge_et, "field 'recharge_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.rcb_next = null;
    target.recharge_rgv = null;
    target.recharge_tv = null;
    target.recharge_et = null;

    // Removing the listener drops its reference to the activity.
    rcbNextView.setOnClickListener(null);
    rcbNextView = null;
  }
}
