package com.welreno.ydlcommon.http

object MapUtils {
    @JvmStatic
    fun <T> bean2Map(t:T):HashMap<String,String>{
        // Nulls are dropped. Field by field, as YdlRetrofitUtils.getMaps: a Gson round trip turned
        // ints into "1.0" and failed on commands that redeclare BaseCommand's fields.
        return HashMap(YdlRetrofitUtils.getMaps(t as Any))
    }
}
