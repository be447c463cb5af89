/*
 * Wraps a ViewPager that pages through a caller-supplied list of views using a GuidePageAdapter.
 */
package com.jalvitra.welreno_atk8.item;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitra.welreno_atk8.adapter.GuidePageAdapter;
import com.example.base_module.R;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPager extends RelativeLayout {
    GuidePageAdapter adapter;
    List<View> mlist = new ArrayList<>();

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    public GuideViewPager(Context context) {
        super(context);
    }

    /**
     * Only this constructor, which XML inflation uses, inflates the layout and binds viewPager, so
     * setData needs an instance built this way.
     */
    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), com.jalvitra.welreno_atk8.R.layout.ui_head_view_pager,this);
        ButterKnife.bind(this,view);
    }

    public GuideViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds a new adapter for the given list and replaces the pager's adapter; mlist
     * keeps the same list reference.
     */
    public void setData(List<View> viewList){
        mlist = viewList;
        adapter = new GuidePageAdapter(getContext(),viewList);
        viewPager.setAdapter(adapter);
    }

}
