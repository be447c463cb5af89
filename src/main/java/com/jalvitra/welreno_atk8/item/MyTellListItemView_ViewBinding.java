/*
 * Binding that looks up four child views of a MyTellListItemView by id and assigns them to its
 * fields, then clears them on unbind. Lookups happen once in the constructor. unbind() must be
 * called at most once.
 */
package com.jalvitra.welreno_atk8.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyTellListItemView_ViewBinding implements Unbinder {
  private MyTellListItemView target;

  @UiThread
  public MyTellListItemView_ViewBinding(MyTellListItemView target) {
    // The view itself serves as the search root for every id.
    this(target, target);
  }

  @UiThread
  public MyTellListItemView_ViewBinding(MyTellListItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, naming
    // the field in the message.
    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTellListItemView target = this.target;
    // Calling unbind() twice fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_state = null;
  }
}
