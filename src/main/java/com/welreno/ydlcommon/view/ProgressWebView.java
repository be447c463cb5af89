package com.welreno.ydlcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 WebView of NewH5Activity with a thin loading bar on top; the page's WebChromeClient drives the bar
 * through getProgressbar(). Without the X5 core, X5 runs on the system WebView.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;
    private String title;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        progressbar.setMax(100);
        addView(progressbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }

    /**
     * Keeps the page title (from onReceivedTitle); getTitle() returns it from then on.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title != null ? title : super.getTitle();
    }
}
