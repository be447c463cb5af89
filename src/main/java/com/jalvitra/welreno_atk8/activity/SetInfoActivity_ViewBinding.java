/*
 * Finds SetInfoActivity's two annotated views under a root view and stores them in its fields;
 * unbind nulls them again and can run only once, because a second call throws
 * IllegalStateException.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.DeleteEditTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class SetInfoActivity_ViewBinding implements Unbinder {
  private SetInfoActivity target;

  @UiThread
  public SetInfoActivity_ViewBinding(SetInfoActivity target) {
    // With only the activity given, the search starts at the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInfoActivity_ViewBinding(SetInfoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type.
    target.det_set_info = Utils.findRequiredViewAsType(source, R.id.det_set_info, "field 'det_set_info'", DeleteEditTextView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.det_set_info = null;
    target.tb_title_bar = null;
  }
}
