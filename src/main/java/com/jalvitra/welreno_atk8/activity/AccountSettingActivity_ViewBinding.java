/*
 * Binds AccountSettingActivity's views by id and sends clicks on six of them to the activity's
 * single click(View) method. That method has to tell the rows apart by the view passed in. Each
 * clickable view is also kept in a private field here so unbind can detach its listener; views
 * with no listener are only assigned to the activity. The listeners are DebouncingOnClickListener
 * instances, which ignore a second click that arrives before the main thread's next pass.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  /**
   * These view fields are kept apart from the activity's own fields so unbind can still reach each
   * view and remove its listener after the activity's fields are nulled.
   */
  private View jtvChangePasswordView;

  private View jtvWechatView;

  private View jtvQqView;

  private View rcbExitView;

  private View personNotifySettingView;

  private View jtvPhoneView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, and appears in the exception if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.jtv_change_password, "field 'jtvChangePassword' and method 'click'");
    // castView checks the view that was already found against JumpTextView, so a single lookup
    // serves both the field and the listener.
    target.jtvChangePassword = Utils.castView(view, R.id.jtv_change_password, "field 'jtvChangePassword'", JumpTextView.class);
    jtvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same handler with itself, so click must switch on p0's id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_wechat, "field 'jtvWechat' and method 'click'");
    target.jtvWechat = Utils.castView(view, R.id.jtv_wechat, "field 'jtvWechat'", JumpTextView.class);
    jtvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_qq, "field 'jtvQq' and method 'click'");
    target.jtvQq = Utils.castView(view, R.id.jtv_qq, "field 'jtvQq'", JumpTextView.class);
    jtvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcb_exit, "field 'rcbExit' and method 'click'");
    target.rcbExit = Utils.castView(view, R.id.rcb_exit, "field 'rcbExit'", RoundCornerButton.class);
    rcbExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_notify_setting, "field 'personNotifySetting' and method 'click'");
    target.personNotifySetting = Utils.castView(view, R.id.person_notify_setting, "field 'personNotifySetting'", JumpTextView.class);
    personNotifySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_phone, "field 'jtvPhone' and method 'click'");
    target.jtvPhone = Utils.castView(view, R.id.jtv_phone, "field 'jtvPhone'", JumpTextView.class);
    jtvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tbTitle, tbEare and llChangePassword are bound only for the activity's own use and get no
    // listener from this binding.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tbEare = Utils.findRequiredViewAsType(source, R.id.tb_eare, "field 'tbEare'", ToggleButton.class);
    target.llChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // target was cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first; the views themselves are still held in the private
    // fields below.
    target.jtvChangePassword = null;
    target.jtvWechat = null;
    target.jtvQq = null;
    target.tbTitle = null;
    target.tbEare = null;
    target.rcbExit = null;
    target.personNotifySetting = null;
    target.jtvPhone = null;
    target.llChangePassword = null;

    // Each anonymous listener captures target, so removing it breaks the view's path back to the
    // activity.
    jtvChangePasswordView.setOnClickListener(null);
    jtvChangePasswordView = null;
    jtvWechatView.setOnClickListener(null);
    jtvWechatView = null;
    jtvQqView.setOnClickListener(null);
    jtvQqView = null;
    rcbExitView.setOnClickListener(null);
    rcbExitView = null;
    personNotifySettingView.setOnClickListener(null);
    personNotifySettingView = null;
    jtvPhoneView.setOnClickListener(null);
    jtvPhoneView = null;
  }
}
