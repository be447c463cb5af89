/*
 * Binds ChooseSexDialogFragment's title field and sends clicks on the male and female buttons to
 * its onButtonClick, which gets the tapped view to tell the two apart. The button views are kept
 * only in this object, so unbind can remove their listeners.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

/**
 * Binds the title; both sex buttons go to onButtonClick.
 */
public class ChooseSexDialogFragment_ViewBinding implements Unbinder {
  private ChooseSexDialogFragment target;

  /**
   * Kept so unbind can detach the listener; the button is not stored in any fragment field.
   */
  private View view_rcb_male;

  private View view_rcb_female;

  @UiThread
  public ChooseSexDialogFragment_ViewBinding(final ChooseSexDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rcb_male, "method 'onButtonClick'");
    view_rcb_male = view;
    // The debouncing listener drops a click that follows another debounced click too closely, so a
    // double tap does not call onButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcb_female, "method 'onButtonClick'");
    view_rcb_female = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else means a repeated unbind throws instead of running
    // twice.
    ChooseSexDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    // Removing the listeners lets the views drop their hold on the fragment, which each anonymous
    // listener captures.
    view_rcb_male.setOnClickListener(null);
    view_rcb_male = null;
    view_rcb_female.setOnClickListener(null);
    view_rcb_female = null;
  }
}
