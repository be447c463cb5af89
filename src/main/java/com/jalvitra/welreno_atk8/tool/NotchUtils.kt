/*
 * Detects whether the device has a display cutout, and makes a window draw edge to edge under a
 * transparent status bar. isNotchPhone combines four independent probes, each of which returns
 * false when its check is not available on the device. Three of the probes reach classes or
 * methods through reflection at runtime, and one queries a package-manager system feature. Each
 * probe logs its result. The object keeps no mutable state; it has only two constant flags.
 */
package com.jalvitra.welreno_atk8.tool

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.evbevia.lib.util.LogUtil
import java.lang.reflect.InvocationTargetException

object NotchUtils {

    /**
     * Passed unchanged as the int argument of isFeatureSupport in hasNotchAtVivo.
     */
    val VIVO_NOTCH = 0x00000020//是否有刘海

    val VIVO_FILLET = 0x00000008//是否有圆角

    /**
     * 是否是刘海屏
     */
    fun isNotchPhone(context: Context): Boolean {
        // Evaluated left to right and stops at the first true, so later probes, and their log
        // lines, run only when every earlier probe returned false.
        return hasNotchAtHuaWei(context) || hasNotchAtOPPO(context) || hasNotchAtVivo(context) || hasNotchXiaoMi("ro.miui.notch", context)
    }

    /**
     * 设置全面屏性窗口
     */
    fun setNotchEnough(window: Window) {
        // Both statusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS need API 21, so on older
        // versions the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // the reported insets fixed when the bars show or hide. Assigning the value replaces
            // any flags already set on the decor view.
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            // The transparent statusBarColor only takes effect while the window draws its own
            // system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

        }
    }

    /**
     * 判断是否是华为刘海屏
     * @param context 上下文
     * @return 是否是刘海屏
     */
    private fun hasNotchAtHuaWei(context: Context): Boolean {
        var ret = false
        try {
            // Loading by name keeps the code working where the class does not exist, because that
            // case lands in the catch blocks and ret stays false.
            val HwNotchSizeUtil = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            // The cast throws if the call returns null or a non-Boolean, and the generic Exception
            // handler catches it.
            ret = get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "hasNotchInScreen Exception")
        } finally {
            // Because the return sits in finally, the method yields ret on every path: true only
            // if the reflective call succeeded and returned true.
            LogUtil.I("Notch-HUAWEI", ret.toString())
            return ret
        }
    }

    private fun hasNotchAtVivo(context: Context): Boolean {
        var ret = false
        try {
            var FtFeature = context.classLoader.loadClass("android.util.FtFeature")
            // javaPrimitiveType selects the overload that takes a primitive int rather than
            // Integer.
            var method = FtFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            ret = method.invoke(FtFeature, VIVO_NOTCH) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("Notch", "hasNotchAtVivo Exception")
        } finally {
            LogUtil.I("Notch-VIVO", ret.toString())
            return ret
        }
    }

    /**
     * 判断是否是OPPO刘海屏
     */
    private fun hasNotchAtOPPO(context: Context): Boolean {
        LogUtil.I("Notch-OPPO", context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism").toString())
        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    /***
     * 判断是否为小米刘海屏手机
     */
     fun hasNotchXiaoMi(key: String, context: Context): Boolean {
        var result = false
        // On any other manufacturer no reflection runs and the method returns false.
        if (isXiaomi()) {
            try {
                var SystemProperties = context.classLoader.loadClass("android.os.SystemProperties")
                // getInt(key, 0) returns the default 0 when the property is unset, so only a
                // stored value of exactly 1 counts. For example, "ro.miui.notch" = 1 gives true,
                // and unset or 0 gives false.
                var get = SystemProperties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                val ret1 = get.invoke(SystemProperties, key, 0) as Int
                LogUtil.I("Notch-XIAOMI", (ret1 == 1).toString())
                val ret = get.invoke(SystemProperties, key, 0) as Int
                result = (ret == 1)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }

        }
        LogUtil.I("Notch-XIAOMI", result.toString())
        return result
    }

    private fun isXiaomi(): Boolean {
        // An exact, case-sensitive comparison with Build.MANUFACTURER.
        return "Xiaomi" == android.os.Build.MANUFACTURER
    }

}
