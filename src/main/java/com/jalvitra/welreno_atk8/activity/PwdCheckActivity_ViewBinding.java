/*
 * Connects PwdCheckActivity's password field and title bar to its layout and makes the submit
 * button call the activity's no-argument click(). unbind clears the two fields and the button's
 * listener, and throws if bindings were already cleared.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class PwdCheckActivity_ViewBinding implements Unbinder {
  private PwdCheckActivity target;

  private View checkSubmitView;

  @UiThread
  public PwdCheckActivity_ViewBinding(PwdCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdCheckActivity_ViewBinding(final PwdCheckActivity target, View source) {
    this.target = target;

    View view;
    // The button gets no field in the activity, so checkSubmitView is the only reference unbind
    // can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.check_submit, "method 'click'");
    checkSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, since the submit button is the only clickable view bound
        // here; the clicked view p0 is dropped.
        target.click();
      }
    });
    target.check_password = Utils.findRequiredViewAsType(source, R.id.check_password, "field 'check_password'", EditText.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check_password = null;
    target.tb_title = null;

    checkSubmitView.setOnClickListener(null);
    checkSubmitView = null;
  }
}
