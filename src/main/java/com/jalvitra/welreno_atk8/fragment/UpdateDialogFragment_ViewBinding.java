/*
 * Wires UpdateDialogFragment's views from the inflated layout: the two texts and the confirm
 * button become fields, and both confirm and cancel send taps to target.click through debounced
 * listeners. unbind undoes this once, dropping the fields and the listeners; a second call throws.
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
import com.jalvitra.welreno_atk8.view.RoundCornerButton;

/**
 * Binds the update prompt's texts; cancel and confirm go to click.
 */
public class UpdateDialogFragment_ViewBinding implements Unbinder {
  private UpdateDialogFragment target;

  private View view_tv_cancel;

  private View view_tv_confirm;

  @UiThread
  public UpdateDialogFragment_ViewBinding(final UpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or, for the typed ones, the view has
    // another class; the quoted text only names the field in that error.
    target.tv_find = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tv_find'", TextView.class);
    target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", RoundCornerButton.class);
    view_tv_confirm = view;
    // The debouncing listener drops further taps until the main thread has reset it, so a fast
    // double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Cancel has no field in the fragment; its view is kept here only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    view_tv_cancel = view;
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
    UpdateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_find = null;
    target.tv_update_content = null;
    target.tv_confirm = null;

    // Clearing both listeners stops the views from holding this binding and, through it, the
    // fragment.
    view_tv_cancel.setOnClickListener(null);
    view_tv_cancel = null;
    view_tv_confirm.setOnClickListener(null);
    view_tv_confirm = null;
  }
}
