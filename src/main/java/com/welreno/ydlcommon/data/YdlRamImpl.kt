/*
 * Keeps process-lifetime state in memory: the global info last set, a session map of keywords, and
 * a channel name computed once. Nothing here is persisted, so every value is lost when the process
 * ends. getGlobalInfo returns null until setGlobalInfo is called. The single instance comes from
 * the holder object on first access.
 */
package com.welreno.ydlcommon.data

import com.meituan.android.walle.WalleChannelReader
import com.welreno.ydlcommon.GlobalInfo
import com.welreno.ydlcommon.router.YdlCommonOut

internal class YdlRamImpl private constructor() : YdlRam {

    private var globalInfo: GlobalInfo? = null
    /**
     * Stores null values as well, so a stored null and a missing key both read back as null;
     * HashMap is not synchronized.
     */
    private val sessionNewYearKeywordMap: MutableMap<String, GlobalInfo.GlobalData.NewYearKeyword?> by lazy {
        HashMap<String, GlobalInfo.GlobalData.NewYearKeyword?>()
    }
    /**
     * Worked out once, on first read. An empty or missing Walle channel becomes zhuzhan. A package
     * ending welreno_atk4 with channel xyz gives ATK_4_android_xyz.
     */
    private val ydlChannel: String by lazy {
        val name = YdlCommonOut.app.packageName
        var channel = WalleChannelReader.getChannel(YdlCommonOut.app)
        if (channel.isNullOrEmpty()) {
            channel = "zhuzhan"
        }

        when {
            // For example, the package welreno with channel xyz gives android_xyz.
            name.endsWith("welreno") -> channel = "android_" + channel
            name.endsWith("welreno_atk_3") -> channel = "ATK_3_android_" + channel
            name.endsWith("welreno_atk4") -> channel = "ATK_4_android_" + channel
            name.endsWith("welreno_atk5") or name.endsWith("welreno_atk9") -> channel = "ATK_5_android_" + channel
            name.endsWith("welreno_atk6") -> channel = "ATK_6_android_" + channel
            name.endsWith("welreno_atk7") -> channel = "ATK_7_android_" + channel
            name.endsWith("xinlizixun") -> channel = "ATK_7_android_" + channel
        }
        channel ?: "android"
    }

    override fun getGlobalInfo(): GlobalInfo? {
        return globalInfo
    }

    /**
     * Replaces any earlier value.
     */
    override fun setGlobalInfo(globalInfo: GlobalInfo) {
        this.globalInfo = globalInfo
    }

    /**
     * A repeated key overwrites its earlier value.
     */
    override fun putNewYearKeyword(key: String, value: GlobalInfo.GlobalData.NewYearKeyword?) {
        sessionNewYearKeywordMap[key] = value
    }

    override fun getNewYearKeyword(key: String): GlobalInfo.GlobalData.NewYearKeyword? =
            sessionNewYearKeywordMap[key]

    /**
     * Every call returns the string computed on first use, which needs YdlCommonOut.app to be
     * available at that point.
     */
    override fun getChannelName(): String = ydlChannel

    companion object {

        val instance: YdlRamImpl
            get() = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = YdlRamImpl()
    }
}
