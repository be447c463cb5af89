/*
 * Passes objects between parts of the app through one static map shared by the whole process; an
 * entry stays until removeTransferData takes it out.
 */
package com.jalvitra.welreno_atk8.tool;

import java.util.HashMap;

public class TransferCacheUtils {
    private static HashMap<Object, Object> cache = new HashMap<Object, Object>();

    // 放东西的地方
    public static void putTransferData(Object key, Object value) {
        // Null keys and values are ignored without error; putting an equal key again replaces the
        // earlier value.
        if (key == null || value == null)
            return;
        cache.put(key, value);
    }

    // 获取
    public static Object getTransferData(Object key) {
        Object obj = null;
        if (key == null || cache == null)
            return null;
        try {
            obj = cache.get(key);
        } catch (Exception e) {

        }
        return obj;
    }
    public static int getTransferDataForInt(Object key) {
        int datas = -1;
        if (key == null || cache == null)
            return -1;
        try {
            if(cache.get(key) == null){
                return -1;
            }else{
                // A value that is not an Integer makes the cast throw; the catch swallows it and
                // -1 is returned, the same as for a missing key or a stored -1.
                datas = (int) cache.get(key);
            }
        } catch (Exception e) {

        }
        return datas;
    }

    // 释放
    public static Object removeTransferData(Object key) {
        Object obj = null;
        if (key == null || cache == null)
            return null;
        try {
            // Returns the removed value, or null if there was none.
            obj = cache.remove(key);
        } catch (Exception e) {

        }
        return obj;
    }

}
