/*
 * Wires the three views of RechargeResultActivity's layout into its fields and clears them again.
 * The one-argument constructor searches the activity's window decor view; unbind must be called
 * once, after which the activity's view fields are null.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class RechargeResultActivity_ViewBinding implements Unbinder {
  private RechargeResultActivity target;

  @UiThread
  public RechargeResultActivity_ViewBinding(RechargeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeResultActivity_ViewBinding(RechargeResultActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all three views with these types.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.jtv_money = Utils.findRequiredViewAsType(source, R.id.jtv_money, "field 'jtv_money'", JumpTextView.class);
    target.jtv_id = Utils.findRequiredViewAsType(source, R.id.jtv_id, "field 'jtv_id'", JumpTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.jtv_money = null;
    target.jtv_id = null;
  }
}
