/*
 * Fills SelectConversationActivity's title bar, empty-state text and list fields from its layout,
 * and clears them on unbind. The single-argument form looks the views up in the activity's decor
 * view, so setContentView must have run first.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class SelectConversationActivity_ViewBinding implements Unbinder {
  private SelectConversationActivity target;

  @UiThread
  public SelectConversationActivity_ViewBinding(SelectConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectConversationActivity_ViewBinding(SelectConversationActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.select_lv = Utils.findRequiredViewAsType(source, R.id.select_lv, "field 'select_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectConversationActivity target = this.target;
    // A cleared target means unbind has already run, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.text_empty = null;
    target.select_lv = null;
  }
}
