/*
 * Carries a single integer position, stored in a public field by the constructor.
 */
package com.jalvitra.welreno_atk8.event;

public class DeleteReplyEvent {
    public int position;
    public DeleteReplyEvent(int position){
        this.position = position;
    }
}
