/*
 * Checks and requests runtime permissions for one Activity. checkPermissions collects only the
 * permissions not yet granted and requests them together under code 600. When nothing is missing,
 * no request is made, so onRequestPermissionsResult is not called. lacksPermissions answers the
 * same question without asking, and startAppSettings opens the app's system settings page for
 * permissions the user refused for good.
 */
package com.jalvitra.welreno_atk8.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：缺的权限以请求码 600 申请；被永久拒绝时可打开本应用的设置页(请求码 601)。
 */
public class PermissionsChecker {

    public static final int REQUEST_CODE_PERMISSIONS = 600;
    public static final int REQUEST_CODE_SETTINGS = 601;

    /** 启动时必需的权限(存储) */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity activity;

    public PermissionsChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 申请 permissions 中尚未获得的权限，结果回到 Activity 的 onRequestPermissionsResult(600)。
     */
    public void checkPermissions(String... permissions) {
        // Granted permissions are filtered out so the system dialog lists only what is still
        // missing.
        List<String> lacks = new ArrayList<>();
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                lacks.add(permission);
            }
        }
        // With an empty list no request is sent; callers that wait for the 600 result must check
        // lacksPermissions first.
        if (!lacks.isEmpty()) {
            ActivityCompat.requestPermissions(activity, lacks.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * @return 是否还缺其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Returns at the first missing permission. An empty argument list yields false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Anything other than PERMISSION_GRANTED, which means denied, counts as missing.
     */
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开本应用的系统设置页，返回时 onActivityResult 收到 601。
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: Uri selects this app's details page instead of the general app list.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }
}
