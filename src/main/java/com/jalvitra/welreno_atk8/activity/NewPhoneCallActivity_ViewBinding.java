/*
 * Connects NewPhoneCallActivity's annotated fields to views in a given root and routes clicks on
 * the refresh bar to its click method. The constructor looks up each required view by id and
 * stores the refresh bar separately so unbind can later remove its listener. unbind then nulls the
 * fields and may run only once.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.SlidingTabLayout;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class NewPhoneCallActivity_ViewBinding implements Unbinder {
  private NewPhoneCallActivity target;

  private View llRefleshView;

  @UiThread
  public NewPhoneCallActivity_ViewBinding(NewPhoneCallActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhoneCallActivity_ViewBinding(final NewPhoneCallActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.stl_tab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stl_tab'", SlidingTabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    // Fetched as a plain View first because the same view is both cast to the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_reflesh, "field 'll_reflesh' and method 'click'");
    target.ll_reflesh = Utils.castView(view, R.id.ll_reflesh, "field 'll_reflesh'", LinearLayout.class);
    llRefleshView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps sends a single
    // retry request.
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
    NewPhoneCallActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.stl_tab = null;
    target.vp_content = null;
    target.ll_reflesh = null;

    // The listener captures the activity, so it is removed along with the stored view reference.
    llRefleshView.setOnClickListener(null);
    llRefleshView = null;
  }
}
