/*
 * Connects the six RoundCornerButton fields of RecharGridView to the views rcb_01 to rcb_06 and
 * clears them again in unbind. The constructors are marked for the UI thread and need the view
 * hierarchy to exist already. unbind works once per binding.
 */
package com.jalvitra.welreno_atk8.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

public class RecharGridView_ViewBinding implements Unbinder {
  private RecharGridView target;

  @UiThread
  public RecharGridView_ViewBinding(RecharGridView target) {
    // Uses the target itself as the root to search, since the buttons are its own children.
    this(target, target);
  }

  @UiThread
  public RecharGridView_ViewBinding(RecharGridView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view found is not a RoundCornerButton; the quoted field
    // name goes into the error message.
    target.rcb_01 = Utils.findRequiredViewAsType(source, R.id.rcb_01, "field 'rcb_01'", RoundCornerButton.class);
    target.rcb_02 = Utils.findRequiredViewAsType(source, R.id.rcb_02, "field 'rcb_02'", RoundCornerButton.class);
    target.rcb_03 = Utils.findRequiredViewAsType(source, R.id.rcb_03, "field 'rcb_03'", RoundCornerButton.class);
    target.rcb_04 = Utils.findRequiredViewAsType(source, R.id.rcb_04, "field 'rcb_04'", RoundCornerButton.class);
    target.rcb_05 = Utils.findRequiredViewAsType(source, R.id.rcb_05, "field 'rcb_05'", RoundCornerButton.class);
    target.rcb_06 = Utils.findRequiredViewAsType(source, R.id.rcb_06, "field 'rcb_06'", RoundCornerButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecharGridView target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcb_01 = null;
    target.rcb_02 = null;
    target.rcb_03 = null;
    target.rcb_04 = null;
    target.rcb_05 = null;
    target.rcb_06 = null;
  }
}
