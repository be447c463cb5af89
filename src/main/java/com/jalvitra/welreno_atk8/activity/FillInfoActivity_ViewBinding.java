/*
 * Binds FillInfoActivity's profile form: the head image, sex text and submit button send clicks to
 * the activity's click(View), while the back text and nickname field are only assigned. The
 * clickable views are also kept here so unbind can detach their listeners once the activity's
 * fields are null.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.BorderCircleImageView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;

public class FillInfoActivity_ViewBinding implements Unbinder {
  private FillInfoActivity target;

  private View sdvHeadView;

  private View tvSexView;

  private View rcbSubmitView;

  @UiThread
  public FillInfoActivity_ViewBinding(FillInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInfoActivity_ViewBinding(final FillInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sdv_head, "field 'sdvHead' and method 'click'");
    // The view is checked against BorderCircleImageView, so sdv_head in the layout must be that
    // class or binding throws.
    target.sdvHead = Utils.castView(view, R.id.sdv_head, "field 'sdvHead'", BorderCircleImageView.class);
    sdvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The head, sex and submit views share this handler, so click must switch on p0's id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'click'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcb_submit, "field 'rcbSubmit' and method 'click'");
    target.rcbSubmit = Utils.castView(view, R.id.rcb_submit, "field 'rcbSubmit'", RoundCornerButton.class);
    rcbSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // fillInfoBackTv gets no listener from this binding.
    target.fillInfoBackTv = Utils.findRequiredViewAsType(source, R.id.fill_info_back_tv, "field 'fillInfoBackTv'", TextView.class);
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillInfoActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillInfoBackTv = null;
    target.sdvHead = null;
    target.etNick = null;
    target.tvSex = null;
    target.rcbSubmit = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    sdvHeadView.setOnClickListener(null);
    sdvHeadView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    rcbSubmitView.setOnClickListener(null);
    rcbSubmitView = null;
  }
}
