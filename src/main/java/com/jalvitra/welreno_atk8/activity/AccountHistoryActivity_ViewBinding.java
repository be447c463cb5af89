/*
 * Binds AccountHistoryActivity's five annotated view fields: the constructor finds each view by id
 * under a root view and casts it into the matching field. title_bar is looked up through the
 * library R class imported here, and the other ids come from the app's R. unbind nulls the same
 * fields and can run only once.
 */
package com.jalvitra.welreno_atk8.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 账户历史记录
 */
public class AccountHistoryActivity_ViewBinding implements Unbinder {

    @UiThread
    public AccountHistoryActivity_ViewBinding(AccountHistoryActivity target) {
        // The window's decor view is the root, so the activity's content view must already be set;
        // onCreate binds after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountHistoryActivity_ViewBinding(AccountHistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // its message names the field given here.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.lvContent = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.lv_content, "field 'lvContent'", ListView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.loadMoreListViewContainer = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'", LoadMoreListViewContainer.class);
        target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk8.R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountHistoryActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.lvContent = null;
        target.llEmpty = null;
        target.loadMoreListViewContainer = null;
        target.storeHousePtrFrame = null;
    }

    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private AccountHistoryActivity target;
}
