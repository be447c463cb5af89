/*
 * Formats a byte count as a short size string with a B, K, M or GB suffix, stepping in powers of
 * 1024.
 */
package com.welreno.ydlcommon.picker.util;

import java.math.BigDecimal;

public class PickerUtil {
    /**
     * 字符串的转换单位根据文件大小
     * 格式化单位
     */
    public static String getFileSizeString(long size) {
        String string = "0B";
        // Zero and negative sizes give "0B". Below 1024 the count stays whole, so 1000 gives
        // "1000B".
        if (size <= 0) {
            return string;
        }

        if (size < 1024) {
            string = size + "B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            // 因为如果以“K”为单位的话，最大值为1023.99K,所以把大于1023K的文件大小以M为单位
            double dout = size * 1.0 / 1024;
            BigDecimal bd = new BigDecimal(dout);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            // Kilobytes are rounded half-up to a whole number and cast to int, so 1536 bytes gives
            // "2K" with no decimal.
            string = (int) bd.doubleValue() + "K";
        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            double dout = size * 1.0 / (1024 * 1024);
            BigDecimal bd = new BigDecimal(dout);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            // Megabytes keep one decimal through the double, so 1572864 gives "1.5M" and exactly
            // 1048576 gives "1.0M".
            string = bd.doubleValue() + "M";
        } else {
            double dout = size * 1.0 / (1024 * 1024 * 1024);
            BigDecimal bd = new BigDecimal(dout);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            // Larger sizes keep two decimals and use the two-letter "GB" suffix, so 1610612736
            // gives "1.5GB".
            string = bd.doubleValue() + "GB";
        }
        return string;
    }
}
