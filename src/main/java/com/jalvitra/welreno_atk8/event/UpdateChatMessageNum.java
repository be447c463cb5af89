/*
 * Carries a public boolean isFresh, which stays false unless the one-argument constructor sets it.
 */
package com.jalvitra.welreno_atk8.event;

public class UpdateChatMessageNum {
    public boolean isFresh = false;
    public UpdateChatMessageNum(){}
    public UpdateChatMessageNum(boolean isFresh){
        this.isFresh = isFresh;
    }
}
