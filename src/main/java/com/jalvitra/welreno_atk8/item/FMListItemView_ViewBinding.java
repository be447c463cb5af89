/*
 * Holds the view bindings for an FMListItemView. The constructor finds each required child by id
 * in the source view and assigns it to the target's fields, and unbind clears them again.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type, so the layout must
 * contain all four ids with matching view classes.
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

public class FMListItemView_ViewBinding implements Unbinder {
  private FMListItemView target;

  @UiThread
  public FMListItemView_ViewBinding(FMListItemView target) {
    // The item view is itself the root that holds the inflated layout, so it also serves as the
    // source.
    this(target, target);
  }

  @UiThread
  public FMListItemView_ViewBinding(FMListItemView target, View source) {
    this.target = target;

    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_anchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tv_anchor'", TextView.class);
    target.tv_listen_num = Utils.findRequiredViewAsType(source, R.id.tv_listen_num, "field 'tv_listen_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMListItemView target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_head = null;
    target.tv_title = null;
    target.tv_anchor = null;
    target.tv_listen_num = null;
  }
}
