/*
 * Shows the privacy consent screen and routes onward once the user agrees. Agreeing, either
 * directly or through SecretDialog's confirm, stores hasAgreeSecret and requests storage
 * permission. A grant starts a two-second timer, and then jump opens the guide on the first pass
 * or the main or login screen afterwards. If permission is denied with a rationale it is requested
 * again. If it is denied permanently, a toast appears, the app settings page opens and the
 * activity finishes. Declining in the dialog ends the process, and the back key does not close the
 * screen.
 */
package com.jalvitra.welreno_atk8.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.KeyEvent

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.jalvitra.welreno_atk8.activity.MainActivity
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.utils.tools.LogUtil
import com.welreno.ydlcommon.utils.tools.ToastUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.user_activity_secret.*

/**
 * APP第一次进入的时候弹出的隐私页面
 */

class SecretActivity : BaseActivity() {

    // Holds the two-second timer subscription so that jumpMain can cancel it through unBindAd.
    private var jumpAdDisposable: Disposable? = null
    // Created on the first decline tap and then reused, so later taps show the same dialog.
    var secretDialog: SecretDialog? = null
    private var mSecretProtocolString: String = ""

    companion object {
        val SECRET_PROTOCOL = "secret_protocol"
        val SECRET_PAGE_REQUEST_CODE = 42
        val SECRET_PAGE_REQUEST_OK_CODE = 43
        val SECRET_PAGE_REQUEST_FAILURE_CODE = 44
        /**
         * Puts the protocol string under SECRET_PROTOCOL and starts the screen for a result with
         * request code SECRET_PAGE_REQUEST_CODE (42).
         */
        fun startProtocol(context: Activity, secretProtocolString: String) {
            val intent = Intent(context, SecretActivity::class.java)
            intent.putExtra(SECRET_PROTOCOL, secretProtocolString)
            context.startActivityForResult(intent, SECRET_PAGE_REQUEST_CODE)
        }
    }

    override fun layoutResId() = R.layout.user_activity_secret

    override fun initDataAndEvent() {
        getParam()
        initView()
    }

    private fun getParam() {
        if (user_secret_desc != null) {
        }
    }

    private fun initView() {
        initStatus()
        user_secret_no_agree.setOnClickListener {
            if (secretDialog == null) {
                secretDialog = SecretDialog(this, object : SecretDialog.OnSecretDialogListener {
                    override fun onSure() {
                        agreeAction()
                    }

                    override fun onCancel() {
                        // Cancelling in the decline dialog ends the whole process instead of just
                        // finishing this activity.
                        System.exit(0)
                    }
                })
                secretDialog?.show()
            } else {
                secretDialog?.show()
            }
        }
        user_secret_agree.setOnClickListener {
            agreeAction()
        }

        user_use_btn.setOnClickListener {
            H5Activity.start(this, "https://h5.app.example/user-protocol", "用户协议")
        }

        user_secret_protect_btn.setOnClickListener {
            H5Activity.start(this, "https://m.app.example/privacy", "隐私政策")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed without reaching the superclass, so the user must agree or decline to
        // leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    // requestEach emits one Permission per entry, so with this single entry the subscriber runs
    // once per request.
    private val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @SuppressLint("CheckResult")
    internal fun agreeAction() {
        // Consent is stored as the string "true" before the permission result, so it stays
        // recorded even if storage permission is later refused.
        SharedPreferencesEditor.putString("hasAgreeSecret", "true")
        requestPermission()
    }

    private fun requestPermission() {
        RxPermissions(this)
                .requestEach(*permission)
                .subscribe { permission ->

                    if (permission.granted) {

                        LogUtil.d("permission.granted")
                        init()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        LogUtil.d("permission.shouldShowRequestPermissionRationale")
                        // This repeats the request right away, so the prompt returns until the
                        // user grants it or denies it permanently.
                        requestPermission()
                    } else {
                        LogUtil.d("go to permission setting")
                        ToastUtil.toastLong(this,getString(R.string.need_storage_permission_hint))

                        // On a permanent denial, the settings page for this package opens and this
                        // screen finishes.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", getPackageName(), null)
                        intent.data = uri
                        startActivity(intent)
                        finish()
                    }
                }
    }

    fun init(){
        // jump runs once, two seconds after the grant.
        jumpAdDisposable = Observable.timer(2, TimeUnit.SECONDS).subscribe { jump() }
    }

    private fun jump(){
        // is_First is written as is_not_first before the guide opens, so the guide branch is taken
        // once and later passes go to jumpMain.
        if(com.welreno.ydlcommon.utils.SharedPreferencesEditor.getString("is_First") == ""){
            com.welreno.ydlcommon.utils.SharedPreferencesEditor.putString("is_First","is_not_first")
            startActivity(Intent(this, GuideActivity::class.java))
            finish()
        }else {
            jumpMain()
            finish()
        }
    }

    private fun unBindAd() {
        // Disposing only a live subscription lets jumpMain call this even after the timer has
        // already fired.
        if (jumpAdDisposable != null && !jumpAdDisposable!!.isDisposed) {
            jumpAdDisposable!!.dispose()
        }
    }

    private fun jumpMain() {
        unBindAd()
        val instance = LoginHelper.getInstance()
        // getInstance is asserted non-null. A logged-in user goes to MainActivity, and anyone else
        // goes to the login screen.
        if (instance!!.isLogin) {
          //已登录进入主页，否则进入登录页
            MainActivity.start(this)
        }else{
            startActivity(Intent(this, Login_hsActivity::class.java))
        }
        // Sets a fade transition for whichever screen was just started.
        overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim)
        finish()
    }
}
