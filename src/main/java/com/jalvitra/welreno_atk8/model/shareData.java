package com.jalvitra.welreno_atk8.model;

import java.io.Serializable;

/**
 * What a share of a page shows: its link, title, description and cover image.
 */
public class shareData implements Serializable {
    private String share_url;
    private String title;
    private String desc;
    private String cover;

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }
}
