package com.welreno.ydlcommon.tool;

import java.util.UUID;

/**
 * The app's string helpers plus the counting and naming ones the trend editor uses.
 */
public class StringUtils extends com.jalvitra.welreno_atk8.tool.StringUtils {

    /**
     * Counts characters as code points, so an emoji written as a surrogate pair counts once.
     */
    public static int counterChars(String str) {
        return str == null ? 0 : str.codePointCount(0, str.length());
    }

    /**
     * A random UUID without dashes: 32 hex characters.
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
