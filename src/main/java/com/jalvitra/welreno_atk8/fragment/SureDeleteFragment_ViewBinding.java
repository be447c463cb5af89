/*
 * Wires SureDeleteFragment's OK and cancel views to its clic method, and removes those listeners
 * on unbind. Both listeners are DebouncingOnClickListener, which drops a second tap that comes in
 * quick succession, so one burst of taps calls clic only once.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

public class SureDeleteFragment_ViewBinding implements Unbinder {
  private SureDeleteFragment target;

  /**
   * The bound views are kept so unbind can remove their listeners; each one clears a click
   * listener that would otherwise call into target.
   */
  private View view2131821343;

  private View view2131821342;

  @UiThread
  public SureDeleteFragment_ViewBinding(final SureDeleteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted method name
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.ok, "method 'clic'");
    view2131821343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cacel, "method 'clic'");
    view2131821342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clic(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131821343.setOnClickListener(null);
    view2131821343 = null;
    view2131821342.setOnClickListener(null);
    view2131821342 = null;
  }
}
