/*
 * Wires the rcb_next button of a LastGuideItemView to its click method and removes that wiring on
 * unbind.
 */
package com.jalvitra.welreno_atk8.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

public class LastGuideItemView_ViewBinding implements Unbinder {
  private LastGuideItemView target;

  private View rcbNextView;

  @UiThread
  public LastGuideItemView_ViewBinding(LastGuideItemView target) {
    this(target, target);
  }

  @UiThread
  public LastGuideItemView_ViewBinding(final LastGuideItemView target, View source) {
    this.target = target;

    View view;
    // Throws if rcb_next is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rcb_next, "method 'click'");
    rcbNextView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click is reset, so a
    // fast double tap calls click once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener keeps the button from calling into a target that was just cleared.
    rcbNextView.setOnClickListener(null);
    rcbNextView = null;
  }
}
