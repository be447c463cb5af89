/*
 * Connects SendRedPacketActivity's amount input, grid, text, scroll view and next button to its
 * layout, and sends clicks on the next button to the activity's click(View). The constructor
 * searches from the given root view, and the one-argument form searches from the activity's
 * window. unbind nulls the five fields, removes the listener and throws if run a second time.
 */
package com.jalvitra.welreno_atk8.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.RecharGridView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;

public class SendRedPacketActivity_ViewBinding implements Unbinder {
  private SendRedPacketActivity target;

  private View rcbNextView;

  @UiThread
  public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedPacketActivity_ViewBinding(final SendRedPacketActivity target, View source) {
    this.target = target;

    View view;
    // The next button is both a field and a click source, so its view is also kept in rcbNextView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rcb_next, "field 'rcb_next' and method 'click'");
    target.rcb_next = Utils.castView(view, R.id.rcb_next, "field 'rcb_next'", RoundCornerButton.class);
    rcbNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The other four views are bound without listeners; a missing id or wrong type fails here with
    // an exception naming the field.
    target.recharge_et = Utils.findRequiredViewAsType(source, R.id.recharge_et, "field 'recharge_et'", EditText.class);
    target.recharge_rgv = Utils.findRequiredViewAsType(source, R.id.recharge_rgv, "field 'recharge_rgv'", RecharGridView.class);
    target.recharge_tv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'recharge_tv'", TextView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRedPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcb_next = null;
    target.recharge_et = null;
    target.recharge_rgv = null;
    target.recharge_tv = null;
    target.sv_content = null;

    rcbNextView.setOnClickListener(null);
    rcbNextView = null;
  }
}
