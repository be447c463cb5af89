/*
 * Fills the system message row's content and time texts and its banner image from the source view
 * when the binding is built. unbind clears the three fields and the target; calling it again
 * throws.
 */
package com.jalvitra.welreno_atk8.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

/**
 * Binds the system message row's content, time and banner.
 */
public class SystemItemView_ViewBinding implements Unbinder {
  private SystemItemView target;

  @UiThread
  public SystemItemView_ViewBinding(SystemItemView target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The banner must be an ImageView in the layout; a missing id or another view class there
    // fails while binding.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.time = null;
    target.banner = null;
  }
}
