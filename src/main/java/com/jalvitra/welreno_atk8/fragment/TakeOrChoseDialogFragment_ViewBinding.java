/*
 * Binds TakeOrChoseDialogFragment's title and sends clicks on the take and choose buttons to
 * onButtonClick. The two button views are kept here only so unbind can remove their listeners.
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
 * Binds the title; take and choose go to onButtonClick.
 */
public class TakeOrChoseDialogFragment_ViewBinding implements Unbinder {
  private TakeOrChoseDialogFragment target;

  private View view_rcb_take;

  private View view_rcb_chose;

  @UiThread
  public TakeOrChoseDialogFragment_ViewBinding(final TakeOrChoseDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Not stored on the fragment, so onButtonClick must tell the buttons apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.rcb_take, "method 'onButtonClick'");
    view_rcb_take = view;
    // The debouncing listener drops a click that comes right after another debounced click, so a
    // double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcb_chose, "method 'onButtonClick'");
    view_rcb_chose = view;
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
    TakeOrChoseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.tv_title = null;

    // Detaching both listeners stops the buttons from keeping the fragment reachable through the
    // captured target.
    view_rcb_take.setOnClickListener(null);
    view_rcb_take = null;
    view_rcb_chose.setOnClickListener(null);
    view_rcb_chose = null;
  }
}
