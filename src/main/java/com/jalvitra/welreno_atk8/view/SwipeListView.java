/*
 * Lets a ListView row slide left to reveal a hidden strip on its right, and slides it back.
 * onInterceptTouchEvent records the DOWN point and the touched row, picks the strip width from the
 * row's R.id.swip tag on MOVE, and takes over the gesture once it has moved at least 5 px on both
 * axes. onTouchEvent then settles the direction once per gesture, drags the row with scrollTo, and
 * on release either opens or closes it. showRight and hiddenRight animate through MoveHandler and
 * share mIsShown, mPreItemView and mCurrentItemView with the touch handlers, and each posts a
 * CanMessageScollEvent on EventBus: false on open, true after a close.
 */
package com.jalvitra.welreno_atk8.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.event.CanMessageScollEvent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class SwipeListView extends ListView {
    /**
     * Row touched in the gesture before the current one; it is the row hiddenRight closes when a
     * different row is touched.
     */
    private View mPreItemView;
    private View mCurrentItemView;
    private float mFirstX;
    private float mFirstY;
    /**
     * Null until a gesture's direction is settled. Each DOWN resets it, and judgeScrollDirection
     * then sets it once, so later MOVEs keep that direction.
     */
    private Boolean mIsHorizontal;
    /**
     * Overwritten on every MOVE when the current row has an R.id.swip tag of 0, 1 or 2. A width
     * from the constructor or the setter therefore lasts only for rows without such a tag.
     */
    private int mRightViewWidth = 200;//可隐藏部分的按钮的长度，默认200
    private final int mDuration = 100;//动画效果的时长
    /**
     * With mDuration this gives ten steps per animation, each moving a tenth of the distance, 10
     * ms apart.
     */
    private final int mDurationStep = 10;//步长，
    /**
     * True while a row is open. showRight sets it at once, but hiddenRight clears it only through
     * mHideTimer.
     */
    private boolean mIsShown;
    /**
     * Holds only the most recent hide timer, since each hiddenRight call replaces it.
     */
    private Timer mHideTimer;
    /**
     * When false, touches that start on a footer row (or, for the next field, a header row) are
     * left to ListView.
     */
    private boolean mIsFooterCanSwipe = false;
    private boolean mIsHeaderCanSwipe = false;

    public boolean getIsShow() {
        return mIsShown;
    }

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the initial strip width in pixels; a row's R.id.swip tag still overrides it on MOVE.
     */
    public SwipeListView(Context context, int swipWidth) {
        this(context);
        mRightViewWidth = swipWidth;
    }

    /**
     * 决定是否获取TouchEvent事件，true -> 获取并处理事件 false -> 不处理并传递给子View
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://在系列事件中，Move和Up发生的前提都是down，如果down未发生谈何move和up，所以在这个和switch方法中一般只需要处理down事件即可，但是如果有多指操作悠要另当别论
                mIsHorizontal = null;
                mFirstX = x;
                mFirstY = y;
                int motionPosition = pointToPosition((int) mFirstX, (int) mFirstY);//根据横纵坐标定位到列表项
                // The previous row is kept so an open row can be closed when a different row is
                // touched. pointToPosition gives -1 when the touch misses every row. In that case
                // the previously touched row stays current and is the previous row as well.
                mPreItemView = mCurrentItemView;
                if (motionPosition >= 0) {
                    View currentItemView = getChildAt(motionPosition - getFirstVisiblePosition());//通过pointToPosition取得的位置是针对整个ListView的，所以通过getFirstVisiblePosition()减去父视图中不可见的项，就能计算出该项是第几个孩子
                    mCurrentItemView = currentItemView;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The tag is read on each MOVE, so the width follows the row the gesture started
                // on. Tag 0 gives width 0, and the range check in onTouchEvent then admits no dx,
                // so that row cannot be dragged open.
                if (mCurrentItemView != null && (mCurrentItemView.getTag(R.id.swip) != null)) {
                    if ((((Integer) (mCurrentItemView.getTag(R.id.swip)))) == 0) {
                        mRightViewWidth = 0;
                    } else if ((((Integer) (mCurrentItemView.getTag(R.id.swip)))) == 1) {
                        mRightViewWidth = 200;
                    } else if ((((Integer) (mCurrentItemView.getTag(R.id.swip)))) == 2) {
                        mRightViewWidth = 500;
                    }
                }
                // Interception needs both offsets to reach 5 px. For example, dx 40 with dy 3 is
                // not intercepted here, and the base result is returned.
                float dx = x - mFirstX;
                float dy = y - mFirstY;
                if (Math.abs(dx) < 5 || Math.abs(dy) < 5) {//如果水平或垂直的偏移过小则不拦截该事件，直接交给onTouchEvent处理
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL://无论你向上滑动或向下滑动，只要你的手指移出了此区域，整个移动过程，就会被取消。
                //如果向左滑动(隐藏)要取消其他item的隐藏
                if (mIsShown) {//点击不同的item则需要隐藏上一个item
                    // Closes the previous row when a different row was touched, or when the
                    // release lands left of the strip on the current row. For example, width 200
                    // on a 1080 px list makes any x below 880 count as a hit on the row's left
                    // part.
                    if (mPreItemView != mCurrentItemView || isHitCurItemLeft(x)) {//当前处于隐藏图标的状态，而且按下的不是当前item
                        hiddenRight(mPreItemView);
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * True when x lies left of the strip's area, measured from the list's right edge.
     */
    private boolean isHitCurItemLeft(float x) {
        return (x < getWidth() - mRightViewWidth);
    }

    /**
     * 判断滑动的方向是水平还是垂直
     */
    private boolean judgeScrollDirection(float dx, float dy) {
        // Needs more than 30 px on one axis and more than twice the other axis. For example, dx
        // -40 with dy 10 is horizontal, while dx -40 with dy 25 settles nothing and the MOVE is
        // skipped.
        boolean canJudge = true;
        if (Math.abs(dx) > 30 && Math.abs(dx) > 2 * Math.abs(dy)) {
            mIsHorizontal = true;
        } else if (Math.abs(dy) > 30 && Math.abs(dy) > 2 * Math.abs(dx)) {
            mIsHorizontal = false;
        } else {
            canJudge = false;
        }
        return canJudge;
    }

    /**
     * Returns false only when footer swiping is off and the point lies on a footer row, meaning
     * one of the last getFooterViewsCount() positions of getCount().
     */
    private boolean judgeFooterView(float x, float y) {
        boolean result = true;
        if (!mIsFooterCanSwipe) {
            int selectPos = pointToPosition((int) x, (int) y);
            if (selectPos >= (getCount() - getFooterViewsCount())) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns false only when header swiping is off and the point hits one of the first
     * getHeaderViewsCount() positions; a miss (-1) is allowed.
     */
    private boolean judgeHeaderView(float x, float y) {
        boolean result = true;
        if (!mIsHeaderCanSwipe) {
            int selectPos = pointToPosition((int) x, (int) y);
            if (selectPos >= 0 && selectPos < getHeaderViewsCount()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 处理我们拖动ListView item的逻辑
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // Both checks use the DOWN point, so a gesture that began on a blocked header or footer,
        // or before any row was touched, goes straight to ListView for all its events.
        boolean isContinue = mCurrentItemView != null && judgeFooterView(mFirstX, mFirstY) && judgeHeaderView(mFirstX, mFirstY);
        if (isContinue) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mFirstX;
                    float dy = y - mFirstY;
                    //判断滑动方向
                    if (mIsHorizontal == null && !judgeScrollDirection(dx, dy)) {
                        break;
                    }
                    // Returning true consumes every horizontal MOVE, so ListView does not scroll
                    // while the row is dragged.
                    if (mIsHorizontal) {
                        //屏蔽点击过一次后不能点击别的item
                        if (mIsShown && (mPreItemView != mCurrentItemView)) {//如果当前有其他item被拖开
                            hiddenRight(mPreItemView);
                        }
                        //只能水平滑动一定范围
                        if (mIsShown && (mPreItemView == mCurrentItemView)) {//当前处于显示更多的状态
                            // For an open row the drag starts from the open offset. With width
                            // 200, a finger 50 px right of DOWN gives dx -150, which scrolls the
                            // row to 150 and partly closes it.
                            dx -= mRightViewWidth;
                        }
                        // Outside (-width, 0) the row keeps its last scroll, so it never moves
                        // right of closed or past fully open.
                        if (dx < 0 && dx > -mRightViewWidth) {
                            mCurrentItemView.scrollTo((int) (-dx), 0);//item响应左划事件
                        }
                        return true;
                    } else {
                        if (mIsShown) { //上面没有覆盖的item
                            hiddenRight(mPreItemView);
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL://无论你向上滑动或向下滑动，只要你的手指移出了此区域，整个移动过程，就会被取消。
                    clearPressedState();
                    // On release any open row is closed first; a horizontal gesture may then
                    // reopen the current one.
                    if (mIsShown) {
                        hiddenRight(mPreItemView);//隐藏
                    }
                    if (mIsHorizontal != null && mIsHorizontal) {
                        //只能水平滑动一定范围   如果停下的时候隐藏或者显示出来了选项，那么停下的状态应该一直显示到一次触摸结束,相当于显示一下另一个选项，ACTION_CANCEL就好使
                        if (mFirstX - x > mRightViewWidth / 2) {
                            if (((Integer) mCurrentItemView.getTag()) != 0) {
                                showRight(mCurrentItemView);
                            }
                        } else {
                            hiddenRight(mCurrentItemView);
                        }
                        // ListView receives a CANCEL copy instead of the UP, so a horizontal swipe
                        // does not also count as a row click.
                        MotionEvent ev1 = MotionEvent.obtain(ev);
                        ev1.setAction(MotionEvent.ACTION_CANCEL);//改为取消事件
                        super.onTouchEvent(ev1);//系统自带处理
                        return true;
                    }
                // A vertical or undecided release falls through to here and reaches ListView
                // unchanged.
                default:
                    break;
            }
            return super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Clears the pressed state on the current row and on the list itself, so a dragged row does
     * not stay highlighted.
     */
    private void clearPressedState() {
        //防止pre和cur都因为事件获取的     它们的pressed状态都清除
        if (mCurrentItemView != null) {
            mCurrentItemView.setPressed(false);
        }
        setPressed(false);
        refreshDrawableState();
    }

    /**
     * 显示删除按钮
     */
    private void showRight(View cur) {
        // Each call makes a new MoveHandler, so each animation keeps its own step state. arg1 is
        // the start scroll and arg2 the target, here the full strip width.
        MoveHandler handlerMove = new MoveHandler();
        Message msg = handlerMove.obtainMessage();
        msg.obj = cur;
        msg.arg1 = ((View) msg.obj).getScrollX();
        msg.arg2 = mRightViewWidth;
        msg.sendToTarget();//发送消息
        // A row hidden in the same release must not clear the flag set here.
        if (mHideTimer != null) {
            mHideTimer.cancel();
        }
        mIsShown = true;
        EventBus.getDefault().post(new CanMessageScollEvent(false));
    }

    /**
     * 隐藏删除按钮
     */
    private void hiddenRight(View cur) {
        // Returns early until some row has been touched.
        if (mCurrentItemView == null) {
            return;
        }
        MoveHandler handlerMove = new MoveHandler();
        Message msg = handlerMove.obtainMessage();
        msg.obj = cur;
        msg.arg1 = ((View) msg.obj).getScrollX();
        // Target 0 scrolls the row fully back to closed.
        msg.arg2 = 0;
        msg.sendToTarget();//发送消息
        // mIsShown is cleared 10 ms later on the Timer's own thread, and the true event is posted
        // from that thread as well, unless showRight opens a row first.
        mHideTimer = new Timer();
        mHideTimer.schedule(new TimerTask() {//如果在短距离内立即显示隐藏状态,那么onInterceptTouchEvent方法中混乱
            @Override
            public void run() {
                mIsShown = false;
                EventBus.getDefault().post(new CanMessageScollEvent(true));
            }
        }, 10L);
    }

    public boolean getIsAnimation() {
        return isAnimation;
    }

    private boolean isAnimation;

    /**
     * 按步长逐步滚动item，直到目标位置
     */
    @SuppressLint("HandlerLeak")
    class MoveHandler extends Handler {
        /**
         * Animation state kept between messages: fromX is the current scroll, toX the target, and
         * stepX the signed pixels per step, 0 when idle.
         */
        int fromX;
        int toX;
        View view;
        int stepX = 0;//每步滚动的像素数

        private boolean mIsInAnimation = false;

        public boolean getIsInAnimation() {
            return mIsInAnimation;
        }

        private void animatioOver() {
            isAnimation = false;
            mIsInAnimation = false;
            stepX = 0;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A stepX of 0 marks the first message of an animation. Later messages are the delayed
            // empty ones and reuse the stored state.
            if (stepX == 0) {
                if (mIsInAnimation) {
                    return;
                }
                isAnimation = true;
                mIsInAnimation = true;
                view = (View) msg.obj;
                fromX = msg.arg1;
                toX = msg.arg2;
                // From 0 to 200 this gives 10*200/100 = 20 px per step, so ten steps of 10 ms;
                // from 200 to 0 it gives -20.
                stepX = (int) (mDurationStep * (toX - fromX) * 1.0 / mDuration);//截断为整型
                if (stepX < 0 && stepX > -1) {
                    stepX = -1;
                } else if (stepX > 0 && stepX < 1) {
                    stepX = 1;
                }
                // Distances under 10 px jump straight to the target. This also covers every case
                // where truncation would make stepX 0.
                if (Math.abs(toX - fromX) < 10) {//如果距离不足10个像素
                    view.scrollTo(toX, 0);
                    animatioOver();
                    return;
                }
            }
            fromX += stepX;
            // Overshoot is clamped. From 0 to 205 the step is 20, so the row reaches 200, then
            // 220, which is past 205 and snaps to 205 as the last step.
            boolean isLastStep = (stepX > 0 && fromX > toX) || (stepX < 0 && fromX < toX);
            if (isLastStep) {
                fromX = toX;
            }
            view.scrollTo(fromX, 0);
            // Redraws the list so the row's new scroll shows.
            invalidate();
            if (!isLastStep) {
                // Sends an empty message with no obj. Because stepX is non-zero, the next call
                // skips setup.
                this.sendEmptyMessageDelayed(0, mDurationStep);
            } else {
                animatioOver();
            }
        }
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    public void setRightViewWidth(int mRightViewWidth) {
        this.mRightViewWidth = mRightViewWidth;
    }

    /**
     * These flags are checked against the DOWN point in onTouchEvent, so changing them mid-gesture
     * affects that gesture's next event.
     */
    public void setFooterViewCanSwipe(boolean mIsCanSwipe) {
        this.mIsFooterCanSwipe = mIsCanSwipe;
    }

    public void setHeaderViewCanSwipe(boolean mIsCanSwipe) {
        this.mIsHeaderCanSwipe = mIsCanSwipe;
    }

    public void setFooterAndHeaderCanSwipe(boolean mIsFooterCanSwipe, boolean mIsHeaderCanSwipe) {
        this.mIsHeaderCanSwipe = mIsHeaderCanSwipe;
        this.mIsFooterCanSwipe = mIsFooterCanSwipe;
    }

    /**
     * Closes the row last touched, with the same animation and delayed flag clear as a
     * touch-driven close.
     */
    public void hide() {
        hiddenRight(mCurrentItemView);
    }
}
