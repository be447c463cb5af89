/*
 * Sets GuideViewPager's viewPager field from the source view's R.id.viewPager child when the
 * binding is built, failing at once if that child is missing or is not a ViewPager; unbind clears
 * the field and the target and may run only once.
 */
package com.jalvitra.welreno_atk8.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

/**
 * Binds the guide pager.
 */
public class GuideViewPager_ViewBinding implements Unbinder {
  private GuideViewPager target;

  @UiThread
  public GuideViewPager_ViewBinding(GuideViewPager target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
