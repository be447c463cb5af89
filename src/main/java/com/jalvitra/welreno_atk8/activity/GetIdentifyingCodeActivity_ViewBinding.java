/*
 * Wires GetIdentifyingCodeActivity's fields to views in its layout. Taps on the submit button, the
 * get-code text and the contact-service text all go to the activity's single click(View) method,
 * which tells them apart by the view it receives. The constructor looks up each view under a root
 * view and fails at once if an id is missing. It keeps the three clickable views so that unbind()
 * can detach their listeners. After unbind() the activity's view fields are null, and a second
 * unbind() throws.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class GetIdentifyingCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the bindings have already been released.
   */
  private GetIdentifyingCodeActivity target;

  /**
   * The three clickable views are kept only so that unbind() can remove their listeners.
   */
  private View rcbSubmitView;

  private View tvGetCodeView;

  private View contactSrviceTvView;

  @UiThread
  public GetIdentifyingCodeActivity_ViewBinding(GetIdentifyingCodeActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetIdentifyingCodeActivity_ViewBinding(final GetIdentifyingCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent,
    // so a layout without rcb_submit fails here instead of causing a null later.
    view = Utils.findRequiredView(source, R.id.rcb_submit, "field 'rcbSubmit' and method 'click'");
    target.rcbSubmit = Utils.castView(view, R.id.rcb_submit, "field 'rcbSubmit'", RoundCornerButton.class);
    rcbSubmitView = view;
    // The debouncing listener drops further taps until it re-arms on a later main-loop pass, so a
    // quick double tap calls click() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'click'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_srvice_tv, "field 'contactSrviceTv' and method 'click'");
    target.contactSrviceTv = Utils.castView(view, R.id.contact_srvice_tv, "field 'contactSrviceTv'", TextView.class);
    contactSrviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetIdentifyingCodeActivity target = this.target;
    // Because target is cleared just below, a repeated unbind() stops at this check before it
    // touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactSrviceTv = null;
    target.rcbSubmit = null;
    target.tvGetCode = null;
    target.tvPhone = null;
    target.etCode = null;
    target.etPassword = null;
    target.llPassword = null;
    target.tbTitle = null;

    rcbSubmitView.setOnClickListener(null);
    rcbSubmitView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    contactSrviceTvView.setOnClickListener(null);
    contactSrviceTvView = null;
  }
}
