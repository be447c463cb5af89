package com.jalvitra.welreno_atk8.ui.trend.http.param

import com.evbevia.lib.net.BaseCommand

/**
 * 评论或回复
 * @param type 1：评论心事 2：回复评论
 * @param id type为1时是心事id，为2时是评论id
 * @param content 内容
 */
class CommentOrReplyCmd(var type: String, var id: String, var content: String) : BaseCommand()
