package com.evbevia.lib.util;

/**
 * 屏幕尺寸: getScreenWidth(Context), from the common library's Utils.
 */
public class SizeUtil extends com.welreno.ydlcommon.utils.Utils {
}
