/*
 * Pairs a uid string with a content string, both public and set by the constructor.
 */
package com.jalvitra.welreno_atk8.event;

public class MsgContentUpDateEvent {
    public MsgContentUpDateEvent(String uid, String content) {
        this.uid = uid;
        this.content = content;
    }


    public String uid;
    public String content;
}
