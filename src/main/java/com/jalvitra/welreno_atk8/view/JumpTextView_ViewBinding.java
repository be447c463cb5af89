/*
 * Looks up the icon, left text and right text children of a JumpTextView by id and assigns them to
 * its fields. Utils.findRequiredViewAsType fails if a child is absent or of the wrong type. unbind
 * clears those fields and the held target.
 */
package com.jalvitra.welreno_atk8.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

public class JumpTextView_ViewBinding implements Unbinder {
  private JumpTextView target;

  @UiThread
  public JumpTextView_ViewBinding(JumpTextView target) {
    this(target, target);
  }

  @UiThread
  public JumpTextView_ViewBinding(JumpTextView target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_left_text = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tv_left_text'", TextView.class);
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JumpTextView target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_left_text = null;
    target.tv_right_text = null;
  }
}
