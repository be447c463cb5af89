/*
 * Base click listener that calls onRepeatClick only when RxTool.isFastClick, given a 1000 ms
 * interval, returns false. Otherwise it shows a short toast asking the user not to click again.
 * Subclasses implement onRepeatClick, not onClick.
 */
package com.welreno.ydlcommon.interfaces;

import android.view.View;

import com.welreno.ydlcommon.utils.tools.RxTool;
import com.welreno.ydlcommon.utils.tools.ToastUtil;

/**
 * describe:这是一个常规的单击事件，为了防止重复点击事件的发生。采用了判断两次点击的时间间隔，
 * 默认的时间间隔为1秒。
 */
public abstract class OnRepeatClickListener
        implements View.OnClickListener {
    //两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public void onClick(View v) {
        if (!RxTool.isFastClick(MIN_CLICK_DELAY_TIME)) {
            onRepeatClick(v);
        } else {
            ToastUtil.toastShort("请不要重复点击");
        }
    }

    /**
     * 非重复点击时执行的方法
     */
    public abstract void onRepeatClick(View v);
}
