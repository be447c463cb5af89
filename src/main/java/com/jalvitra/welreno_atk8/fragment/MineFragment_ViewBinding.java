/*
 * Binds MineFragment's header views and its menu rows, and sends every bound click to the
 * fragment's single click(View) method. The head row and the edit icon are stored in fragment
 * fields and also get listeners. The order, red, balance, recharge, settings and about rows get
 * listeners only and are kept here. Six more views are plain fields with no listener. Unbind nulls
 * all eight fragment fields and then detaches all eight listeners.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these eight fields holds a clickable view only so that unbind can remove its listener.
   */
  private View myHeadRelView;

  private View myEditIvView;

  private View myOrderLinView;

  private View myRedLinView;

  private View myBalanceLinView;

  private View myRechargeLinView;

  private View mySetLinView;

  private View myAboutLinView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names both uses, so a missing id produces an error that mentions the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.my_head_rel, "field 'my_head_rel' and method 'click'");
    // Throws if my_head_rel is not a RelativeLayout; the same view object also receives the
    // listener below.
    target.my_head_rel = Utils.castView(view, R.id.my_head_rel, "field 'my_head_rel'", RelativeLayout.class);
    myHeadRelView = view;
    // All eight listeners share the debouncing rule, so a second tap arriving too soon after any
    // of them is ignored and one tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_edit_iv, "field 'my_edit_iv' and method 'click'");
    target.my_edit_iv = Utils.castView(view, R.id.my_edit_iv, "field 'my_edit_iv'", ImageView.class);
    myEditIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This row and the five after it are never stored on the fragment, so click must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.my_order_lin, "method 'click'");
    myOrderLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_red_lin, "method 'click'");
    myRedLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_balance_lin, "method 'click'");
    myBalanceLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_recharge_lin, "method 'click'");
    myRechargeLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_set_lin, "method 'click'");
    mySetLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_about_lin, "method 'click'");
    myAboutLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These six have no click handler and are simply assigned; a missing id or a wrong view type
    // still throws.
    target.my_head_iv = Utils.findRequiredViewAsType(source, R.id.my_head_iv, "field 'my_head_iv'", ImageView.class);
    target.my_name_tv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'my_name_tv'", TextView.class);
    target.my_sex_iv = Utils.findRequiredViewAsType(source, R.id.my_sex_iv, "field 'my_sex_iv'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.select_disable = Utils.findRequiredViewAsType(source, R.id.select_disable, "field 'select_disable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Target is nulled before the fields are cleared, so calling unbind twice throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_head_iv = null;
    target.my_head_rel = null;
    target.my_name_tv = null;
    target.my_sex_iv = null;
    target.my_edit_iv = null;
    target.tvVersion = null;
    target.tishi = null;
    target.select_disable = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // captured target.
    myHeadRelView.setOnClickListener(null);
    myHeadRelView = null;
    myEditIvView.setOnClickListener(null);
    myEditIvView = null;
    myOrderLinView.setOnClickListener(null);
    myOrderLinView = null;
    myRedLinView.setOnClickListener(null);
    myRedLinView = null;
    myBalanceLinView.setOnClickListener(null);
    myBalanceLinView = null;
    myRechargeLinView.setOnClickListener(null);
    myRechargeLinView = null;
    mySetLinView.setOnClickListener(null);
    mySetLinView = null;
    myAboutLinView.setOnClickListener(null);
    myAboutLinView = null;
  }
}
