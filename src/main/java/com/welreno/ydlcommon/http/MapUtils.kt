package com.welreno.ydlcommon.http

object MapUtils {
    @JvmStatic
    fun <T> bean2Map(t:T):HashMap<String,String>{
        // Nulls are dropped because default Gson does not serialize null fields.
        val json = GsonProvider.gson.toJson(t)
        val hashMap = GsonProvider.gson.fromJson(json, HashMap::class.java) as HashMap<String, String>
        return hashMap
    }
}
