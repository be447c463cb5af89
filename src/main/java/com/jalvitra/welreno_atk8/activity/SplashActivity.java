/*
 * Runs the launch screen: once runtime permissions are granted (API 23+), it goes fullscreen,
 * starts a 500 ms delay and fetches global config at the same time. The delay callback and the
 * config callback each set their own flag and call goGOGO, which continues only when both are set,
 * so whichever finishes second starts jugeIslogin. That method arms a 10 s fallback into
 * MainActivity and then, after an extra second if a starting-page image is configured, either logs
 * in with the cached uid and token (user info request, then IM login) or opens Login_hsActivity.
 * The permission result and the return from the settings screen both re-enter initatk.
 */
package com.jalvitra.welreno_atk8.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.evbevia.lib.util.StringUtil;
import com.evbevia.lib.util.UpdateUtil;
import com.jalvitra.welreno_atk8.IM.DemoCache;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.UserInfoCache;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.NumProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.PermissionsChecker;
import com.netease.nim.uikit.AppC;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
  /**
   * Set by the 500 ms delay; one of the two conditions goGOGO waits for.
   */
  boolean isAnimationFinish = false;
  /**
   * Set on every config outcome, including errors, so startup never stalls waiting for config.
   */
  boolean isGetGlobalInfo = false;
  /**
   * Read by setProgress; a value of 100 or more dismisses the dialog and closes the screen.
   */
  int progress = 0; //程序的进度
  NumProgressDialogFragment numProgressDialogFragment = new NumProgressDialogFragment();// 加载进度框
  /**
   * Decremented every 500 ms by the countdown timer in jugeIslogin.
   */
  private int adver = 5;  //倒计时
  /**
   * When true, the delayed and IM-login callbacks skip their navigation to the login or main
   * screen.
   */
  private boolean isPage = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_spalash);
    ButterKnife.bind(this);
    init();
  }
  void init() {
    // On API 23+, initatk runs here only if every permission is already granted; otherwise startup
    // continues from onRequestPermissionsResult or onActivityResult.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //Android 6.0以上动态申请权限
      checker = new PermissionsChecker(this);
      checker.checkPermissions(PermissionsChecker.PERMISSIONS);
      if(!checker.lacksPermissions(PermissionsChecker.PERMISSIONS)){
        initatk();
      }
    } else {
      initatk();
    }
  }
  Timer timer;

  private void initatk() {
    LogUtil.D("initatk");
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    showAnimation();
    getGlobalInfo();
  }

  private void getGlobalInfo() {
    LogUtil.D("getGlobalInfo");
    Command.GetGlobalInfo cmd = new Command.GetGlobalInfo();
    rx.Observable<BaseResponse<ResponseStruct.GlobalInfo>> observable = RetrofitUtils.getGlobalInfo(cmd);
    // The request runs on an io thread and the callbacks run on the main thread, as the delay
    // callback does, so both flags and goGOGO are only touched on the main thread.
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<BaseResponse<ResponseStruct.GlobalInfo>>() {
          @Override public void call(BaseResponse<ResponseStruct.GlobalInfo> resp) {
            // A non-zero code leaves Constant.globalInfo unchanged, so unless it was set earlier
            // jugeIslogin takes the path without the starting-page delay.
            if (resp.code == 0) {
              ResponseStruct.GlobalInfo globalInfo = resp.data;
              LogUtil.D("wxappid:" + globalInfo.info.wxappid + "wxmerchantid:" + globalInfo.info.wxmerchantid);
              Constant.globalInfo = globalInfo;
              isGetGlobalInfo = true;
              //--------------1 安慰语

              for (ResponseStruct.GlobalData.ComforWords c : globalInfo.info.comfortWords) {
                AppC.comfortWords.add(new AppC.ConfortWord(c.word, c.type));
              }
              for (ResponseStruct.GlobalData.NewYearKeyword newYear : globalInfo.info.newYearKeywords) {
                AppC.newYearKeywords.add(new AppC.NewYearKeyword(newYear.comfortWord, newYear.effect, newYear.direction));
                //--------------2 新年开关
                AppC.newYearSwitch = globalInfo.info.newYearSwitch;
              }

              goGOGO();
            } else {
              isGetGlobalInfo = true;
              goGOGO();
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            isGetGlobalInfo = true;
            goGOGO();
          }
        });
  }

  private void showAnimation() {
    // The Handler is created on the main thread in onCreate, so the delayed runnable runs on the
    // main looper.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        //动画结束后继续启动流程
        isAnimationFinish = true;
        goGOGO();
      }
    }, 500);
  }

  //返回当前日期
  String getDate() {
    // Formats the current day as month and day, for example March 5 becomes "03月05日".
    Calendar c = Calendar.getInstance();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    return simpleDateFormat.format(c.getTime());
  }

  private void goGOGO() {
    // Example: config arrives at 300 ms and only sets its flag; at 500 ms the delay callback finds
    // both flags true and proceeds.
    if (isAnimationFinish && isGetGlobalInfo) {
      jugeIslogin();
    }
  }

  private void scheudleForceToMain() {
    LogUtil.D("scheudleForceToMain");
    // The TimerTask runs on the Timer's own thread, so the toast is posted to the UI thread while
    // startActivity and finish are called directly.
    final int MAXTIME = 10 * 1000;// 10秒后强制进入主页

    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override public void run() {
        cancel();
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        runOnUiThread(new Runnable() {
          @Override public void run() {
            ToastUtil.toastShort(SplashActivity.this, "网络不给力");
          }
        });
        finish();
      }
    }, MAXTIME);
  }

  @Override protected void onStop() {
    super.onStop();
    LogUtil.D("onStop");
    // Stopping the screen cancels the 10 s fallback, so it cannot open MainActivity after the user
    // has already left.
    if (timer !=null)
    timer.cancel();
  }

  //判断是否已登录
  void jugeIslogin() {
    LogUtil.D("jugeIslogin");
    // Armed before any login work, so if neither path below leaves the screen within 10 s the user
    // is sent to MainActivity anyway.
    scheudleForceToMain();
    // The extra one-second wait happens only when config loaded and carries a non-empty
    // starting-page image URL.
    if (Constant.globalInfo != null &&Constant.globalInfo.info.startingPage!=null&& !TextUtils.isEmpty(Constant.globalInfo.info.startingPage.image_url)
        ) {
      Timer timer = new Timer();
      // Daemon timer that ticks with no delay and then every 500 ms; it is cancelled at the
      // one-second mark, or once adver drops below zero.
      final Timer timer_adver = new Timer(true);
      timer_adver.schedule(new TimerTask() {
        public void run() {
          SplashActivity.this.runOnUiThread(new Runnable() {
            @Override public void run() {
              if (adver < 0) {
                timer_adver.cancel();
              }
              adver--;
            }
          });
        }
      }, 00, 500);
      timer.schedule(new TimerTask() {
        @Override public void run() {
          SplashActivity.this.runOnUiThread(new Runnable() {
            @Override public void run() {
              timer_adver.cancel();
              // A cached uid of -1 means no saved account, so the login screen is shown.
              if (LoginHelper.getInstance().getCacheUid() != -1) {
                loginCache();
              } else {
                if (!isPage)
                {
                  jumpToLogin(false);
                  finish();
                }
              }
            }
          });
        }
      }, 1000);
    } else {
      if (LoginHelper.getInstance().getCacheUid() != -1) {
        loginCache();
      } else {
        jumpToLogin(false);
        finish();
      }
    }
  }

  private void loginCache() {
    //使用缓存的账号登录
    Command.GetUserInfo cmd = new Command.GetUserInfo(LoginHelper.getInstance().getCacheUid() + "", LoginHelper.getInstance().getCacheAccessToken());
    rx.Observable<BaseResponse<ResponseStruct.UserInfoData>> observable = RetrofitUtils.getUserInfo(cmd);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<BaseResponse<ResponseStruct.UserInfoData>>() {
          @Override public void call(BaseResponse<ResponseStruct.UserInfoData> resp) {
            // Any exception while handling the response, including a null data or userInfo, sends
            // the user to the login screen with a generic message.
            try {
              if (resp.code == 0) {
                ResponseStruct.UserInfoData userInfoData = resp.data;
                  Log.i("sun", "----um-----info---------" + userInfoData.userInfo.toString());

                if (userInfoData.userInfo!=null) {
                  // User info is stored first because the IM login below reads the uid and
                  // password back from LoginHelper.
                  LoginHelper.getInstance().setUserInfo(userInfoData.userInfo);
                  DemoCache.setAccount(userInfoData.userInfo.uid);                   //记录账号
                  UserInfoCache.getInstance().saveYDLUser(userInfoData.userInfo.uid, userInfoData.userInfo.nick_name, userInfoData.userInfo.head);//保存用户资料
                  loginIM(String.valueOf(LoginHelper.getInstance().getUid()), LoginHelper.getInstance().getHxPwd());
                  // Navigation happens in the IM login callback, not here; if userInfo is null,
                  // only the 10 s fallback leaves this screen.
                  LoginHelper.getInstance().loginCache();
                }
              } else {
                jumpToLogin(false);
                finish();
                ToastUtil.toastLong(mContext, resp.msg);
              }
            } catch (Exception e) {
              jumpToLogin(false);
              finish();
              ToastUtil.toastLong(mContext, "出现未知错误");
              LogUtil.D(e.getMessage());
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // On a network failure the screen closes and the login screen opens.
            finish();
            jumpToLogin(false);
            ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
          }
        });
  }

  //跳转登录页
  private void jumpToLogin(boolean isCancel) {
    LogUtil.D("jumpToLogin");
    Intent loginHs = new Intent(mContext, Login_hsActivity.class);
    // Every caller here passes false.
    loginHs.putExtra("cancel", isCancel);
    startActivity(loginHs);
  }

  //登录网易云信
  private void loginIM(String uid, String token) {
    // The uid already arrives as a string, so valueOf leaves it as it is.
    final LoginInfo info = new LoginInfo(String.valueOf(uid), token);
    RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
      @Override public void onSuccess(LoginInfo loginInfo) {
        LogUtil.I("IM", "login_successful");
        LoginHelper.getInstance().setChannelId();

        // Both outcomes close the splash screen; only success opens MainActivity.
        finish();
        if (!isPage) {
          Intent intent = new Intent(SplashActivity.this, MainActivity.class);
          startActivity(intent);
        }
      }
      @Override public void onFailed(int code) {
        ToastUtil.toastShort(SplashActivity.this, "未知错误01");
        finish();
        if (!isPage) {
          jumpToLogin(false);
        }
        LogUtil.I("IM", "login_failed,code=" + code);
      }
      @Override public void onException(Throwable throwable) {
        ToastUtil.toastShort(SplashActivity.this, "未知错误02");
        finish();
        if (!isPage) {
          jumpToLogin(false);
        }
        LogUtil.I("IM", "login_exception,trowable=" + throwable.toString());
      }
    };
    // The UI kit is given the account before the login request starts.
    NimUIKit.setAccount(info.getAccount());
    AbortableFuture<LoginInfo> abortableFuture = NIMClient.getService(AuthService.class).login(info);
    abortableFuture.setCallback(callback);
  }


  /**
   * Posts to the UI thread, so it can be called from a worker thread with progress already
   * updated.
   */
  public void setProgress() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        numProgressDialogFragment.setProgress(progress);
        if (progress >= 100) {
          numProgressDialogFragment.dismiss();
          finish();
        }
      }
    });
  }

  public String getSuffix() {
    // Seconds since the epoch; the same string goes into both the query and the signature so they
    // match, for example 12345678 ms gives "12345".
    String time = "" + System.currentTimeMillis()/1000;
    return "?uid=" + LoginHelper.getInstance().getUid() + "&ts=" + time + "&v=" + UpdateUtil.getInstance().getAppVersionName(mContext) +"&accessToken=" + LoginHelper.getInstance().getAccessToken() + "&sign=" + getChatSignature(time);
  }

  /**
   * Fields are signed in the order v, uid, ts, accessToken with a key appended, which differs from
   * the query order in getSuffix; the result is the MD5 of that string.
   */
  public String getChatSignature(String ts) {
    StringBuilder signKeyBuilder = new StringBuilder();
    signKeyBuilder.append("v=").append(UpdateUtil.getInstance().getAppVersionName(mContext));
    signKeyBuilder.append("&uid=").append(LoginHelper.getInstance().getUid());
    signKeyBuilder.append("&ts=").append(ts);
    signKeyBuilder.append("&accessToken=").append(LoginHelper.getInstance().getAccessToken());
    signKeyBuilder.append("YOUR_SIGN_KEY");
    return StringUtil.md5(signKeyBuilder.toString());
  }
   /*
   动态权限
   */

  private PermissionsChecker checker;    //权限检测器
  private boolean isUpdate;                //是否必须更新
  private int requestPermissions_RetryTime;//请求权限重试次数

  @SuppressLint("WrongConstant") @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // Runtime permission results only exist from API 23 on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
    // Only results for request code 600 are handled; other codes are ignored.
    if (requestCode==600){
      int i = 0;
      int len = permissions.length;
      // Stops at the first denied permission, so i reaches the array length only when none were
      // denied.
      for (; i < len; i++) {
        String permission = permissions[i];
        //处理被拒绝的权限
        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
          // If the system will show a rationale, the permissions are requested again; if not, the
          // denial is permanent and the user is sent to the app settings.
          boolean showRequestPermission = shouldShowRequestPermissionRationale(permission);//是否应向用户说明该权限
          if (showRequestPermission) {//再次请求权限
            checker.checkPermissions(PermissionsChecker.PERMISSIONS);
          } else {//引导用户到设置中授予权限
            Toast.makeText(this, "请赐予我权限:" + permission, Toast.LENGTH_LONG).show();
            checker.startAppSettings();
          }
          break;
        }
      }
      //没有被拒绝的权限
      if (i==permissions.length){
        if (!checker.lacksPermissions(PermissionsChecker.PERMISSIONS)) {
          initatk();
        }
      }
    }
  }

  @SuppressLint("WrongConstant")
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 601:
        // Counts returns from the settings screen: the first return re-requests the permissions,
        // and the second shows a toast and closes the screen, though the checks after it still
        // run.
        requestPermissions_RetryTime++;
        checker.checkPermissions(PermissionsChecker.PERMISSIONS);
        if (requestPermissions_RetryTime>1){
          Toast.makeText(this,"请重新启动应用,并赐予权限!", Toast.LENGTH_LONG).show();
          finish();
        }
        if (!checker.lacksPermissions(PermissionsChecker.PERMISSIONS)) {
          initatk();
        }
        break;
    }
  }
}
