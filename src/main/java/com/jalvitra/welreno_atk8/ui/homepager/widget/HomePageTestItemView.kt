/*
 * Shows up to three test tiles, each a square image with a title under it, in a FrameLayout whose
 * inflated header has a tv_more that reports a "more tests" click. setData copies the list,
 * removes the views built by the previous call, then builds and fills a fresh ImageView and
 * TextView pair for each shown index. Both views are placed by absolute margins derived from
 * testViewWidth, and clicks on either report the item's testId.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.view.GlideRoundTransform
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.ScreenUtil
import com.welreno.ydlcommon.utils.tools.RxImageTool
import kotlinx.android.synthetic.main.item_homepager_test_view.view.*

class HomePageTestItemView(var mActivity: Activity,var event: IHomePagerEvent):FrameLayout(mActivity) {

    // Owned copy of the last non-empty list given to setData; it is cleared and refilled rather
    // than replaced, so the caller's list is not held.
    var mDataList:List<HomepagerBodyBean>? = null
    var testViewWidth = 0
    // Image and title views currently added for the shown items; the two lists grow and shrink in
    // pairs, so index i in both belongs to the same item.
    var imageCacheList:List<ImageView>? = null
    var textCacheList:List<TextView>? = null

    init{
        val testViewParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(mActivity, R.layout.item_homepager_test_view,this)
        layoutParams = testViewParams
        // The three tiles share the screen width less 45dp: 15dp on the left, two 7dp gaps, and
        // the rest on the right. For example, 1080px at 3px per dp gives (1080 - 135) / 3 = 315px.
        testViewWidth = (ScreenUtil.screenWidth - RxImageTool.dp2px(45f)) / 3
        tv_more.setOnClickListener{event.viewMoreClick(IHomePagerEvent.TYPE_MORE_TEST)}
    }


    // An empty list only hides the view and leaves the earlier tiles in place. A non-empty list
    // rebuilds every tile and shows the view.
    fun setData(list:List<HomepagerBodyBean>){
        if(!list.isEmpty()){
            visibility = View.VISIBLE
            if(imageCacheList == null)
                imageCacheList  = ArrayList<ImageView>()
            if(textCacheList == null)
                textCacheList  = ArrayList<TextView>()
            if(mDataList == null){
                mDataList = ArrayList()
            }else{
                (mDataList as ArrayList).clear()
            }
            (mDataList as ArrayList).addAll(list)

            // drop the views created for the previous data
            while (imageCacheList!!.size > 0){
                // Removal starts from the last index, so removeAt shifts nothing, and the image
                // and text lists shrink together.
                removeView((imageCacheList as ArrayList)[imageCacheList!!.size - 1])
                removeView((textCacheList as ArrayList)[textCacheList!!.size - 1])
                (imageCacheList as ArrayList).removeAt(imageCacheList!!.size - 1)
                (textCacheList as ArrayList).removeAt(textCacheList!!.size - 1)
            }
            val size = (mDataList as ArrayList).size
            var i = 0
            // Only the first three items get views; any further entries stay in mDataList and are
            // not shown.
            while (i < size && i <= 2){
                // The caches were emptied just above, so each index gets a newly created image and
                // title pair here.
                if (i > imageCacheList!!.size - 1) {
                    val ivTest = createImageView(i)
                    (imageCacheList as ArrayList).add(ivTest)
                    val tvTest = createTextView(i)
                    (textCacheList as ArrayList).add(tvTest)
                }
                setImageData((mDataList as ArrayList)[i],imageCacheList!![i])
                setTextData((mDataList as ArrayList)[i],textCacheList!![i])
                i++;
            }
        }else{
            visibility = View.GONE
        }
    }

    private fun setTextData(homepagerBodyBean: HomepagerBodyBean, view:TextView) {
        view.text = ""
        view.text = homepagerBodyBean.testTitle
        view.setOnClickListener{ event.testClick(homepagerBodyBean.testId)}
    }

    private fun setImageData(homepagerBodyBean: HomepagerBodyBean, view:ImageView) {
        // The bitmap is requested at tile size, fitted inside it and given 6dp rounded corners.
        val myOptions = RequestOptions()
                .override(testViewWidth, testViewWidth)
                .fitCenter()
                .transform(GlideRoundTransform(mActivity, RxImageTool.dp2px(6f))) as RequestOptions
        GlideApp.with(mActivity)
                .asBitmap()
                .load(homepagerBodyBean.testImageUrl)
                .apply(myOptions)
                .into(object : SimpleTarget<Bitmap>(){
                    // The tile stays empty until the load completes. The bitmap is then wrapped,
                    // together with the test-count icon, its background and testNum, in a
                    // CoustomDrawable. A null bitmap throws at resource!!.
                    override fun onResourceReady(resource: Bitmap?, transition: Transition<in Bitmap>?) {
                        val testNumBitmap = BitmapFactory.decodeResource(resources, com.jalvitra.welreno_atk8.R.drawable.icon_test_num)
                        val testNumDrawable = ResourcesCompat.getDrawable(resources, com.jalvitra.welreno_atk8.R.drawable.home_pager_test_num_background,null)!!
                        val coustomDrawable = CoustomDrawable(resource!!, testNumBitmap, testNumDrawable, homepagerBodyBean.testNum)
                        view.setImageDrawable(coustomDrawable)
                    }
                })
        // The click is attached at once, so the tile is clickable before its image arrives.
        view.setOnClickListener { event.testClick(homepagerBodyBean.testId) }
    }

    private fun createTextView(index: Int): TextView {
        val testName = TextView(mActivity)
        val textLayoutParams = FrameLayout.LayoutParams(testViewWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
        testName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        testName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3D3D3D))
        testName.maxLines = 2
        testName.ellipsize = TextUtils.TruncateAt.valueOf("END")
        textLayoutParams.bottomMargin = RxImageTool.dp2px(33f)
        // The image's top is 57dp and its height is testViewWidth, so this puts the title 13dp
        // below it; the 33dp bottom margin adds height to the wrap-content frame.
        textLayoutParams.topMargin = testViewWidth + RxImageTool.dp2px(70f)
        // This matches the image's left offset, so each title lines up under its tile. With 315px
        // tiles at 3px per dp, index 2 gives 45 + 630 + 42 = 717px.
        textLayoutParams.leftMargin = RxImageTool.dp2px(15f) + testViewWidth * index + RxImageTool.dp2px(7f) * index
        testName.layoutParams = textLayoutParams
        this.addView(testName)
        return testName
    }

    private fun createImageView(index: Int): ImageView {
        val testIv = ImageView(mActivity)
        val localLayoutParams = FrameLayout.LayoutParams(testViewWidth, testViewWidth)
        val leftMargin = RxImageTool.dp2px(15f) + testViewWidth * index + RxImageTool.dp2px(7f) * index
        val topMargin = RxImageTool.dp2px(57f)
        localLayoutParams.leftMargin = leftMargin
        localLayoutParams.topMargin = topMargin
        testIv.layoutParams = localLayoutParams
        this.addView(testIv)
        return testIv
    }
}
