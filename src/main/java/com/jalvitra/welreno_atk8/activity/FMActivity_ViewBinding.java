/*
 * Binds FMActivity's title bar, ViewPager and SlidingTabLayout fields by id, searching the decor
 * view when given only the activity. No listeners are set, so unbind just nulls the three fields
 * and throws if it is called twice.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.SlidingTabLayout;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class FMActivity_ViewBinding implements Unbinder {
  private FMActivity target;

  @UiThread
  public FMActivity_ViewBinding(FMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FMActivity_ViewBinding(FMActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMActivity target = this.target;
    // Because target is cleared first, any later unbind fails at the check above instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.vpContent = null;
    target.stlTab = null;
  }
}
