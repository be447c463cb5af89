/*
 * Binds the child views of a PhoneCallListView onto that view's fields and sends taps on three of
 * them to its click method, then undoes all of it in unbind. The constructor looks up each view by
 * id under source, casts it to the field's type, and installs a debounced listener on the voice
 * icon, the call row and the root. Those three views are also kept here, because unbind needs them
 * to remove the listeners. unbind may run once per binding: it clears target first, so a second
 * call throws.
 */
package com.jalvitra.welreno_atk8.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wefika.flowlayout.FlowLayout;

public class PhoneCallListView_ViewBinding implements Unbinder {
  private PhoneCallListView target;

  /**
   * Voice icon view, kept only so unbind can take its listener off again.
   */
  private View view2131821627;

  private View view2131822143;

  private View view2131822142;

  @UiThread
  public PhoneCallListView_ViewBinding(PhoneCallListView target) {
    // With no separate source, the target itself is the root searched for child views.
    this(target, target);
  }

  @UiThread
  public PhoneCallListView_ViewBinding(final PhoneCallListView target, View source) {
    this.target = target;

    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", SimpleDraweeView.class);
    // iv_voice is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and then given the listener.
    View view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'click'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    view2131821627 = view;
    // The debouncing base class ignores a tap that arrives while an earlier one is still being
    // handled, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_listen_num = Utils.findRequiredViewAsType(source, R.id.tv_listen_num, "field 'tv_listen_num'", TextView.class);
    target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    target.iv_show_online = Utils.findRequiredViewAsType(source, R.id.iv_show_online, "field 'iv_show_online'", TextView.class);
    // This id comes from the NIM UI kit's R class, not the app's own, so the inflated layout must
    // use that library id for the progress bar.
    target.circle_progress = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.circle_progress, "field 'circle_progress'", ProgressBar.class);
    target.fl_tags = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'fl_tags'", FlowLayout.class);
    target.show_money = Utils.findRequiredViewAsType(source, R.id.show_money, "field 'show_money'", TextView.class);
    // ll_call and rl_root have no field on the target; they are looked up only to attach the
    // listener, reusing the same local variable.
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'click'");
    view2131822143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'click'");
    view2131822142 = view;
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
    PhoneCallListView target = this.target;
    // target is read and nulled before anything else, so a repeated unbind stops here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_head = null;
    target.iv_voice = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.tv_listen_num = null;
    target.iv_online = null;
    target.iv_show_online = null;
    target.circle_progress = null;
    target.fl_tags = null;
    target.show_money = null;

    // Dropping the listeners removes the views' references to target held by the anonymous
    // classes.
    view2131821627.setOnClickListener(null);
    view2131821627 = null;
    view2131822143.setOnClickListener(null);
    view2131822143 = null;
    view2131822142.setOnClickListener(null);
    view2131822142 = null;
  }
}
