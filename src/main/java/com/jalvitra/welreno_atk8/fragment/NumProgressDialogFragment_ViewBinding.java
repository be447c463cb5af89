/*
 * Binds NumProgressDialogFragment's single progress bar field from the inflated view and clears it
 * on unbind(). A missing or wrongly typed view makes the lookup fail at bind time.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class NumProgressDialogFragment_ViewBinding implements Unbinder {
  private NumProgressDialogFragment target;

  @UiThread
  public NumProgressDialogFragment_ViewBinding(NumProgressDialogFragment target, View source) {
    this.target = target;

    target.npb_progress = Utils.findRequiredViewAsType(source, R.id.npb_progress, "field 'npb_progress'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumProgressDialogFragment target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npb_progress = null;
  }
}
