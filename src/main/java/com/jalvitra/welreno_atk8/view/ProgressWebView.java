/*
 * A WebView with a horizontal progress bar placed as an absolute child at its top, with a height
 * taken from a dimension resource and a range of 0 to 100. Callers drive the bar through
 * getProgressbar. They can also supply the page title, which overrides WebView's own title while
 * it is set.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.jalvitra.welreno_atk8.R;

/**
 * WebView 顶部带一条加载进度条；进度由页面的 WebChromeClient 通过 getProgressbar() 更新。
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;
    private String title;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = getResources().getDimensionPixelSize(R.dimen.progress_web_view_bar_height);
        // AbsoluteLayout params are used because WebView places its children by x and y; the bar
        // starts at 0, 0.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressbar.setMax(100);
        addView(progressbar);
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }

    /**
     * 记下网页标题(onReceivedTitle 传来)，getTitle() 随后返回它。
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        // While no title has been set, WebView's own title is returned.
        return title != null ? title : super.getTitle();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条随页面滚动，始终留在可见区域顶部
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // Example: after scrolling 300 px down, t is 300 and the bar is placed at y = 300 in
        // content coordinates.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
