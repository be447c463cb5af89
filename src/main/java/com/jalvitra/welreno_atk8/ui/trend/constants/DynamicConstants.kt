/*
 * Holds the integer request codes this trend feature uses for gallery, camera, image-save, preview
 * and refresh results, plus two base URL strings.
 */
package com.jalvitra.welreno_atk8.ui.trend.constants

class DynamicConstants {
    companion object {
        //相册
        const val IMAGE_PICKER = 32001
        /** ================分享回调================= */
        const val REQUEST_SAVE_IMG_SUCCESS = 21004
        const val REQUEST_SAVE_IMG_FAIL = 21005
        const val REQUEST_CODE_GALLERY_TREN = 21006// 相册
        const val REQUEST_CODE_CAMER_TREND = 21007//拍照
        const val JUMP_TREND_INFO = 30006//详情
        const val PUBLISH_PIC_BROW = 21009 //图片预览页回调
        const val MEMBER_REFRESH = 32103//小组
        const val TOPIC_DETAIL_NEW_REFRESH = 32101//话题Detail最新页面刷新
        const val TOPIC_DETAIL_HOT_REFRESH = 32102//话题Detail热门标签刷新

        /**
         * Unlike the other values this is a mutable var, so it can be reassigned at runtime.
         */
        var TOPIC_DETAIL_H5 = "https://topics.example/active/topic-members/"
        const val TRENF_INFO_SHARE_H5 = "http://share.example/ask/"
    }
}
