/*
 * Binds ConfirmDialogFragment's title, its left and right buttons and the divider image between
 * them, and sends clicks on either button to onButtonClick. Each button is stored both in a
 * fragment field, so the fragment can change it, and in a private field here, so unbind can later
 * remove its listener. Unbind clears the fragment fields first, then detaches both listeners.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;

/**
 * Binds the confirm dialog's title, buttons and divider; both buttons go to onButtonClick.
 */
public class ConfirmDialogFragment_ViewBinding implements Unbinder {
  private ConfirmDialogFragment target;

  private View view_rcb_right;

  private View view_rcb_left;

  @UiThread
  public ConfirmDialogFragment_ViewBinding(final ConfirmDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looked up once as a plain View; the cast below and the listener both reuse this lookup.
    view = Utils.findRequiredView(source, R.id.rcb_left, "field 'rcb_left' and method 'onButtonClick'");
    // Fails with IllegalStateException if the view with this id is not a RoundCornerButton.
    target.rcb_left = Utils.castView(view, R.id.rcb_left, "field 'rcb_left'", RoundCornerButton.class);
    view_rcb_left = view;
    // Debounced: a click arriving right after another debounced click is ignored, so a fast double
    // tap confirms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcb_right, "field 'rcb_right' and method 'onButtonClick'");
    target.rcb_right = Utils.castView(view, R.id.rcb_right, "field 'rcb_right'", RoundCornerButton.class);
    view_rcb_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // A required view; a layout without it makes binding throw.
    target.iv_button_divide = Utils.findRequiredViewAsType(source, R.id.iv_button_divide, "field 'iv_button_divide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialogFragment target = this.target;
    // A second unbind lands here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcb_left = null;
    target.rcb_right = null;
    target.iv_button_divide = null;

    // Listeners go last, once the fragment fields are cleared; without this the buttons would keep
    // the fragment reachable.
    view_rcb_right.setOnClickListener(null);
    view_rcb_right = null;
    view_rcb_left.setOnClickListener(null);
    view_rcb_left = null;
  }
}
