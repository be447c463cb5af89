/*
 * Binds AboutUsActivity's view fields to the views in its layout by id, and sets them back to null
 * on unbind. The one-argument constructor searches the activity's window decor view; the
 * two-argument form searches whatever root it is given. Each lookup checks both the id and the
 * view's class and throws at once on a mismatch, so the field types and the layout must agree.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class AboutUsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so a second unbind can detect it.
   */
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // The decor view is searched, so the layout must already be inflated by setContentView or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.jtvNetProtocol = Utils.findRequiredViewAsType(source, R.id.jtv_net_protocol, "field 'jtvNetProtocol'", JumpTextView.class);
    target.jtvUserProtocol = Utils.findRequiredViewAsType(source, R.id.jtv_user_protocol, "field 'jtvUserProtocol'", JumpTextView.class);
    target.jtvVersionUpdate = Utils.findRequiredViewAsType(source, R.id.jtv_version_update, "field 'jtvVersionUpdate'", JumpTextView.class);
    target.jtvEncourageUs = Utils.findRequiredViewAsType(source, R.id.jtv_encourage_us, "field 'jtvEncourageUs'", JumpTextView.class);
    target.tvUpdatePoint = Utils.findRequiredViewAsType(source, R.id.tv_update_point, "field 'tvUpdatePoint'", TextView.class);
    target.rlVersionUpdate = Utils.findRequiredViewAsType(source, R.id.rl_version_update, "field 'rlVersionUpdate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // Calling unbind twice fails here instead of writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivLogo = null;
    target.tvVersion = null;
    target.jtvNetProtocol = null;
    target.jtvUserProtocol = null;
    target.jtvVersionUpdate = null;
    target.jtvEncourageUs = null;
    target.tvUpdatePoint = null;
    target.rlVersionUpdate = null;
  }
}
