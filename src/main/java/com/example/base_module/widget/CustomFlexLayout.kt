/*
 * Draws a list of strings as rounded, wrapped tags directly on one View's canvas and reports which
 * tag was tapped by index. setList stores the strings and requests layout. onMeasure runs a
 * wrapping pass to compute the height, and onDraw repeats the same pass to paint each tag and
 * record its bounds in itemPointList. onTouchEvent hit-tests against those recorded bounds, so
 * taps resolve only against the most recent draw. Sizes, colors and the font are read from styled
 * attributes only in the AttributeSet constructor.
 */
package com.example.base_module.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.example.base_module.R
import com.welreno.ydlcommon.utils.tools.RxImageTool

class CustomFlexLayout : View {

    constructor(mContext:Context):super(mContext){
        init()
    }

    constructor(mContext:Context,attrs:AttributeSet):super(mContext,attrs){
        init()
        initData(mContext,attrs)
    }

    //数据
    private var list:MutableList<String> = mutableListOf<String>()

    private var marginV = RxImageTool.dp2px(5f)
    private var marginH = RxImageTool.dp2px(5f)

    private var paddingV = RxImageTool.dp2px(12f)
    private var paddingH = RxImageTool.dp2px(16f)

    private var radius = RxImageTool.dp2px(4f)

    private var backColor = Color.parseColor("#F7F7F7")
    private var textColor = Color.parseColor("#B3B3B3")
    private var textSize = RxImageTool.dp2px(14f)

    private var mPath:Path? = null
    private var mPaint:Paint?=null
    private var textPaint:Paint?=null

    private var nowWidth:Int = 0
    private var nowHeight:Int = 0
    private var mWidth:Int = 0
    private var mHeight:Int = 0

    /**
     * Full height of one row: top and bottom margin plus top and bottom padding plus
     * getFontHeight, computed in initData.
     */
    private var rectHeight : Int= 0 //item的高度

    private var listener : OnFlexClickListener?=null

    fun setList(list:List<String>){
        this.list = list as MutableList<String>
        itemPointList = ArrayList<ItemPoint>(list.size)
        requestLayout()
    }

    private fun initData(mContext:Context,attrs: AttributeSet){
        var a = mContext.theme.obtainStyledAttributes(attrs,R.styleable.CustomFlexLayout,0,0)
        //垂直和水平，内边距和上下左右的边距，都可以定义的离
        marginV = RxImageTool.dp2px(a.getInt(R.styleable.CustomFlexLayout_margin_v,5).toFloat())
        marginH = RxImageTool.dp2px(a.getInt(R.styleable.CustomFlexLayout_margin_h,5).toFloat())

        paddingV = RxImageTool.dp2px(a.getInt(R.styleable.CustomFlexLayout_padding_v,12).toFloat())
        paddingH = RxImageTool.dp2px(a.getInt(R.styleable.CustomFlexLayout_padding_h,16).toFloat())

        radius = RxImageTool.dp2px(a.getInt(R.styleable.CustomFlexLayout_radius,4).toFloat())

        backColor = a.getColor(R.styleable.CustomFlexLayout_back_color,Color.parseColor("#F7F7F7"))
        textColor = a.getColor(R.styleable.CustomFlexLayout_text_color,Color.parseColor("#242424"))
        textSize = RxImageTool.dp2px(a.getInt(R.styleable.CustomFlexLayout_custom_text_size,10).toFloat())

        mPaint!!.setColor(backColor)
        mPaint!!.setAntiAlias(true)
        mPaint!!.setDither(true)
        mPaint!!.style = Paint.Style.FILL

        textPaint!!.setColor(textColor!!)
        textPaint!!.textSize = (textSize!!).toFloat()
        textPaint!!.setAntiAlias(true)
        textPaint!!.setDither(true)
        textPaint!!.style = Paint.Style.FILL

        // For example, marginV 10, paddingV 24 and a font height of 22 give 20 + 48 + 22 = 90 px
        // per row.
        rectHeight = marginV*2 + paddingV*2+ getFontHeight(textPaint!!)
        val isHalfCircle = a.getBoolean(R.styleable.CustomFlexLayout_is_half_circle,false)


        // A half-circle style sets the corner radius to half the row height, so the short ends of
        // each tag are fully rounded.
        if(isHalfCircle){
            radius = rectHeight / 2
        }
        a.recycle()
    }

    private fun init(){
        mPaint = Paint()
        textPaint = Paint()
        mPath = Path()

        nowWidth = 0
        nowHeight = 0


    }
    //获取文字对的长度
    private fun getTextLength(text: String):Int{
        return textPaint!!.measureText(text).toInt()
    }

