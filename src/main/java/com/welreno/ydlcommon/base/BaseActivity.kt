/*
 * Base class for activities. onCreate sets the layout when layoutResId() is nonzero, registers the
 * activity with ActivityManager and then calls initDataAndEvent. onDestroy unregisters it and
 * clears InputMethodManager references on older Android versions. The class also reports resume
 * and pause to MobclickAgent, resets the configuration on every resource lookup and turns
 * RxPermissions results into PermissionCallback calls. It keeps one loading dialog that
 * showProgressDialog creates when needed and dismissProgressDialog releases.
 */
package com.welreno.ydlcommon.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.welreno.ydlcommon.ActivityManager
import com.welreno.ydlcommon.ui.LoadingDialogFragment
import android.app.Activity
import java.lang.reflect.Field
import kotlin.properties.Delegates

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Delegates.notNull throws if this is read before onCreate assigns it.
     */
    var mContext: Activity by Delegates.notNull()

    private var loadingDialogFragment: LoadingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("TAG", javaClass.name)
        mContext = this
        // Zero means no layout is set here. layoutResId() is called twice, so it must return the
        // same value both times.
        if(layoutResId() != 0) {
            setContentView(layoutResId())
        }
        ActivityManager.instance.addStack(this)
        // Runs after setContentView, so subclasses can find views from the layout.
        initDataAndEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityManager.instance.removeStack(this)
        fixInputMethodManagerLeak()
    }

    @LayoutRes
    protected open fun layoutResId(): Int = 0

    protected open fun initDataAndEvent() {}

    /**
     * Every call resets the configuration to defaults with updateConfiguration, so settings such
     * as the system font scale do not reach this activity's resources.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * 动态申请权限
     * @param callback
     * @param permissions
     */
    protected fun requestPermissions(callback: PermissionCallback, vararg permissions:String) {
        // Emits one result for all requested permissions together: onGranted only when every one
        // is granted, otherwise onDenied.
        RxPermissions(this).request(*permissions).subscribe {  granted ->
            if(granted)
                callback.onGranted()
            else
                callback.onDenied()
        }
    }

    fun showProgressDialog() {
        showProgressDialog("")
    }

    open fun showProgressDialog(msg: String?) {
        // The dialog keeps the message it was created with. Calls made while it still exists reuse
        // it and ignore msg.
        if (loadingDialogFragment == null) {
            loadingDialogFragment = LoadingDialogFragment.newInstance(msg)
        }
        // Skips show when the fragment is already added, so repeated calls do not add it twice.
        if(!loadingDialogFragment?.isAdded!!)
            loadingDialogFragment?.apply { show(supportFragmentManager, BaseActivity::class.java.simpleName) }
    }

    /**
     * 关闭等待框
     */
    open fun dismissProgressDialog() {
        // Any exception from dismiss is swallowed. In that case the line clearing the field is
        // skipped, and the field keeps its value.
        try {
            if (loadingDialogFragment != null && loadingDialogFragment?.isAdded!!) {
                    loadingDialogFragment?.dismiss()
                    // Clearing the field makes the next showProgressDialog build a new dialog with
                    // its own message.
                    loadingDialogFragment = null
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 清除 InputMethodManager 中对本页面 View 的引用，避免内存泄漏
     */
    private fun fixInputMethodManagerLeak() {
        // Only API 23 (M) and lower continue past this check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Names of InputMethodManager's private fields, read by reflection.
        val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView")
        var f: Field?=null;
        var objGet:Any?=null
        for (param in arr) {
            try {
                f = imm.javaClass.getDeclaredField(param)
                if (f.isAccessible == false) {
                    f.setAccessible(true)
                }
                objGet = f.get(imm)
                if (objGet != null && objGet is View) {
                    // A field holding a view of this activity is set to null. The loop stops at
                    // the first view whose context is a different one, so the fields after it are
                    // left untouched.
                    if (objGet.getContext() === this) {
                        f.set(imm, null)
                    } else {
                        break
                    }

                }
            } catch (t: Throwable) {
                // A missing field or failed access is printed, and the next name is tried.
                t.printStackTrace()
            }

        }
    }


}
