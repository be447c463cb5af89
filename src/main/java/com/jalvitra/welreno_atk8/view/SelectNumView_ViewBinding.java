/*
 * Binds a SelectNumView's minus button, number text and plus button from its layout, and sends
 * taps on either button to the target's click method through debouncing listeners. The binder
 * keeps its own references to the two clickable views, so unbind can remove their listeners after
 * clearing the target's fields. unbind works once and throws if called again.
 */
package com.jalvitra.welreno_atk8.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

/**
 * Binds the stepper's views; minus and plus go to click.
 */
public class SelectNumView_ViewBinding implements Unbinder {
  private SelectNumView target;

  private View view_iv_min;

  private View view_iv_add;

  @UiThread
  public SelectNumView_ViewBinding(final SelectNumView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_min, "field 'iv_min' and method 'click'");
    target.iv_min = Utils.castView(view, R.id.iv_min, "field 'iv_min'", ImageView.class);
    view_iv_min = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share click, which has to tell them apart by the view passed in.
        target.click(p0);
      }
    });
    // tv_num gets no listener, so unbind only clears its field.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'click'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view_iv_add = view;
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
    SelectNumView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_min = null;
    target.tv_num = null;
    target.iv_add = null;

    view_iv_min.setOnClickListener(null);
    view_iv_min = null;
    view_iv_add.setOnClickListener(null);
    view_iv_add = null;
  }
}
