/*
 * Binds MainActivity's views and tab click handlers by looking each up by id in a root view, and
 * unbinds them by clearing those fields and listeners. The one-argument constructor uses the
 * window's decor view as the root and delegates to the two-argument one, which does every lookup.
 * Each of the four tab containers gets a debouncing listener that forwards to target.click and is
 * kept in a field so unbind can detach it. unbind works once; a second call throws.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Tab container views are held only so unbind can remove the click listeners set on them.
   */
  private View view7f0801f7;

  private View view7f0801f8;

  private View view7f0801f9;

  private View view7f0801fa;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The lookup root is the whole window hierarchy, so this must run after setContentView or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text only labels that error.
    target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.tv_new_num = Utils.findRequiredViewAsType(source, R.id.tv_new_num, "field 'tv_new_num'", TextView.class);
    target.iv_mine_update = Utils.findRequiredViewAsType(source, R.id.iv_mine_update, "field 'iv_mine_update'", ImageView.class);
    target.main_tab_home_tv = Utils.findRequiredViewAsType(source, R.id.main_tab_home_tv, "field 'main_tab_home_tv'", TextView.class);
    target.main_tab_consult_tv = Utils.findRequiredViewAsType(source, R.id.main_tab_consult_tv, "field 'main_tab_consult_tv'", TextView.class);
    target.main_tab_message_tv = Utils.findRequiredViewAsType(source, R.id.main_tab_message_tv, "field 'main_tab_message_tv'", TextView.class);
    target.main_tab_my_tv = Utils.findRequiredViewAsType(source, R.id.main_tab_my_tv, "field 'main_tab_my_tv'", TextView.class);
    // All four tab containers call the same click(View) method, so it has to tell the tabs apart
    // by the view it receives; the debouncing listener ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.main_tab_home_rel, "method 'click'");
    view7f0801f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_consult_rel, "method 'click'");
    view7f0801f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_message_rel, "method 'click'");
    view7f0801f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_my_rel, "method 'click'");
    view7f0801fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // List positions 0 to 3 are the home, consult, message and my tab icons, the same order as the
    // text fields above.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.main_tab_home_iv, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_tab_consult_iv, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_tab_message_iv, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_tab_my_iv, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind hits the guard above instead of
    // touching null fields.
    this.target = null;

    target.ll_bottom_bar = null;
    target.fl_content = null;
    target.tv_new_num = null;
    target.iv_mine_update = null;
    target.main_tab_home_tv = null;
    target.main_tab_consult_tv = null;
    target.main_tab_message_tv = null;
    target.main_tab_my_tv = null;
    target.imageViews = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view7f0801f7.setOnClickListener(null);
    view7f0801f7 = null;
    view7f0801f8.setOnClickListener(null);
    view7f0801f8 = null;
    view7f0801f9.setOnClickListener(null);
    view7f0801f9 = null;
    view7f0801fa.setOnClickListener(null);
    view7f0801fa = null;
  }
}
