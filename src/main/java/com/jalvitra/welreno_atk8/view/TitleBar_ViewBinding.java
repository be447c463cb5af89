/*
 * Binds TitleBar's six view fields by resource id within a source view, and clears them again. The
 * two-argument constructor looks up each required view and casts it to its field's type, while the
 * one-argument form uses the bar itself as the source. unbind nulls the fields and works once; a
 * second call throws IllegalStateException.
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

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  @UiThread
  public TitleBar_ViewBinding(TitleBar target) {
    this(target, target);
  }

  @UiThread
  public TitleBar_ViewBinding(TitleBar target, View source) {
    this.target = target;

    // Binding fails at once if an id is missing from the source or has another view type; the
    // string names the field in that error.
    target.tv_left_text = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tv_left_text'", TextView.class);
    target.tv_center_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_center_title'", TextView.class);
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    target.iv_title_divide = Utils.findRequiredViewAsType(source, R.id.iv_title_divide, "field 'iv_title_divide'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'image_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind throw.
    this.target = null;

    target.tv_left_text = null;
    target.tv_center_title = null;
    target.tv_right_text = null;
    target.iv_title_divide = null;
    target.image = null;
    target.image_right = null;
  }
}
