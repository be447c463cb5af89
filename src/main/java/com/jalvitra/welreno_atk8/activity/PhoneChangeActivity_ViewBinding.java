/*
 * Connects PhoneChangeActivity's fields to its layout views and sends clicks on the code button,
 * the country row and the submit button to the activity's click(View). The constructor binds and
 * wires each view from the given root. unbind clears the activity's fields, then removes the three
 * listeners, and throws if called twice.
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
import com.jalvitra.welreno_atk8.view.JumpTextView;

public class PhoneChangeActivity_ViewBinding implements Unbinder {
  private PhoneChangeActivity target;

  private View changeGetCodeView;

  private View jtvCountryView;

  private View changeSubmitView;

  @UiThread
  public PhoneChangeActivity_ViewBinding(PhoneChangeActivity target) {
    // Searching from the window's decor view requires the content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneChangeActivity_ViewBinding(final PhoneChangeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_get_code, "field 'change_get_code' and method 'click'");
    target.change_get_code = Utils.castView(view, R.id.change_get_code, "field 'change_get_code'", TextView.class);
    changeGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtv_country, "field 'jtv_country' and method 'click'");
    target.jtv_country = Utils.castView(view, R.id.jtv_country, "field 'jtv_country'", JumpTextView.class);
    jtvCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The submit button gets a listener but no field in the activity; only this binding keeps a
    // reference, which unbind needs to detach it.
    view = Utils.findRequiredView(source, R.id.change_submit, "method 'click'");
    changeSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The two input fields are looked up and cast in one step and have no listener.
    target.new_phone = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'new_phone'", EditText.class);
    target.change_code = Utils.findRequiredViewAsType(source, R.id.change_code, "field 'change_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.new_phone = null;
    target.change_code = null;
    target.change_get_code = null;
    target.jtv_country = null;

    changeGetCodeView.setOnClickListener(null);
    changeGetCodeView = null;
    jtvCountryView.setOnClickListener(null);
    jtvCountryView = null;
    changeSubmitView.setOnClickListener(null);
    changeSubmitView = null;
  }
}
