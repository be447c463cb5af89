/*
 * Assigns NotificationsSettingActivity's title bar, status text and the two toggle buttons from a
 * root view, and clears those fields again in unbind. No click listeners are set here, so any
 * toggle behaviour must be wired by the activity itself.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class NotificationsSettingActivity_ViewBinding implements Unbinder {
  private NotificationsSettingActivity target;

  @UiThread
  public NotificationsSettingActivity_ViewBinding(NotificationsSettingActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsSettingActivity_ViewBinding(NotificationsSettingActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // shows up at bind time rather than as a later null field.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_isopen = Utils.findRequiredViewAsType(source, R.id.tv_isopen, "field 'tv_isopen'", TextView.class);
    target.tb_voice = Utils.findRequiredViewAsType(source, R.id.tb_voice, "field 'tb_voice'", ToggleButton.class);
    target.tb_shake = Utils.findRequiredViewAsType(source, R.id.tb_shake, "field 'tb_shake'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsSettingActivity target = this.target;
    // The target is nulled before the fields, so calling unbind twice raises an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tv_isopen = null;
    target.tb_voice = null;
    target.tb_shake = null;
  }
}
