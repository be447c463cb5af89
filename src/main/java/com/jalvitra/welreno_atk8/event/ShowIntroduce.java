package com.jalvitra.welreno_atk8.event;

/**
 * Posted after a paid answer or thanks, carrying the answer's id.
 */
public class ShowIntroduce {
    public int answerId;

    public ShowIntroduce(int answerId) {
        this.answerId = answerId;
    }
}
