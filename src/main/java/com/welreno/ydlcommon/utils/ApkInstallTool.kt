/*
 * Downloads an APK from the version data's install link on a background thread, saves it to a
 * local download folder and opens the system installer on it. start stores the activity, version
 * data and listener, then checkIsAndroidO decides whether Android 8.0+ install permission must be
 * obtained before startDownload runs. DownloadApkThread reports percentage progress to the
 * listener and calls installApk when the stream ends. cancleDown clears a volatile flag that the
 * loop checks after each write, and drops the listener, which also skips the install step.
 */
package com.welreno.ydlcommon.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.content.FileProvider

import com.welreno.ydlcommon.data.VersionData
import com.welreno.ydlcommon.utils.tools.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * 文件安装
 */
class ApkInstallTool {

    private var updateData: VersionData? = null
    private var listener: UpdateProgressListener? = null
    /**
     * Written by cancleDown on the caller's thread and read by the download thread, so it is
     * volatile.
     */
    @Volatile
    private var isDownload = true
    private var activity: Activity? = null

    fun start(activity: Activity?, version: VersionData?,
              listener: UpdateProgressListener?) {
        this.activity = activity
        this.listener = listener
        updateData = version
        checkIsAndroidO(activity)
    }

    /**
     * 8.0安装未知来源应用权限校验
     */
    internal fun checkIsAndroidO(context: Activity?) {
        if (context == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If permission is already held, the download starts at once with no prompt.
            val b = context.packageManager.canRequestPackageInstalls()
            if (b) {
                startDownload()
            } else {
                //请求安装未知应用来源的权限
                context.runOnUiThread {
                    RxPermissions(context).requestEach(android.Manifest.permission.REQUEST_INSTALL_PACKAGES)
                            .subscribe {
                                if (it.granted) {
                                    startDownload()
                                } else if (it.shouldShowRequestPermissionRationale) {
                                    // When the rationale may still be shown, the check runs again,
                                    // which requests the permission again.
                                    checkIsAndroidO(context)
                                } else {
                                    // The permission was refused for good: the user is sent to the
                                    // unknown-sources settings screen, and no download starts in
                                    // this branch.
                                    ToastUtil.toastLong(context, "在线更新，请允许开启系统未知来源安装")
                                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                    context.startActivity(intent)
                                }
                            }
                }
            }
        } else {
            // Below Android 8.0 no runtime install permission is checked.
            startDownload()
        }
    }

    /**
     * 开始下载
     */
    fun startDownload() {
        DownloadApkThread().start()
        // The listener is told about the start right after the thread is launched, so it may run
        // alongside the first progress calls.
        listener?.startLoad()
    }

    /**
     * 安装apk
     */
    private fun installApk(filePath: String) {
        // Without an activity nothing is installed and no error is reported.
        if (activity != null) {
            // 提升权限
            setPermission(filePath)
            val file = File(filePath)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // 版本在7.0以上是不能直接通过uri访问的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A content URI from FileProvider is used on Android 7.0+ instead of a file URI;
                // the authority string must match a provider declared by the app.
                val apkUri = FileProvider.getUriForFile(activity!!, "com.jalvitra.welreno.fileprovider", file)
                // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(apkUri,"application/vnd.android.package-archive")
            }else{
                intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive")
            }
            activity?.startActivity(intent)
        }
    }

    /**
     * 提升读写权限
     *
     * @param filePath
     */
    private fun setPermission(filePath: String) {
        // Sets mode 644 (owner read/write, others read) so another process can read the file
        // through the plain file URI; failures are only logged.
        val command = arrayOf("chmod", "644", filePath)
        val runtime = Runtime.getRuntime()
        try {
            runtime.exec(command)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 下载apk任务
     *
     */
    inner class DownloadApkThread : Thread() {

        override fun run() {
            try {

                // If external storage is absent, the thread ends with no callback or message.
                if (FileUtil2.ExistSDCard()) {
                    val downloadPath = FileUtil2.getLocalStorePath("download")
                    val url = URL(updateData?.installLink)
                    val conn = url.openConnection() as HttpURLConnection
                    conn.connect()
                    val length = conn.contentLength
                    val input = conn.inputStream
                    val file = File(downloadPath)
                    if (!file.exists()) {
                        // mkdir creates only the last folder level, so the parent path must
                        // already exist.
                        file.mkdir()
                    }
                    // For ver "2.3" the file is ydl-user-2.3.apk; an existing file of that name is
                    // overwritten.
                    val apkName = "ydl-user-${updateData?.ver}.apk"
                    val apkFile = File(downloadPath, apkName)
                    val fos = FileOutputStream(apkFile)
                    try {
                    var count = 0
                    var numread = 0
                    val buf = ByteArray(1024)
                    while (true) {
                        numread = input.read(buf)
                        count += numread
                        // With 512000 of 1024000 bytes read the progress is 50.
                        val progress = (count.toFloat() / length.toFloat() * 100).toInt()
                        //更新进度
                        listener?.progress(progress)
                        // read returns -1 at end of stream; installation runs only if the listener
                        // was not cleared by cancleDown.
                        if (numread <= 0) {
                            if (listener != null) {
                                //下载完成通知安装
                                installApk(apkFile.absolutePath)
                                listener?.progress(100)
                            }
                            break
                        }
                        fos.write(buf, 0, numread)
                        // The flag is checked after each write, so at most one more 1 KB chunk is
                        // written after cancelling, and the partial file stays on disk.
                        if (!isDownload) {
                            break
                        }
                    }
                    } finally {
                        // Both streams are closed even when the loop breaks or throws.
                        fos.close()
                        input.close()
                    }
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
                // The toast is posted to the UI thread because this code runs on the download
                // thread; malformed URLs are only logged.
                activity?.runOnUiThread { ToastUtil.toastShort(activity, "下载失败，请稍后再试") }
            }

        }
    }

    /**
     * 取消下载
     */
    fun cancleDown() {
        isDownload = false
        listener = null
    }

    /**
     * 下载中回调
     */
    interface UpdateProgressListener {
        /**
         * Called on the download thread with a percentage, so implementations must switch to the
         * main thread before touching views.
         */
        fun progress(progress: Int)
        //准备下载
        fun startLoad()
    }

}