    //item的宽度
    private fun getRectWidth(text: String):Int{
        // A tag spans its text width plus padding and margin on both sides; the margin lies
        // outside the painted background and acts as the gap between tags.
        return marginH *2 +
                paddingH *2 +
                getTextLength(text)
    }

    //由文字算出的View的高度
    //此时的Y是基线位置，FontMetrics描述了关于字体排版的各种规范
    private fun getFontHeight(paint: Paint):Int{
        val fm = paint.fontMetrics
        // top is negative above the baseline and bottom is positive below it, so this returns the
        // extent above minus the extent below: with top -30 and bottom 8 the result is 30 - 8 =
        // 22.
        return -( fm!!.bottom + fm.top).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        nowWidth = 0
        // Height starts at one row, so an empty list still measures rectHeight tall.
        nowHeight = rectHeight

        mWidth = measuredWidth  //得到View自己的宽度
        for(t in list){
            val width = getRectWidth(t)
            //判断是否换行
            if(nowWidth + width <= mWidth){
                nowWidth += width
            }else{
                nowWidth = width
                nowHeight += rectHeight
            }
        }

        mHeight = nowHeight
        // The width is whatever super.onMeasure resolved; the height spec is not consulted.
        setMeasuredDimension(mWidth,mHeight)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Repeats the measuring pass so tags land on the same rows onMeasure counted; a wrapped
        // item starts at x 0 of the next row.
        nowWidth = 0
        nowHeight = 0
        itemPointList?.clear()

        list.forEachIndexed { index, t ->
            val width = getRectWidth(t)
            if(nowWidth + width <=  mWidth){
                drawItem(t,nowWidth,nowHeight,getRectWidth(t),canvas,index)
                nowWidth += width
            }else{
                nowWidth = 0
                nowHeight += rectHeight
                drawItem(t,nowWidth,nowHeight,getRectWidth(t),canvas,index)
                nowWidth += width
            }
        }

    }

    inner class ItemPoint(var l :Int,var t:Int,var r : Int,var b:Int)
    private var itemPointList :ArrayList<ItemPoint>?=null


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun drawItem(text:String,startX:Int,startY:Int,rectWidth:Int,canvas: Canvas,index:Int){
        // The list was cleared at the start of onDraw and items arrive in order, so index equals
        // the current size here and bounds line up with list positions.
        itemPointList!!.add(index, ItemPoint(
                startX + marginH,
                startY + marginV,
                startX + rectWidth - marginH,
                rectHeight + startY - marginV))
        /*画背景*/
        canvas.drawRoundRect(marginH + startX.toFloat(),
                marginV + startY.toFloat(),
                startX + rectWidth - marginH.toFloat(),
                rectHeight + startY - marginV.toFloat(),
                radius!!.toFloat(),
                radius!!.toFloat(),
                mPaint)

        // Centers the text across the full item width, which matches the painted background
        // because margin and padding are equal on both sides.
        val startPointX = startX + rectWidth / 2 - getTextLength(text) / 2
        // Putting the baseline half of getFontHeight below the row center centers the glyph box:
        // with top -30 and bottom 8 the baseline sits 11 below center, so the box spans center-19
        // to center+19.
        val startPointY = startY + getFontHeight(textPaint!!)/2 + rectHeight / 2

        canvas.drawText(text,startPointX.toFloat(),startPointY.toFloat(),textPaint)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN ->{
                var mx = event.x
                var my = event.y

                // Only ACTION_DOWN is tested. The first rect containing the point is reported
                // and the event is consumed. Misses fall through
                // to super.
                for(index in 0 until (itemPointList?.size ?: 0)){
                    var point = itemPointList!![index]
                    // Bounds are inclusive and exclude the margins, so a tap in the gap between
                    // tags matches nothing.
                    if( mx <= point.r) { //如果比最右边小
                        if( mx >= point.l){ //如果比最左边大
                            if(my >= point.t){ //如果比最上边大
                                if(my <= point.b) { //如果比最下边小
                                    listener?.onClickBack(index)
                                    return true
                                }
                            }
                        }
                    }
                }

            }
        }
        return super.onTouchEvent(event)
    }

    interface OnFlexClickListener{
        fun onClickBack(index: Int)
    }

    fun setListener(listener: OnFlexClickListener){
        this.listener = listener
    }

    companion object {
        private var TAG = "FlexLayout"
    }

}
