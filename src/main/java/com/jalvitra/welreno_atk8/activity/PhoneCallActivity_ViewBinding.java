/*
 * Fills PhoneCallActivity's title bar, refresh frame, list container, list, fee, balance and
 * coupon fields from views under a root view. It also routes clicks on the retry panel, the coupon
 * banner and the buy button to the activity's click method. unbind clears those fields, detaches
 * the three listeners and may run only once.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.TitleBar;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PhoneCallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a second unbind throws instead of running again.
   */
  private PhoneCallActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The buy button has no field on the
   * activity, so it is reachable only through this reference.
   */
  private View viewLlReflesh;

  private View viewLlCoupon;

  private View viewRcbBuy;

  @UiThread
  public PhoneCallActivity_ViewBinding(PhoneCallActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCallActivity_ViewBinding(final PhoneCallActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with a message that names
    // the field.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'", PtrFrameLayout.class);
    target.load_more_list_view_container = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'load_more_list_view_container'", LoadMoreListViewContainer.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.tv_remain_money = Utils.findRequiredViewAsType(source, R.id.tv_remain_money, "field 'tv_remain_money'", TextView.class);
    // The retry panel is both assigned to a field, which the activity shows and hides, and wired
    // to click.
    view = Utils.findRequiredView(source, R.id.ll_reflesh, "field 'll_reflesh' and method 'click'");
    target.ll_reflesh = Utils.castView(view, R.id.ll_reflesh, "field 'll_reflesh'", LinearLayout.class);
    viewLlReflesh = view;
    // The debouncing listener ignores clicks that come before the previous click's re-enable
    // runnable has run, so one fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'click'");
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    viewLlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    // Looked up only for its click; nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.rcb_buy, "method 'click'");
    viewRcbBuy = view;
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
    // The target field is cleared before the fields are nulled, so a repeated call fails at once
    // with IllegalStateException.
    PhoneCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.store_house_ptr_frame = null;
    target.load_more_list_view_container = null;
    target.lv_content = null;
    target.tv_fee = null;
    target.tv_remain_money = null;
    target.ll_reflesh = null;
    target.ll_coupon = null;
    target.tv_coupon = null;

    // Listeners are detached before the references are dropped, so these views stop calling into
    // the unbound activity.
    viewLlReflesh.setOnClickListener(null);
    viewLlReflesh = null;
    viewLlCoupon.setOnClickListener(null);
    viewLlCoupon = null;
    viewRcbBuy.setOnClickListener(null);
    viewRcbBuy = null;
  }
}
