/*
 * Composes one badge image from its parts: the main bitmap is stretched over the drawable's
 * bounds, and the background drawable is pinned at its intrinsic size to the right edge. The icon
 * bitmap goes in a small fixed box on that background, with optional text centred over it. The
 * constructor measures the source rects and builds the paint once, and draw reads them on every
 * frame. setColor and setTextSize only take effect at the next draw. If either bitmap is null,
 * nothing is set up and draw paints nothing.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils

import com.welreno.ydlcommon.utils.tools.RxImageTool

class CoustomDrawable(
        mainBitmap: Bitmap?,
        iconBitmap: Bitmap?,
        backgroundDrawable: Drawable?,
        textStr: String?
) : Drawable() {

    private var paint: Paint? = null

    private var mainBitmap: Bitmap? = mainBitmap
    private var iconBitmap: Bitmap? = iconBitmap
    private var backgroundDrawable: Drawable? = backgroundDrawable
    private var textStr: String? = textStr

    private var mainRect: Rect? = null
    private var iconRect: Rect? = null

    /**
     * The values -1 and 0 mean "keep the paint's initial colour and 10dp size"; draw overrides the
     * paint only after setColor or setTextSize has changed them.
     */
    private var textColor: Int? = -1
    private var textSize: Float? = 0f

    init {
        initArc()
    }

    private fun initArc() {
        // When both bitmaps are given, backgroundDrawable must also be non-null or the !! below
        // throws.
        if (mainBitmap != null && iconBitmap != null) {
            mainRect = Rect(0, 0, mainBitmap!!.width, mainBitmap!!.height)
            iconRect = Rect(0, 0, iconBitmap!!.width, iconBitmap!!.height)
            backgroundDrawable!!.setBounds(0, 0, backgroundDrawable!!.intrinsicWidth, backgroundDrawable!!.intrinsicHeight)
            paint = Paint()
            paint?.isAntiAlias = true
            paint?.textSize = RxImageTool.dp2px(10f).toFloat()
            paint?.color = Color.parseColor("#FFFFFF")

        }
    }

    override fun draw(canvas: Canvas) {
        if (mainBitmap != null && iconBitmap != null) {
            canvas.drawBitmap(mainBitmap!!, mainRect, bounds, null)
            // This is the x where the background starts so that its right edge meets bounds.right,
            // e.g. a bounds.right of 200 and a 40px-wide background give 160.
            val left = bounds.right - backgroundDrawable!!.bounds.right.toFloat()
            canvas.save()
            canvas.translate(left, 0f)
            backgroundDrawable?.draw(canvas)
            canvas.restore()
            if (iconBitmap != null) {
                // The icon box is 7dp by 8dp, offset 6dp from the background's left and 3dp from
                // the top, whatever the icon's own size is.
                val rectIcon = Rect(left.toInt() + RxImageTool.dp2px(6f),
                        RxImageTool.dp2px(3f), left.toInt() + RxImageTool.dp2px(13f), RxImageTool.dp2px(11f))
                canvas.drawBitmap(iconBitmap!!, iconRect, rectIcon, null)
            }
            if (!TextUtils.isEmpty(textStr)) {
                val rectText = Rect()
                paint?.getTextBounds(textStr!!, 0, textStr!!.length, rectText)
                // The centre x sits half of (background width minus icon width) in from the right
                // edge, e.g. 200 - (40 - 10) / 2 = 185. tvY is the baseline, e.g. a background
                // height of 20 and a text height of 8 give 20 - 6 = 14.
                val tvX = (bounds.right - (backgroundDrawable!!.bounds.right - iconBitmap!!.width) / 2).toFloat()
                val tvY = (backgroundDrawable!!.bounds.bottom - (backgroundDrawable!!.bounds.bottom - rectText.height()) / 2).toFloat()
                paint?.textAlign = Paint.Align.CENTER
                if (textColor == null || textColor != -1) {
                    // Overrides are written into the shared paint, so they persist for later
                    // draws.
                    paint?.color = textColor!!
                }
                if (textSize != 0.toFloat()) {
                    paint?.textSize = textSize!!
                }
                canvas.drawText(textStr!!, tvX, tvY, paint!!)
            }
        }

    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @SuppressLint("WrongConstant")
    override fun getOpacity(): Int {
        return 0
    }

    fun setColor(color: Int) {
        this.textColor = color
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize

    }

}
