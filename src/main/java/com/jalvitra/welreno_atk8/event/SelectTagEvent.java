/*
 * Carries one public integer selectNum, copied from the constructor argument selecNum.
 */
package com.jalvitra.welreno_atk8.event;

public class SelectTagEvent {
    public int selectNum ;
    public SelectTagEvent(int selecNum){
        this.selectNum = selecNum;
    }
}
