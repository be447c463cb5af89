/*
 * Shows a list of SaleData entries one at a time, sliding the current entry up and out while the
 * next slides up from below. Two inflated item views take turns: one is filled and animated in
 * while the other animates out, and the parity of curTipIndex decides which is which. setTipList
 * fills the first view and starts the cycle, and the end listener of anim_in starts each following
 * step. Tapping a view opens H5Activity for the entry that view currently shows.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import java.util.List;

//上下滚动轮播提示的控件
public class LooperTextView extends FrameLayout{
    private static final String DEFAULT_TEXT_COLOR = "#2F4F4F";//默认颜色(深石板灰,0x2f, 0x4f, 0x4f)
    private static final int DEFAULT_TEXT_SIZE = 16;//默认字体大小
    private static final int ANIM_DELAYED_MILLIONS = 3000; //动画delay时间
    private static final int ANIM_DURATION = 1000; //动画持续时间
    private static final int STATUS_IN = 0;
    private static final int STATUS_OUT = 1;
    /**
     * Time of the last switch started by the end listener. It is 0 at first, so the first check
     * passes.
     */
    private long lastTimeMillis;
    private TextView content_before_in;
    private TextView nick_name_in;
    private TextView doctor_name_in;
    private TextView content_after_in;
    private TextView content_before_out;
    private TextView nick_name_out;
    private TextView doctor_name_out;
    private TextView content_after_out;
    private View view_in;
    private View view_out;
    private Animation anim_in;
    private Animation anim_out;
    /**
     * Entries are taken in order and wrap around; a null or empty list leaves the texts unchanged.
     */
    private List<ResponseStruct.SaleData> tipList;
    /**
     * Counts entries handed out so far, not a list position; getNextTip takes it modulo the list
     * size.
     */
    private int curTipIndex = 0;

    public LooperTextView(Context context) {
        super(context);
        initTipFrame();
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTipFrame();
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipFrame();
        initAnimation();
    }

    private void initTipFrame() {
        // view_out is added last, so it starts on top in the FrameLayout.
        view_out = newTextView(STATUS_OUT);
        view_in = newTextView(STATUS_IN);
        addView(view_in);
        addView(view_out);
    }

    //加载单条轮播项
    private View newTextView(int status) {
        // Each call inflates a fresh item and stores its four text views in the in or out set
        // chosen by status.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_looper_item,null,false);
        if (status == STATUS_IN) {
            content_before_in = (TextView) view.findViewById(R.id.loop_content_before);
            nick_name_in = (TextView) view.findViewById(R.id.loop_nick_name);
            doctor_name_in = (TextView) view.findViewById(R.id.loop_doctor_name);
            content_after_in = (TextView) view.findViewById(R.id.loop_content_after);
        }else if (status == STATUS_OUT) {
            content_before_out = (TextView) view.findViewById(R.id.loop_content_before);
            nick_name_out = (TextView) view.findViewById(R.id.loop_nick_name);
            doctor_name_out = (TextView) view.findViewById(R.id.loop_doctor_name);
            content_after_out = (TextView) view.findViewById(R.id.loop_content_after);
        }
        return view;
    }

    private Drawable loadDrawable(int ResId) {
        Drawable drawable = getResources().getDrawable(ResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 10, drawable.getMinimumHeight() - 10);
        return drawable;
    }

    private void initAnimation() {
        // Offsets are fractions of the view's own height. anim_out moves from 0 to -1, one full
        // height up; anim_in moves from 1, one height below, to 0.
        anim_out = newAnimation(0.0f, -1.0f);
        anim_in = newAnimation(1.0f, 0.0f);
        // Only anim_in drives the loop: each time it ends, the next entry is loaded and both
        // animations restart.
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateTipAndPlayAnimationWithCheck();
            }
        });
    }

    private Animation newAnimation(float fromYValue, float toYValue) {
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        anim.setDuration(ANIM_DURATION);
        // An entry stays still for 3000 ms, then slides for 1000 ms, so one step takes about 4000
        // ms.
        anim.setStartOffset(ANIM_DELAYED_MILLIONS);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    //距上次切换不足一个动画时长时不切换
    private void updateTipAndPlayAnimationWithCheck() {
        // Skips a switch that comes within ANIM_DURATION of the previous one, so two end callbacks
        // close together start only one step.
        if ((System.currentTimeMillis() - lastTimeMillis) >= ANIM_DURATION) {
            lastTimeMillis = System.currentTimeMillis();
            updateTipAndPlayAnimation();
        }
    }

    private void updateTipAndPlayAnimation() {
        // Trace after setTipList with three entries: index 0 fills view_out and becomes 1. Index 1
        // is odd, so entry 1 goes into view_in, the index becomes 2, view_out slides out and
        // view_in slides in. On the next step the index is even, so entry 2 goes into view_out and
        // view_out slides in.
        if (curTipIndex % 2 == 0) {
            updateTip(STATUS_OUT);
            view_in.startAnimation(anim_out);
            view_out.startAnimation(anim_in);
            bringChildToFront(view_in);
        } else {
            updateTip(STATUS_IN);
            view_out.startAnimation(anim_out);
            view_in.startAnimation(anim_in);
            bringChildToFront(view_out);
        }
    }

    private void updateTip(int status) {
        // tip is final, so each click listener keeps the entry it was set for.
        final ResponseStruct.SaleData tip = getNextTip();
        if (tip != null) {
            if (status == STATUS_IN) {
                content_before_in.setText(tip.content_before);
                nick_name_in.setText(tip.nick_name);
                doctor_name_in.setText(tip.doctor_name);
                content_after_in.setText(tip.content_after);
                // The listener is replaced on every fill, so a tap opens the entry this view now
                // shows.
                view_in.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), H5Activity.class);
                        // The page URL is Constant.ZJZHUYE plus doctor_id plus the login suffix.
                        // The share URL is Constant.SHAREZJ plus doctor_id, and the share title is
                        // the doctor name followed by a fixed suffix.
                        intent.putExtra("url", Constant.ZJZHUYE+tip.doctor_id+LoginHelper.getInstance().getSuffix());
                        intent.putExtra("showUrlTitle", true);
                        intent.putExtra("share_head",tip.doctor_head);
                        intent.putExtra("share_url",Constant.SHAREZJ+tip.doctor_id);
                        intent.putExtra("share_title",tip.doctor_name+"咨询工作室");
                        intent.putExtra("share_context",tip.doctor_desc);
                        getContext().startActivity(intent);
                    }
                });
            } else if (status == STATUS_OUT) {
                content_before_out.setText(tip.content_before);
                nick_name_out.setText(tip.nick_name);
                doctor_name_out.setText(tip.doctor_name);
                content_after_out.setText(tip.content_after);
                view_out.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), H5Activity.class);
                        intent.putExtra("url", Constant.ZJZHUYE+tip.doctor_id+LoginHelper.getInstance().getSuffix());
                        intent.putExtra("showUrlTitle", true);
                        intent.putExtra("share_head",tip.doctor_head);
                        intent.putExtra("share_url",Constant.SHAREZJ+tip.doctor_id);
                        intent.putExtra("share_title",tip.doctor_name+"咨询工作室");
                        intent.putExtra("share_context",tip.doctor_desc);
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    private ResponseStruct.SaleData getNextTip() {
        // Post-increments curTipIndex and wraps with modulo: with 3 entries, index 4 returns entry
        // 1 and leaves the index at 5. With no entries it returns null and does not advance the
        // index.
        return isListEmpty(tipList) ? null : tipList.get(curTipIndex++ % tipList.size());
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public void setTipList(List<ResponseStruct.SaleData> tipList) {
        this.tipList = tipList;
        // Restarting at 0 makes the first entry show first and fixes the parity used by
        // updateTipAndPlayAnimation.
        curTipIndex = 0;
        updateTip(STATUS_OUT);//从STATUS_IN开始动画
        updateTipAndPlayAnimation();
    }
}
