/*
 * EditText that caps the input length and draws the remaining character count in its bottom-right
 * corner. init reads four styled attributes, installs a length filter and registers a TextWatcher.
 * The watcher recomputes the remaining count and requests a redraw, and onDraw paints that count
 * over the normal text.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.jalvitra.welreno_atk8.R;

public class NumLimitEditTextView extends EditText
{
	/**
	 * Computed during field initialization after super returns, so getContext is already set; 14sp
	 * is converted to pixels.
	 */
	final int DEFAULT_LIMIT_NUM_TEXT_SIZE=(int)getRawSize(TypedValue.COMPLEX_UNIT_SP, 14);
	final int DEFAULT_LIMIT_NUM=40;
	final boolean DEFAULT_IS_HIDE_LIMIT_NUM=false;
	final int DEFAULT_LIMIT_NUM_TEXT_COLOR=Color.BLACK;

	int mLimitNum=DEFAULT_LIMIT_NUM;
	int mLimitNumTextColor=DEFAULT_LIMIT_NUM_TEXT_COLOR;
	int mLimitNumTextSize=DEFAULT_LIMIT_NUM_TEXT_SIZE;
	boolean mHideLimitNum=false;
	int mShowNum;

	Paint mTextPaint;

	public NumLimitEditTextView(Context context)
	{
		super(context);
		init(null, 0);
	}

	public NumLimitEditTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);		
		init(attrs, 0);
	}

	public NumLimitEditTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr);
	}

	private void init(AttributeSet attrs, int defStyleAttr)
	{
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.NumLimitEditTextView, defStyleAttr, 0);

		// Reads attributes by position 0 to 3 of the NumLimitEditTextView styleable and falls back
		// to the defaults above when one is absent.
		mLimitNum=a.getInt(0, DEFAULT_LIMIT_NUM);
		mHideLimitNum=a.getBoolean(1, DEFAULT_IS_HIDE_LIMIT_NUM);
		mLimitNumTextSize=a.getDimensionPixelOffset(2, DEFAULT_LIMIT_NUM_TEXT_SIZE);
		mLimitNumTextColor=a.getColor(3, DEFAULT_LIMIT_NUM_TEXT_COLOR);
		a.recycle();
		
		// A negative limit installs no filter, so input stays unbounded while the counter still
		// shows the limit minus the length.
		if(mLimitNum>=0)
		{
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(mLimitNum) });
		}
		
		mShowNum=mLimitNum;
		

		mTextPaint=new Paint();
		mTextPaint.setColor(mLimitNumTextColor);
        mTextPaint.setTextSize(mLimitNumTextSize);
        mTextPaint.setAntiAlias(true);  
		
        addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Remaining count equals the limit minus the current length; for example, a limit
				// of 40 with 12 characters shows 28.
				mShowNum=mLimitNum-s.length();
				postInvalidate();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(!mHideLimitNum)
		{
			// x reserves the width of "100", room for a three-digit count at the right edge. y is
			// height - (bottom - top) + (-top), which is about height - bottom, so the descent
			// touches the bottom edge; with top -15 and bottom 4, y is height - 4.
			canvas.drawText(""+mShowNum, getWidth()-mTextPaint.measureText("100"),
					getHeight() - getTextHight(mTextPaint)+ getTextBaseLine(mTextPaint) , mTextPaint);

		}
	}
	

	public float getRawSize(int unit, float size) {
		Context c = getContext();

		Resources r;

		// Falls back to the system resources when no context is available.
		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();

		return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
	}

	
	int getTextHight(Paint p){		
		Paint.FontMetrics fm = p.getFontMetrics();
		// Adding 0.5 before the truncating cast rounds the line height to the nearest pixel.
		return (int) (fm.bottom-fm.top+0.5f);
	}

	int getTextBaseLine(Paint p){		
		Paint.FontMetrics fm = p.getFontMetrics();
		return (int) (-fm.top);
	}
	
}
