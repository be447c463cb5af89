/*
 * Saves the home-page JSON through SharedPreferencesEditor under the key held in CACHE_HOME_DATA.
 * getHomeData reads back whatever that key currently stores.
 */
package com.jalvitra.welreno_atk8.tool

class YDLCacheUtils{
    companion object {
        private var CACHE_HOME_DATA = "homeData"
        //除此之外还可以添加对应的很多缓存数据，在此修改

        /**
         * 缓存首页数据
         */
        fun saveHomeData(json: String?){
            SharedPreferencesEditor.putString(CACHE_HOME_DATA, json)
        }
        /**
         * 读取缓存首页数据
         */
        fun getHomeData() : String{
            return SharedPreferencesEditor.getString(CACHE_HOME_DATA)
        }

    }
}
