package com.jalvitra.welreno_atk8.tool;

/**
 * Codes are matched by number, so a new code must not reuse any existing value.
 */
public interface Constants {
    int REQUEST_CODE_GALLERY_HEAD = 21001;// 跳到相册  编辑头像
    int REQUEST_CODE_CAMER_HEAD = 21002;// 拍照  编辑头像
    int REQUEST_CODE_CUT = 21003;// 裁剪头像
    int REQUEST_SAVE_IMG_SUCCESS = 21004;// 保存成功
    int REQUEST_SAVE_IMG_FAIL = 21005;// 保存失败

    int REQUEST_CODE_GALLERY_TREN = 21006;// 相册 【发表动态】
    int REQUEST_CODE_CAMER_TREND = 21007;// 拍照 【发表动态】
    int REQUEST_CODE_SELECT_TOPIC = 21008;// 选择话题 【 发表动态 】
    int PUBLISH_PIC_BROW = 21009;  //选择图片返回参数

    // 填写资料
    int REQUEST_CODE_FILL_GALLERY_HEAD = 21011;
    int REQUEST_CODE_FILL_CAMER_HEAD = 21012;

    int JUMP_TREN_INFO_NEW = 30001;// 跳转到动态详情的新回复
    int JUMP_TREN_INFO_HOT = 30002;// 跳转到动态详情的热门回复
    int JUMP_TOPIC_INFO = 30003;// 跳转到话题详情
    int JUMP_MEMBER_INFO = 30004;// 跳转到个人信息页
    int JUMP_MY_TREND = 30005;// 跳转到我的动态

    int TREN_INFO_CHANGE = 31001;// 动态详情数据改变 【 关注 、 取消关注 、回帖成功 】

    int TOPIC_DETAIL_NEW_REFRESH = 32101;// 发表动态成功后  刷新话题详情接口
    int TOPIC_DETAIL_HOT_REFRESH = 32102;// 同上
    int MEMBER_REFRESH = 32103;// 同上 【个人信息】

    int MY_TREND_REFRESH = 32104;// 同上 【我的动态】

    /**
     * This sits in the 32xxx range next to the refresh codes.
     */
    int IMAGE_PICKER = 32001;
}
