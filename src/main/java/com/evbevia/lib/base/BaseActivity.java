/*
 * Base activity that keeps two static stacks shared by every instance: activityStack holds each
 * created activity until it is destroyed, and activeActivityStack holds those between onResume and
 * onStop. Static helpers pop and finish entries from activityStack to quit the app, return to one
 * class or drop the top few. Constant.isActive is set on resume and cleared on stop once no
 * process of the package is in the foreground. Lifecycle calls also report to MobclickAgent, and
 * the progress dialog goes through LoadingDialog.getInstance with this activity.
 */
package com.evbevia.lib.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.tool.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class BaseActivity extends AppCompatActivity {
    /**
     * activity容器,新的activity添加到数组尾部
     */
    private static Stack<Activity> activityStack;
    /**
     * Gains an entry on each onResume and loses one on onStop; Stack.remove drops only the first
     * equal element, so the two calls must stay paired.
     */
    private static Stack<Activity> activeActivityStack;

    static {
        activityStack = new Stack<Activity>();
        activeActivityStack = new Stack<Activity>();
    }

    /* 当前activity */
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy; push order makes peek return the most recently
        // created activity.
        activityStack.add(this);
        mContext = this;
    }

    public void showProgressDialog(String message) {
        LoadingDialog.getInstance(mContext).setMessage(message).show();
    }

    public void dismissProgressDialog() {
        LoadingDialog.getInstance(mContext).dismiss();
    }

    /**
     * 有些activity不熟继承basectivity,使用此方法添加到activity管理器中
     *
     * @param activity
     */
    public static void put(Activity activity) {
        // The contains check keeps an activity already registered, such as a BaseActivity, from
        // being added twice.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.I("on activity exit: " + this.getClass().getName());
        super.onDestroy();
        // If a finish helper already popped this activity, remove finds nothing and does nothing.
        activityStack.remove(this);
    }

    /**
     * 当activity已显示时，添加到activeStack
     */
    @Override
    protected void onResume() {
        BaseActivity.activeActivityStack.add(this);
        super.onResume();
        if (!Constant.isActive) {
            Constant.isActive = true;
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 当activity不显示时，判断app中是否有activity已显示，如果没有显示，则让activity管理器失活。
     */
    @Override
    protected void onStop() {
        BaseActivity.activeActivityStack.remove(this);
        super.onStop();
        // Runs after this activity has left the active stack; if no process of the package is in
        // the foreground, the app is marked inactive.
        if (!isAppOnForeground()) {
            Constant.isActive = false;
        }
    }

    public static Activity getTopActivity() {
        // Returns null instead of throwing when nothing is registered.
        return BaseActivity.activityStack.empty() ? null : BaseActivity.activityStack.peek();
    }

    public static int getActivitySize() {
        return BaseActivity.activityStack.size();
    }

    public static int getActiveActivitySize() {
        return BaseActivity.activeActivityStack.size();
    }

    /**
     * 退出应用,将所有activity都finish掉
     */
    public static void finishAll() {
        while (!BaseActivity.activityStack.empty()) {
            // Popping before finish means each activity is already off the stack when its
            // onDestroy calls remove.
            BaseActivity.activityStack.pop().finish();
        }
    }

    /**
     * 除了制定类型的activity,关闭所有的activity比如关闭所有页面后回到指定页面clazz是MainActivity
     *
     * @param cls
     */
    public static void finishAllExceptByClass(Class<? extends Activity> cls) {
        Activity mainActivity = null;
        // Scans from the top, so when several instances match, the last one popped (the deepest)
        // is kept; other matching instances leave the stack without finish.
        while (!BaseActivity.activityStack.empty()) {
            if (BaseActivity.activityStack.peek().getClass().equals(cls)) {
                mainActivity = BaseActivity.activityStack.pop();
            } else {
                BaseActivity.activityStack.pop().finish();
            }
        }
        if (mainActivity != null) {
            // The kept activity becomes the only entry.
            BaseActivity.activityStack.push(mainActivity);
        }
    }

    public void finishAllExceptByMain(int flag) {
        Intent localIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP makes Android finish the activities above an existing MainActivity in the
        // task; their onDestroy calls then take them off the stack.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localIntent.putExtra("selectTab", flag);
        startActivity(localIntent);
    }

    /**
     * 从管理器中移除指定activity
     *
     * @param activityName 从管理器中移除指定的activity
     */
    public void finishActivity(String activityName) {
        Iterator<Activity> localIterator = BaseActivity.activityStack.iterator();
        while (localIterator.hasNext()) {
            Activity activity = localIterator.next();
            // Matches on the simple class name and stops at the first hit; the break also keeps
            // the iterator from being used after remove changed the stack, which would throw
            // ConcurrentModificationException.
            if (activity.getClass().getSimpleName().equals(activityName)) {
                activity.finish();
                BaseActivity.activityStack.remove(activity);
                break;
            }
        }
    }

    /**
     * 关闭除了当前activity以外的所有activity
     */
    protected void finishAllExceptCurrentActivity() {
        if (getActivitySize() != 0) {
            // The kept activity is the stack top, the most recently added one, which need not be
            // the caller.
            Activity activity = BaseActivity.activityStack.pop();
            finishAll();
            BaseActivity.activityStack.push(activity);
        }
    }

    /**
     * 逐级关闭顶部的activity
     *
     * @param top_num
     */
    protected static void finishTopActivitys(int top_num) {
        if (getActivitySize() != 0) {
            // Emptiness is checked only once, so top_num must not exceed getActivitySize();
            // popping an empty Stack throws EmptyStackException. With 3 entries and top_num 2, the
            // two newest are finished.
            for (int i = 0; i < top_num; i++) {
                BaseActivity.activityStack.pop().finish();
            }
        }
    }

    private boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        boolean isAppOnforeground = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null)
            return isAppOnforeground;

        // The app counts as foreground only if a process named after the package has
        // IMPORTANCE_FOREGROUND.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isAppOnforeground = true;
                break;
            }
        }
        return isAppOnforeground;
    }

}
