package com.jalvitra.welreno_atk8.ui.trend.http.param

import com.evbevia.lib.net.BaseCommand

/**
 * 点赞、取消点赞
 * @param type 2：心事 3：评论
 * @param topic_id 心事或评论的id
 */
class ZanAction(var type: String, var topic_id: String) : BaseCommand()
