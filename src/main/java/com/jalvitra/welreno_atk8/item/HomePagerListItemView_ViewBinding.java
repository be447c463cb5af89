/*
 * Holds the view bindings for a HomePagerListItemView. The constructor looks up six required
 * children by id in the source view and stores them in the target's fields, and unbind sets them
 * back to null. A missing id or a view of a different class makes the lookup throw, so the layout
 * has to match these types.
 */
package com.jalvitra.welreno_atk8.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.CircleImageView;

public class HomePagerListItemView_ViewBinding implements Unbinder {
  private HomePagerListItemView target;

  @UiThread
  public HomePagerListItemView_ViewBinding(HomePagerListItemView target) {
    // The item view holds its own inflated layout, so it is passed as both target and source.
    this(target, target);
  }

  @UiThread
  public HomePagerListItemView_ViewBinding(HomePagerListItemView target, View source) {
    this.target = target;

    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.visit_num_tv = Utils.findRequiredViewAsType(source, R.id.visit_num_tv, "field 'visit_num_tv'", TextView.class);
    // civ_head must be a CircleImageView in the layout, or this lookup throws.
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerListItemView target = this.target;
    // Calling unbind twice throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_head = null;
    target.tv_title = null;
    target.tv_introduce = null;
    target.tv_author = null;
    target.visit_num_tv = null;
    target.civ_head = null;
  }
}
