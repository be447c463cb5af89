/*
 * Fills the message row's read-state icon, content text and time text from the source view when
 * the binding is built. unbind nulls the three fields and the target, so a second unbind throws
 * instead of running again.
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
 * Binds the message row's read dot, content and time.
 */
public class MsgListItemView_ViewBinding implements Unbinder {
  private MsgListItemView target;

  @UiThread
  public MsgListItemView_ViewBinding(MsgListItemView target, View source) {
    this.target = target;

    // All three are required: a row layout lacking any of these ids, or holding another view class
    // under one, throws while the binding is built.
    target.iv_is_read = Utils.findRequiredViewAsType(source, R.id.iv_is_read, "field 'iv_is_read'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_is_read = null;
    target.tv_content = null;
    target.tv_time = null;
  }
}
