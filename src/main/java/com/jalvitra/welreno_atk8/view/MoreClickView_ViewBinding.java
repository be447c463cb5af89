/*
 * Wires a MoreClickView's panel to its layout. The constructor looks up each required view by id,
 * stores it in the target's field, and routes clicks on the four entries and the backdrop to the
 * target's click method through debouncing listeners. The binder keeps its own reference to each
 * clickable view so unbind can detach listeners after the target's fields are cleared. unbind
 * works once; a second call throws.
 */
package com.jalvitra.welreno_atk8.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

/**
 * Binds the more-panel's entries; every entry and the backdrop go to click.
 */
public class MoreClickView_ViewBinding implements Unbinder {
  private MoreClickView target;

  private View view_more_msg;

  private View view_more_homepage;

  private View view_more_service;

  private View view_more_ray;

  private View view_rl_main;

  @UiThread
  public MoreClickView_ViewBinding(final MoreClickView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every id bound here must exist there.
    view = Utils.findRequiredView(source, R.id.more_msg, "field 'more_msg' and method 'click'");
    target.more_msg = Utils.castView(view, R.id.more_msg, "field 'more_msg'", LinearLayout.class);
    view_more_msg = view;
    // Debouncing ignores repeated clicks in quick succession, so a fast double tap reaches click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_homepage, "field 'more_homepage' and method 'click'");
    target.more_homepage = Utils.castView(view, R.id.more_homepage, "field 'more_homepage'", LinearLayout.class);
    view_more_homepage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_service, "field 'more_service' and method 'click'");
    target.more_service = Utils.castView(view, R.id.more_service, "field 'more_service'", LinearLayout.class);
    view_more_service = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_ray, "field 'more_ray' and method 'click'");
    target.more_ray = Utils.castView(view, R.id.more_ray, "field 'more_ray'", LinearLayout.class);
    view_more_ray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The backdrop also calls click, so the target's click method receives rl_main as well as the
    // four entries.
    view = Utils.findRequiredView(source, R.id.rl_main, "field 'rl_main' and method 'click'");
    target.rl_main = Utils.castView(view, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    view_rl_main = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // msg_new is only bound, with no listener, so unbind has no listener of it to remove.
    target.msg_new = Utils.findRequiredViewAsType(source, R.id.msg_new, "field 'msg_new'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreClickView target = this.target;
    // The target reference is cleared first, so a second call fails before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_msg = null;
    target.more_homepage = null;
    target.more_service = null;
    target.more_ray = null;
    target.rl_main = null;
    target.msg_new = null;

    // Listeners are removed through the binder's own copies, because the target's fields were
    // nulled just above.
    view_more_msg.setOnClickListener(null);
    view_more_msg = null;
    view_more_homepage.setOnClickListener(null);
    view_more_homepage = null;
    view_more_service.setOnClickListener(null);
    view_more_service = null;
    view_more_ray.setOnClickListener(null);
    view_more_ray = null;
    view_rl_main.setOnClickListener(null);
    view_rl_main = null;
  }
}
