/*
 * Connects the annotated fields of ReceiveRedPacketActivity to views found under a root view, and
 * disconnects them again. The constructor looks up each view by its id and fails with the quoted
 * field description if a view is missing or has the wrong type. Clicks on receive_view go through
 * a debouncing listener to the activity's click method. unbind sets every field back to null and
 * removes that listener, and it works only once, because a second call throws
 * IllegalStateException.
 */
package com.jalvitra.welreno_atk8.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.view.CircleImageView;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.R;

public class ReceiveRedPacketActivity_ViewBinding implements Unbinder {
  private ReceiveRedPacketActivity target;

  /**
   * Keeps the clickable view so that unbind can remove its listener even after the target's field
   * has been set to null.
   */
  private View view2131821079;

  @UiThread
  public ReceiveRedPacketActivity_ViewBinding(ReceiveRedPacketActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveRedPacketActivity_ViewBinding(ReceiveRedPacketActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from the imported library R class, while every other lookup names the app's
    // own R class in full.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.receive_head = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.receive_head, "field 'receive_head'", CircleImageView.class);
    target.receive_name = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.receive_name, "field 'receive_name'", TextView.class);
    target.receive_name_ = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.receive_name_, "field 'receive_name_'", TextView.class);
    target.receive_mind = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.receive_mind, "field 'receive_mind'", TextView.class);
    target.receive_unreceived = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.receive_unreceived, "field 'receive_unreceived'", TextView.class);
    target.receive_received = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.receive_received, "field 'receive_received'", RelativeLayout.class);
    target.receive_money = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.receive_money, "field 'receive_money'", TextView.class);
    target.expert_header = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.expert_header, "field 'expert_header'", CircleImageView.class);
    target.expert_name = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.expert_name, "field 'expert_name'", TextView.class);
    target.expert_time = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.expert_time, "field 'expert_time'", TextView.class);
    target.expert_money = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.expert_money, "field 'expert_money'", TextView.class);
    // The view is looked up as a plain View first, so that one reference serves the typed field,
    // the stored copy and the listener.
    view = Utils.findRequiredView(source, com.jalvitra.welreno_atk8.R.id.receive_view, "field 'receive_view' and method 'click'");
    target.receive_view = Utils.castView(view, com.jalvitra.welreno_atk8.R.id.receive_view, "field 'receive_view'", TextView.class);
    view2131821079 = view;
    // The debouncing listener drops rapid repeat clicks before it forwards a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.receive_introduce = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.receive_introduce, "field 'receive_introduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveRedPacketActivity target = this.target;
    // Clearing target first makes any second unbind fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.receive_head = null;
    target.receive_name = null;
    target.receive_name_ = null;
    target.receive_mind = null;
    target.receive_unreceived = null;
    target.receive_received = null;
    target.receive_money = null;
    target.expert_header = null;
    target.expert_name = null;
    target.expert_time = null;
    target.expert_money = null;
    target.receive_view = null;
    target.receive_introduce = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    view2131821079.setOnClickListener(null);
    view2131821079 = null;
  }
}
