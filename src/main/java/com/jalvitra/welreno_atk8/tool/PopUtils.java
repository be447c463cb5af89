/*
 * Builds and shows the full-screen "more" popup over the title bar, returning it so callers can
 * keep or dismiss it.
 */
package com.jalvitra.welreno_atk8.tool;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvitra.welreno_atk8.view.MoreClickView;

/**
 * 标题栏右上角"更多"弹窗。
 */
public class PopUtils {

    /**
     * 在 parent 所在窗口的顶部铺满显示 MoreClickView(消息、首页、客服、热线)，点到空白处或任一项后关闭。
     *
     * @return 已显示的弹窗
     */
    public static PopupWindow showMoreItem(Context context, View parent, int x, int y) {
        MoreClickView moreClickView = new MoreClickView(context);
        // Focusable, so the popup takes key and touch input while open.
        PopupWindow popupWindow = new PopupWindow(moreClickView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background lets taps outside the content dismiss the popup, together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // The view gets the window so its own items can close it after a tap.
        moreClickView.setPopupWindow(popupWindow);
        // x and y are offsets from the top-start corner of the window that holds parent.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        return popupWindow;
    }
}
