/*
 * Quantity selector made of a minus button, a number label and a plus button. The count starts at
 * 1, and each tap changes it by one, updates the label and passes the new value to the optional
 * listener. getCurrentNum returns the same value for callers that read it directly.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitra.welreno_atk8.R;

public class SelectNumView extends LinearLayout
{
    @BindView(R.id.iv_min)
    ImageView iv_min;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    public interface NumChangeListener{
        void numChange(int currentNum);
    }
    NumChangeListener listener;
    public void setListener(NumChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at 1, and nothing here writes the label at startup, so the text from the layout shows
     * until the first tap.
     */
    int currentNum=1;


    public SelectNumView(Context context)
    {
        super(context);
        init();
    }

    public SelectNumView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SelectNumView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init()
    {   View view = inflate(getContext(), R.layout.ui_select_num,this);
        ButterKnife.bind(this,view);



    }

    @OnClick({R.id.iv_min, R.id.iv_add})
    void click(View view){
        switch (view.getId())
        {
            case R.id.iv_min:
                // The count never drops below 1: a minus tap at 1 changes nothing and fires no
                // callback.
                if(currentNum>1)
                {
                    currentNum--;
                    tv_num.setText(currentNum+"");
                    // The listener is optional; when none is set, only the label updates.
                    if(listener!=null){
                        listener.numChange(currentNum);
                    }
                }

                break;
            case R.id.iv_add:
                // Plus has no upper check here, so every tap increments the count, updates the
                // label and notifies.
                currentNum++;
                tv_num.setText(currentNum+"");
                if(listener!=null){
                    listener.numChange(currentNum);
                }
                break;
        }
    }
    public int getCurrentNum(){
        return currentNum;
    }

}
