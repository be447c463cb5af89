/*
 * Stores a single M callback in a public static field, which setM overwrites. M declares four
 * methods for pushing updates and refreshes.
 */
package com.netease.nim.uikit;

public class MsgReceiverNI {
    public static M mm;

    public static void setM(M m){
        MsgReceiverNI.mm=m;
    }

    public interface M {
        public void upadtaMsg(String s1,String s2);
        public void refresh();
        public void updataUm(String accid,int um);
        public void updataTime(String orderId,String sessionID);
    }
}
