package com.welreno.ydlcommon.base

/**
 * Result of BaseActivity/BaseFragment.requestPermissions: onGranted when every permission was granted.
 */
interface PermissionCallback {
    fun onGranted()
    fun onDenied()
}
