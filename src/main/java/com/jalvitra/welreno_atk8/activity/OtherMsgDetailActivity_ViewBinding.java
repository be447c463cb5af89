/*
 * Assigns OtherMsgDetailActivity's pull frame, load-more container, list, empty view and title bar
 * from a root view, and clears them again in unbind. The title bar comes from the
 * com.netease.nim.uikit R class, not the app's own R, so the layout must carry that id. No
 * listeners are set here; the activity wires its handlers itself in init.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.TitleBar;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class OtherMsgDetailActivity_ViewBinding implements Unbinder {
  private OtherMsgDetailActivity target;

  @UiThread
  public OtherMsgDetailActivity_ViewBinding(OtherMsgDetailActivity target) {
    // Falls back to the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMsgDetailActivity_ViewBinding(OtherMsgDetailActivity target, View source) {
    this.target = target;

    target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'", PtrFrameLayout.class);
    target.load_more_list_view_container = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'load_more_list_view_container'", LoadMoreListViewContainer.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
    // The empty view is looked up as a plain View with no cast, matching the View-typed field that
    // the ListView uses as its empty view.
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    // Fails at bind time if the layout has no view with this id or that view is not a TitleBar.
    target.titlebar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.title_bar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherMsgDetailActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_house_ptr_frame = null;
    target.load_more_list_view_container = null;
    target.lv_content = null;
    target.ll_empty = null;
    target.titlebar = null;
  }
}
