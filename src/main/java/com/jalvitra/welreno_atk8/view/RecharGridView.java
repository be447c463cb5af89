/*
 * Keeps the six amount buttons bound from the inflated layout in a list, in order, so a button's
 * index in the list is the position passed to the item listener. setTexts labels buttons from that
 * list and hides the unused ones. It resets all buttons to the unselected grey with black text,
 * then marks the first one selected in the theme colour. A click only notifies the listener, and
 * callers can restyle buttons through getChildList.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvitra.welreno_atk8.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 两行三列的金额按钮(充值、红包)。setTexts 后第一个金额为选中状态。
 */
public class RecharGridView extends LinearLayout {

    private static final int NORMAL_BG = 0xffeeeeee;

    @BindView(R.id.rcb_01)
    RoundCornerButton rcb_01;
    @BindView(R.id.rcb_02)
    RoundCornerButton rcb_02;
    @BindView(R.id.rcb_03)
    RoundCornerButton rcb_03;
    @BindView(R.id.rcb_04)
    RoundCornerButton rcb_04;
    @BindView(R.id.rcb_05)
    RoundCornerButton rcb_05;
    @BindView(R.id.rcb_06)
    RoundCornerButton rcb_06;

    private final List<RoundCornerButton> childList = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void clickItem(View view, int position);
    }

    public RecharGridView(Context context) {
        this(context, null);
    }

    public RecharGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.ui_rechar_grid_view, this);
        // Binding must follow inflate, since the fields are found among the inflated children. The
        // list is filled only after binding, so it holds the bound buttons rather than nulls.
        ButterKnife.bind(this);
        childList.add(rcb_01);
        childList.add(rcb_02);
        childList.add(rcb_03);
        childList.add(rcb_04);
        childList.add(rcb_05);
        childList.add(rcb_06);
        for (int i = 0; i < childList.size(); i++) {
            // position is captured per button, so each listener reports its own index, 0 to 5.
            final int position = i;
            childList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.clickItem(v, position);
                    }
                }
            });
        }
    }

    /**
     * 依次写上金额("50元")，多出的按钮隐藏。
     */
    public void setTexts(List<Integer> texts) {
        for (int i = 0; i < childList.size(); i++) {
            RoundCornerButton button = childList.get(i);
            // For example, texts [50, 100] shows "50元" and "100元" and makes the other four
            // invisible, though they keep their space.
            if (texts != null && i < texts.size()) {
                button.setVisibility(VISIBLE);
                button.setText(texts.get(i) + "元");
            } else {
                button.setVisibility(INVISIBLE);
            }
            button.setBg(NORMAL_BG);
            button.setTextColor(Color.BLACK);
        }
        // The first button is marked selected even when texts is null or empty, although it is
        // invisible then.
        setFirstBg(getResources().getColor(R.color.ydl_colors));
    }

    /**
     * 第一个按钮改为选中的底色与白字。
     */
    public void setFirstBg(int color) {
        rcb_01.setBg(color);
        rcb_01.setTextColor(Color.WHITE);
    }

    public List<RoundCornerButton> getChildList() {
        return childList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
