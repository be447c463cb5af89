/*
 * Footer text for a load-more list. The container calls it when loading starts, when a load ends
 * and while waiting for the next pull, and each call sets the text and its colour. The text starts
 * empty.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * 列表底部"加载更多"的文字提示。
 */
public class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView mTextView;

    public LoadMoreFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cube_views_load_more_default_footer, this);
        mTextView = (TextView) findViewById(R.id.cube_views_load_more_default_footer_text_view);
        mTextView.setText("");
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        mTextView.setText("正在加载...");
        mTextView.setTextColor(0xff545454);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        setVisibility(View.VISIBLE);
        // hasMore is checked before empty, so a load reporting both shows the pull hint. An empty
        // list with nothing more shows no text, and a non-empty list reads as finished.
        if (hasMore) {
            mTextView.setText("上拉加载更多");
            mTextView.setTextColor(0xffB6B6B6);
        } else if (empty) {
            mTextView.setText("");
        } else {
            mTextView.setText("没有更多了");
            mTextView.setTextColor(0xffB6B6B6);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        // Unlike the other two callbacks, this one leaves visibility unchanged.
        mTextView.setText("上拉加载更多");
        mTextView.setTextColor(0xffB6B6B6);
    }
}
