/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.welreno.ydlcommon.interfaces;

public interface OnDelayListener {
    /**
     * 延迟执行的方法
     */
    void doSomething();
}
