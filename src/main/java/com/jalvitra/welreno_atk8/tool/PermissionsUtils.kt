/*
 * Requests the CALL_PHONE permission through RxPermissions and branches on the result. A grant
 * reaches the caller through ApplyPermissionsResultListener. A plain denial asks again. A denial
 * with "don't ask again" opens the app's system settings page and closes the activity. The
 * listener has no failure callback, so callers only hear about success.
 */
package com.jalvitra.welreno_atk8.tool

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.jalvitra.welreno_atk8.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welreno.ydlcommon.utils.tools.LogUtil
import com.welreno.ydlcommon.utils.tools.ToastUtil

class PermissionsUtils {

    companion object {
        fun applyCallPermissions(activity: Activity, listener: ApplyPermissionsResultListener) {
            var rxPermissions = RxPermissions(activity)
            rxPermissions
                    .requestEach(Manifest.permission.CALL_PHONE)
                    .subscribe { permission ->
                        if (permission.granted) {
                            // `permission.name` is granted !
                            LogUtil.d("permission.granted")
                            listener.permissionsSuccess()
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            LogUtil.d("permission.shouldShowRequestPermissionRationale")
                            // Asks again recursively with a fresh RxPermissions and subscription,
                            // and this repeats until the user grants or permanently denies the
                            // permission.
                            applyCallPermissions(activity, listener)
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            LogUtil.d("go to permission setting")
                            ToastUtil.toastLong(activity, activity.getString(R.string.need_storage_permission_hint))
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // Builds the "package:<packageName>" URI that the app-details settings
                            // screen expects.
                            val uri = Uri.fromParts("package", activity.packageName, null)
                            intent.data = uri
                            activity.startActivity(intent)
                            // The calling activity is finished right after settings opens, so it
                            // does not resume when the user comes back.
                            activity.finish()
                        }
                    }
        }

    }

    interface ApplyPermissionsResultListener {
        fun permissionsSuccess()
    }
}
