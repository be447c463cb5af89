/*
 * Wires PhoneCallDialogFragment's view fields and its stop-button click to views in the inflated
 * layout, and removes them again in unbind(). Clicks on the stop button are forwarded to the
 * fragment's click method through a debouncing listener. unbind() may be called only once; a
 * second call throws.
 */
package com.jalvitra.welreno_atk8.fragment;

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

public class PhoneCallDialogFragment_ViewBinding implements Unbinder {
  private PhoneCallDialogFragment target;

  /**
   * Keeps the stop button so unbind() can remove its click listener after the fragment's own field
   * has been cleared.
   */
  private View view2131821349;

  @UiThread
  public PhoneCallDialogFragment_ViewBinding(final PhoneCallDialogFragment target, View source) {
    this.target = target;

    View view;
    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // The stop button is looked up once as a plain View so the same instance can be cast into the
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'iv_stop' and method 'click'");
    target.iv_stop = Utils.castView(view, R.id.iv_stop, "field 'iv_stop'", ImageView.class);
    view2131821349 = view;
    // The debouncing listener ignores repeated clicks that arrive before the previous one has been
    // handled, so click() is not invoked twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.lin_djs = Utils.findRequiredViewAsType(source, R.id.lin_djs, "field 'lin_djs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCallDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_head = null;
    target.tv_phone = null;
    target.iv_stop = null;
    target.text_time = null;
    target.lin_djs = null;

    // The listener is removed before the reference is dropped, so the view no longer keeps the
    // fragment reachable through the click callback.
    view2131821349.setOnClickListener(null);
    view2131821349 = null;
  }
}
