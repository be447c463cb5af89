/*
 * Holds two lists of RecommendTopic read from the JSON keys "my" and "list"; either stays null
 * when its key is absent.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

import java.util.List;

public class TopicListDataBean {
    public List<RecommendTopic> my;
    public List<RecommendTopic> list;
}
