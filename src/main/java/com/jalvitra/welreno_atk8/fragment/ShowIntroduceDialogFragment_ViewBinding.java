/*
 * Binds ShowIntroduceDialogFragment's head image, name, introduction and change text and image,
 * and sends clicks on the close icon and both buttons to its click method. The three clickable
 * views are kept only here, not on the fragment, so click must tell them apart by the view it
 * receives. Unbind clears the five fragment fields, then detaches the three listeners.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvitra.welreno_atk8.R;

/**
 * Binds the expert card's views; close and both buttons go to click.
 */
public class ShowIntroduceDialogFragment_ViewBinding implements Unbinder {
  private ShowIntroduceDialogFragment target;

  private View view_iv_close;

  private View view_ll_btn1;

  private View view_ll_btn2;

  @UiThread
  public ShowIntroduceDialogFragment_ViewBinding(final ShowIntroduceDialogFragment target, View source) {
    this.target = target;

    View view;
    // mHead must be a SimpleDraweeView in the layout, or binding throws IllegalStateException
    // naming the field.
    target.mHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'mHead'", SimpleDraweeView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'mIntroduce'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mChangeText = Utils.findRequiredViewAsType(source, R.id.changtext, "field 'mChangeText'", TextView.class);
    target.mChangeImg = Utils.findRequiredViewAsType(source, R.id.changeimg, "field 'mChangeImg'", ImageView.class);
    // Looked up without a cast because only the listener needs it; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    view_iv_close = view;
    // Debounced like the two buttons below, so closing and tapping a button in quick succession
    // runs only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn1, "method 'click'");
    view_ll_btn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn2, "method 'click'");
    view_ll_btn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowIntroduceDialogFragment target = this.target;
    // Already cleared by an earlier unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mIntroduce = null;
    target.mName = null;
    target.mChangeText = null;
    target.mChangeImg = null;

    // Removes the listeners that capture the fragment, so the views no longer keep it alive.
    view_iv_close.setOnClickListener(null);
    view_iv_close = null;
    view_ll_btn1.setOnClickListener(null);
    view_ll_btn1 = null;
    view_ll_btn2.setOnClickListener(null);
    view_ll_btn2 = null;
  }
}
