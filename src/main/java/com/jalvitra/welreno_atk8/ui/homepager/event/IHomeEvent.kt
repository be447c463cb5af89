package com.jalvitra.welreno_atk8.ui.homepager.event

/**
 * Describe:定义首页相关的跳转事件
 */
interface IHomeEvent {
    /**
     * HomeImpl implements these. Most handlers open the login screen instead of the target when
     * the user is logged out.
     */
    fun chat()// 智能客服
    fun bannerclick(linkUrl: String?)//banner
    fun categoryClick(linkUrl: String?)//category
    /**
     * The position is passed on to the view unchanged, together with a type.
     */
    fun confidePlay(musicUrl: String?,imageUrl:String?,position: Int)//心声播放
    fun confidePause(position: Int)//心声暂停
    fun fmPlay(musicUrl: String?,imageUrl:String?,position: Int)//FM播放
    fun fmPause(position: Int)//FM暂停
    fun fmMoreClick()//FM更多
    fun testClick(testId: String?)//测评详情
    fun testMoreClick()//测评列表
    fun trendMoreClick()//心声广场
    fun confideClick(linkUrl: String?)//心声电台
    fun confideMoreClick()//心声电台更多
    fun courseClick(linkUrl: String?)//课程
    fun courseMoreClick()//课程更多
    fun expertClick(linkUrl: String?)//咨询师
    fun expertMoreClick()//咨询师更多
    fun articleClick(linkUrl: String?)//文章

}
