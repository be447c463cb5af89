package com.welreno.ydlcommon.data;

/**
 * Base of the data beans the server sends.
 */
public class YDLBaseDataBean {
}
