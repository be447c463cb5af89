/*
 * Runs the launch sequence: full screen, a check for a stored protocol agreement, a storage
 * permission request, then a 2-second delay before the next screen is chosen. Without the
 * agreement it opens SecretActivity's protocol page and closes. After the delay, a first launch
 * opens GuideActivity; later launches go to MainActivity or Login_hsActivity, depending on
 * LoginHelper's login state. jumpAdDisposable holds the delay: onStop cancels it and onRestart
 * starts a fresh one, so leaving during the delay causes no jump in the background.
 */
package com.jalvitra.welreno_atk8.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welreno.ydlcommon.base.BaseActivity;
import com.welreno.ydlcommon.utils.SharedPreferencesEditor;
import com.welreno.ydlcommon.utils.tools.LogUtil;
import com.welreno.ydlcommon.utils.tools.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    private Disposable jumpMainDisposable;
    /**
     * This is the pending 2-second delay. It stays null until permission is granted and is read by
     * unBindAd and onRestart.
     */
    private Disposable jumpAdDisposable;
    private boolean isDestroy = false;
    private ResponseStruct.GlobalInfo globalInfo = null;
    private ResponseStruct.GlobalData.StartingPage adData = null;
    private boolean isNetWorkException = false;
    //权限检查
    private String[] permission =
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    @Override
    protected int layoutResId() {
        return R.layout.activity_spalash;
    }

    @Override
    protected void initDataAndEvent() {
        //初始化界面全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //确认是否同意协议
        if (SharedPreferencesEditor.getString("hasAgreeSecret").equals("true"))
            requestPermission();
        else {
            SecretActivity.Companion.startProtocol(this, "null");
            finish();
        }
        // This check runs after either branch above. A launch that only brought an existing task
        // to the front closes this instance.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permission)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        LogUtil.d("permission.granted");
                        // Only the granted case starts the delay, and the next screen is chosen
                        // when it ends.
                        init();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        LogUtil.d("permission.shouldShowRequestPermissionRationale");
                        // The permission was denied but can still be asked for, so it is requested
                        // again at once. The dialog repeats until the user grants it or chooses
                        // never to be asked again.
                        requestPermission();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        LogUtil.d("go to permission setting");
                        ToastUtil.toastLong(this, getString(R.string.need_storage_permission_hint));

                        // The permission is denied for good. This opens the system details page
                        // for this app's package, where storage access can be granted, and closes
                        // the splash screen.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    void init() {
        // This replaces any earlier handle; jump runs once, when the timer fires 2 seconds later.
        jumpAdDisposable = Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> jump());

    }

    private void jump() {
        //在这边跳转
        if (SharedPreferencesEditor.getString("is_First") == "") {//第一次启动的时候显示
            // The flag is stored before the guide opens, so later launches read a value that is
            // not empty.
            SharedPreferencesEditor.putString("is_First", "is_not_first");
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {//除了第一次启动都显示这个
            jumpMain();
            finish();
        }
    }


    /**
     * 解除计时绑定后，按登录状态进入首页或登录页
     */
    private void jumpMain() {
        // Stops any delay still pending before leaving, so that timer cannot call jump once more.
        unBindAd();
        //判断是否登录过
        if (LoginHelper.getInstance().isLogin()) {
            MainActivity.start(this);
        } else {
            startActivity(new Intent(SplashActivity.this, Login_hsActivity.class));
        }
        overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
        finish();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }


    private void unBindAd() {
        if (jumpAdDisposable != null && !jumpAdDisposable.isDisposed()) {
            jumpAdDisposable.dispose();
        }
    }

    /**
     * Coming back after leaving within the delay starts the 2-second timer again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The delay restarts only when one existed and was cancelled; if permission was never
        // granted the handle is null and nothing starts.
        if (jumpAdDisposable != null && jumpAdDisposable.isDisposed()) {
            init();
        }
    }

    /**
     * 离开页面时取消跳转计时
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Leaving within the 2-second delay cancels the pending jump; onRestart starts it again.
        unBindAd();
    }
}
