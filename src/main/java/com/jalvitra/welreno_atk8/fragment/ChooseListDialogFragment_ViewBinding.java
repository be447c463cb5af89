/*
 * Connects ChooseListDialogFragment's list and title fields to views in its layout and clears them
 * again on unbind.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

/**
 * Binds the list dialog's list and title.
 */
public class ChooseListDialogFragment_ViewBinding implements Unbinder {
  private ChooseListDialogFragment target;

  @UiThread
  public ChooseListDialogFragment_ViewBinding(ChooseListDialogFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the id is missing or the view is not
    // a ListView, so the layout and field types must match.
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseListDialogFragment target = this.target;
    // Nulling target first makes a second unbind fail here; afterwards the fragment holds no view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_content = null;
    target.tv_title = null;
  }
}
