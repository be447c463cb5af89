/*
 * Finds the fragment's three views by id in the inflated layout and assigns them to its fields,
 * and unbind sets those fields back to null. findRequiredViewAsType fails when a view is missing
 * or has the wrong type, naming the field in the message.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.example.base_module.widget.CommonTextTitle;

public class ConsultFragment_ViewBinding implements Unbinder {
  private ConsultFragment target;

  @UiThread
  public ConsultFragment_ViewBinding(ConsultFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.consult_swrl, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.consultTitleRcv = Utils.findRequiredViewAsType(source, R.id.consult_rcv, "field 'consultTitleRcv'", RecyclerView.class);
    target.consultTitleBar = Utils.findRequiredViewAsType(source, R.id.consult_title_bar, "field 'consultTitleBar'", CommonTextTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultFragment target = this.target;
    // A second unbind on the same binding throws, so each bind must be matched by exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used before the view fields are released.
    this.target = null;

    target.mSwipeLayout = null;
    target.consultTitleRcv = null;
    target.consultTitleBar = null;
  }
}
