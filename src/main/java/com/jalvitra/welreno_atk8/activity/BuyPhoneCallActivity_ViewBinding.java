/*
 * Connects BuyPhoneCallActivity's annotated fields to its layout views and routes rcb_pay clicks
 * to its click method. The constructors look up each required view by id and cast it, so a missing
 * id or a wrong view type fails at bind time. Clicks go through DebouncingOnClickListener, which
 * drops rapid repeat taps. unbind clears every field and the click listener, and a second call
 * throws IllegalStateException.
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
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.SelectNumView;

public class BuyPhoneCallActivity_ViewBinding implements Unbinder {
  private BuyPhoneCallActivity target;

  private View viewRcbPay;

  @UiThread
  public BuyPhoneCallActivity_ViewBinding(BuyPhoneCallActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyPhoneCallActivity_ViewBinding(final BuyPhoneCallActivity target, View source) {
    this.target = target;

    target.jtvType = Utils.findRequiredViewAsType(source, R.id.jtv_type, "field 'jtvType'", JumpTextView.class);
    target.jtvPayMoney = Utils.findRequiredViewAsType(source, R.id.jtv_pay_money, "field 'jtvPayMoney'", JumpTextView.class);
    target.snvSelect = Utils.findRequiredViewAsType(source, R.id.snv_select, "field 'snvSelect'", SelectNumView.class);
    View view = Utils.findRequiredView(source, R.id.rcb_pay, "field 'rcbPay' and method 'click'");
    target.rcbPay = Utils.castView(view, R.id.rcb_pay, "field 'rcbPay'", RoundCornerButton.class);
    // The button view is kept so unbind can remove its click listener later.
    viewRcbPay = view;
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
    BuyPhoneCallActivity target = this.target;
    // Clearing target first makes unbind a one-time operation; a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jtvType = null;
    target.jtvPayMoney = null;
    target.snvSelect = null;
    target.rcbPay = null;

    viewRcbPay.setOnClickListener(null);
    viewRcbPay = null;
  }
}
