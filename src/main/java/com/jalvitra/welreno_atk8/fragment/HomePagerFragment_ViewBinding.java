/*
 * Binds the four views of the home fragment by id, with a type check on each. unbind clears the
 * fields. There are no listeners here, so unbind only nulls the references. It throws if it is
 * called a second time.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.ProgressWebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomePagerFragment_ViewBinding implements Unbinder {
  private HomePagerFragment target;

  @UiThread
  public HomePagerFragment_ViewBinding(HomePagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, so a mismatch shows up at bind time.
    target.home_share_iv = Utils.findRequiredViewAsType(source, R.id.home_share_iv, "field 'home_share_iv'", ImageView.class);
    target.home_Cusomer_serv_iv = Utils.findRequiredViewAsType(source, R.id.home_Cusomer_serv_iv, "field 'home_Cusomer_serv_iv'", ImageView.class);
    target.home_wv = Utils.findRequiredViewAsType(source, R.id.home_wv, "field 'home_wv'", ProgressWebView.class);
    target.home_swrl = Utils.findRequiredViewAsType(source, R.id.home_swrl, "field 'home_swrl'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerFragment target = this.target;
    // Guards against a second unbind, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_share_iv = null;
    target.home_Cusomer_serv_iv = null;
    target.home_wv = null;
    target.home_swrl = null;
  }
}
