/*
 * Connects PersonalInfoActivity's view fields to the views in its layout and sends clicks on six
 * of them to the activity's click(View). The constructor finds each view by id and stores it in
 * the activity's field; for the clickable ones it also keeps its own reference and sets a
 * listener. unbind later clears both sides and may run only once. The one-argument form searches
 * the activity's window, so the content view must already be set.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Own references to the six clickable views, kept so unbind can detach their listeners after the
   * activity's fields have been cleared.
   */
  private View persionHeadRelView;

  private View jtvNickView;

  private View jtvSexView;

  private View jtvCareerView;

  private View jtvBirthdayView;

  private View jtvMarriageStateView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the id is absent,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.persion_head_rel, "field 'persion_head_rel' and method 'click'");
    target.persion_head_rel = Utils.castView(view, R.id.persion_head_rel, "field 'persion_head_rel'", RelativeLayout.class);
    persionHeadRelView = view;
    // A debouncing listener ignores a click that comes before the previous one has been handled,
    // so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same handler; the activity tells them apart by the view passed
        // in.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_nick, "field 'jtv_nick' and method 'click'");
    target.jtv_nick = Utils.castView(view, R.id.jtv_nick, "field 'jtv_nick'", JumpTextView.class);
    jtvNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_sex, "field 'jtv_sex' and method 'click'");
    target.jtv_sex = Utils.castView(view, R.id.jtv_sex, "field 'jtv_sex'", JumpTextView.class);
    jtvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_career, "field 'jtv_career' and method 'click'");
    target.jtv_career = Utils.castView(view, R.id.jtv_career, "field 'jtv_career'", JumpTextView.class);
    jtvCareerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_birthday, "field 'jtv_birthday' and method 'click'");
    target.jtv_birthday = Utils.castView(view, R.id.jtv_birthday, "field 'jtv_birthday'", JumpTextView.class);
    jtvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_marriage_state, "field 'jtv_marriage_state' and method 'click'");
    target.jtv_marriage_state = Utils.castView(view, R.id.jtv_marriage_state, "field 'jtv_marriage_state'", JumpTextView.class);
    jtvMarriageStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The avatar image and title bar are bound as fields only and get no click listener.
    target.persion_head_iv = Utils.findRequiredViewAsType(source, R.id.persion_head_iv, "field 'persion_head_iv'", ImageView.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws above rather than clearing fields
    // twice.
    this.target = null;

    target.persion_head_iv = null;
    target.persion_head_rel = null;
    target.tb_title = null;
    target.jtv_nick = null;
    target.jtv_sex = null;
    target.jtv_career = null;
    target.jtv_birthday = null;
    target.jtv_marriage_state = null;

    // Removing the listeners drops the views' hold on the listener objects, which reference the
    // activity.
    persionHeadRelView.setOnClickListener(null);
    persionHeadRelView = null;
    jtvNickView.setOnClickListener(null);
    jtvNickView = null;
    jtvSexView.setOnClickListener(null);
    jtvSexView = null;
    jtvCareerView.setOnClickListener(null);
    jtvCareerView = null;
    jtvBirthdayView.setOnClickListener(null);
    jtvBirthdayView = null;
    jtvMarriageStateView.setOnClickListener(null);
    jtvMarriageStateView = null;
  }
}
