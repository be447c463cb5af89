/*
 * Binds PhoneCallListFragment's three view fields to views found in the inflated layout and
 * releases them again. The constructor looks up each id and checks its type, and fails if one is
 * missing; unbind sets the fields back to null and may run only once.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PhoneCallListFragment_ViewBinding implements Unbinder {
  private PhoneCallListFragment target;

  @UiThread
  public PhoneCallListFragment_ViewBinding(PhoneCallListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'", PtrFrameLayout.class);
    target.load_more_list_view_container = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'load_more_list_view_container'", LoadMoreListViewContainer.class);
    target.lv_worry = Utils.findRequiredViewAsType(source, R.id.lv_worry, "field 'lv_worry'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCallListFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_house_ptr_frame = null;
    target.load_more_list_view_container = null;
    target.lv_worry = null;
  }
}
