/*
 * Card attachment for a test result, with title, head, url, id and share_url packed into data; its
 * type code is whatever the caller passes.
 */
package com.jalvitra.welreno_atk8.IM.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享给对方的心理测试(结果)卡片。
 */
public class CustomAttachmentTest extends CustomAttachment {

    private final String title;
    private final String head;
    private final String url;
    private final int id;
    private final String share_url;

    public CustomAttachmentTest(int type, String title, String head, String url, int id, String share_url) {
        super(type);
        this.title = title;
        this.head = head;
        this.url = url;
        this.id = id;
        this.share_url = share_url;
    }

    @Override
    protected void packData(JSONObject data) throws JSONException {
        data.put("title", title);
        data.put("head", head);
        data.put("url", url);
        // id is an int, so it always appears in data, while any null string field is dropped from
        // it.
        data.put("id", id);
        data.put("share_url", share_url);
    }
}
