/*
 * Keeps values in one static HashMap, so one screen can store an object under a key and another
 * can read or remove it later. Entries stay until they are removed.
 */
package com.welreno.ydlcommon.tool;

import java.util.HashMap;

/**
 * 页面间传递值缓存
 */
public class TransferCacheUtils {
    private static HashMap<Object, Object> cache = new HashMap<Object, Object>();

    /**
     * 存储传值
     */
    public static void putTransferData(Object key, Object value) {
        // A null key or value is ignored, so storing null never overwrites an existing entry.
        if (null != key && null != value) {
            cache.put(key, value);
        }
    }

    /**
     * 获取传值数据
     */
    public static Object getTransferData(Object key) {
        Object o = null;
        if (key != null && cache != null) {
            try {
                o = cache.get(key);
            } catch (Exception e) {
            }
        }
        return o;
    }

    /**
     * 获取Integer型传值数据
     */
    public static int getTransferDataForInt(Object key) {
        int i = -1;
        if (key != null && cache != null) {
            try {
                Object o = cache.get(key);
                // A missing key and a value that is not an Integer both give -1, because the
                // failed cast is caught. A stored -1 looks the same.
                i = (o == null) ? -1 : (int)(cache.get(key));
            } catch (Exception e) {
            }
        }
        return i;
    }

    /**
     * 删除传值数据
     */
    public static Object removeTransferData(Object key) {
        Object o = null;
        if (key != null && cache != null) {
            try {
                o = cache.remove(key);
            } catch (Exception e) {
            }
        }
        return o;
    }
}
