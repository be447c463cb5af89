/*
 * Binds SearchPhoneCallActivity's views into its fields and routes clicks on the cancel button and
 * the rcb_next view to the activity's click method. The constructor resolves every required view
 * from the source, failing if one is missing. It keeps the two clickable views so that unbind can
 * detach their listeners. Unbind nulls the target first, so a second call throws.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.DeleteEditTextView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchPhoneCallActivity_ViewBinding implements Unbinder {
  private SearchPhoneCallActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the cancel view. The same view is
   * also cast into btn_cancel.
   */
  private View view2131821088;

  private View view2131821002;

  @UiThread
  public SearchPhoneCallActivity_ViewBinding(SearchPhoneCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPhoneCallActivity_ViewBinding(final SearchPhoneCallActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'click'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    view2131821088 = view;
    // Clicks pass through the debouncing listener, which ignores rapid repeats, before reaching
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.det_search = Utils.findRequiredViewAsType(source, R.id.det_search, "field 'det_search'", DeleteEditTextView.class);
    target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'", PtrFrameLayout.class);
    target.load_more_list_view_container = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'load_more_list_view_container'", LoadMoreListViewContainer.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
    target.lin_empty = Utils.findRequiredView(source, R.id.lin_empty, "field 'lin_empty'");
    // rcb_next has no field in the activity. It is looked up only to attach the click handler, but
    // it must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.rcb_next, "method 'click'");
    view2131821002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPhoneCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_cancel = null;
    target.det_search = null;
    target.store_house_ptr_frame = null;
    target.load_more_list_view_container = null;
    target.lv_content = null;
    target.lin_empty = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // the anonymous listeners.
    view2131821088.setOnClickListener(null);
    view2131821088 = null;
    view2131821002.setOnClickListener(null);
    view2131821002 = null;
  }
}
