/*
 * Shares a web link through the social share library. getInstance lazily creates one shared
 * ShareUtils. share builds a link card from a title, a URL, an optional description and an
 * optional thumbnail. It then opens a share board that lists four platforms. The share callbacks
 * only log the result, except onError, which also shows the error message as a toast.
 */
package com.jalvitra.welreno_atk8.tool

import android.app.Activity
import android.util.Log
import com.netease.nim.uikit.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig

class ShareUtils{

    companion object {
        private var shareUtilsInstance: ShareUtils? = null
        @JvmStatic
        fun getInstance(): ShareUtils = shareUtilsInstance ?: synchronized(ShareUtils::class.java){
                    shareUtilsInstance?: ShareUtils().also { shareUtilsInstance = it }
                }
    }

    fun share(share_title: String? , share_url: String? , share_context :String?, share_head: String?, activity: Activity) {
        // Title and URL are required. If either is missing the user sees a toast and no share
        // board opens.
        if(share_title==null || share_url == null){
            ToastUtil.toastShort(activity,"缺少分享参数")
            return
        }
        // A null or empty description falls back to the title. For example, share_context "" gives
        // a description equal to share_title.
        val des = if(share_context.isNullOrEmpty()) share_title else share_context
        val web = UMWeb(share_url)
        web.title = share_title
        // A thumbnail is attached only when share_head is non-empty.
        if(!share_head.isNullOrEmpty()){
            web.setThumb(UMImage(activity,share_head))
        }
        web.description = des
        //隐藏配置
        val mShareBoardConfig = ShareBoardConfig()
        //hide viewpager indicator
        mShareBoardConfig.setIndicatorVisibility(false)
        // The display list limits the board to these four targets, and the callback receives the
        // outcome for whichever target the user picks.
        ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {
                        Log.e("ydl", "开始分享------")
                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        Log.e("ydl", "分享结束------")
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Log.e("ydl", "分享出错------" + throwable.message)
                        ToastUtil.toastShort(activity, throwable.message)
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        Log.e("ydl", "分享取消------")
                    }
                }).open(mShareBoardConfig)
    }
}
