package com.jalvitra.welreno_atk8;

/**
 * App-wide values sent with every request (see com.evbevia.lib.net.BaseCommand).
 */
public class C {
    /** where the request comes from */
    public static final String FFROM = "android";
    /** the distribution channel */
    public static final String SERVICE_CHANNEL = "android_zhuzhan";
}
