/*
 * Connects the three view fields of ArticleListViewFragment to views in the inflated layout and
 * forwards row clicks on lv_content to itemClick with the row position. The constructor does every
 * lookup at once and throws if a required view is missing or has the wrong type. unbind nulls the
 * fields and removes the click listener, and a second unbind throws IllegalStateException.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ArticleListViewFragment_ViewBinding implements Unbinder {
  private ArticleListViewFragment target;

  private View view2131820854;

  @UiThread
  public ArticleListViewFragment_ViewBinding(final ArticleListViewFragment target, View source) {
    this.target = target;

    View view;
    target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'", PtrFrameLayout.class);
    target.load_more_list_view_container = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'load_more_list_view_container'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.lv_content, "field 'lv_content' and method 'itemClick'");
    target.lv_content = Utils.castView(view, R.id.lv_content, "field 'lv_content'", ListView.class);
    // Kept so that unbind can remove the click listener from the same view.
    view2131820854 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.store_house_ptr_frame = null;
    target.load_more_list_view_container = null;
    target.lv_content = null;

    ((AdapterView<?>) view2131820854).setOnItemClickListener(null);
    view2131820854 = null;
  }
}
