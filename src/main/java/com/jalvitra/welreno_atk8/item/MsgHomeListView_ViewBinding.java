/*
 * ButterKnife-style binding that wires six child views of a MsgHomeListView to its fields and
 * later clears them. The constructor looks up each required view by id inside source and casts it.
 * unbind() nulls every field and its own target reference, so the binding can be released only
 * once.
 */
package com.jalvitra.welreno_atk8.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MsgHomeListView_ViewBinding implements Unbinder {
  private MsgHomeListView target;

  @UiThread
  public MsgHomeListView_ViewBinding(MsgHomeListView target) {
    // Uses the target view itself as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public MsgHomeListView_ViewBinding(MsgHomeListView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type. Field names do not always match
    // ids: my_head reads sdv_head, tv_name reads name, tv_content reads content and tv_time reads
    // time.
    target.my_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'my_head'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.tv_new_num = Utils.findRequiredViewAsType(source, R.id.tv_new_num, "field 'tv_new_num'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.time, "field 'tv_time'", TextView.class);
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgHomeListView target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // view.
    this.target = null;

    target.my_head = null;
    target.tv_name = null;
    target.tv_new_num = null;
    target.tv_content = null;
    target.tv_time = null;
    target.layout_bg = null;
  }
}
