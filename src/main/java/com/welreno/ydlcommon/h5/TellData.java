package com.welreno.ydlcommon.h5;

import java.io.Serializable;

/**
 * Data of the H5 page's caller (Intent extra "tell_data"), handed to IYdlCommonRouter.getH5WebListener.
 */
public class TellData implements Serializable {
}
