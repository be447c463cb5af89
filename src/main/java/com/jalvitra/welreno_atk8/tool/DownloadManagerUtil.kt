/*
 * Downloads an APK through the system DownloadManager. startDownload checks that the downloads
 * provider is enabled, removes the task recorded in the shared downloadId, and registers a
 * DownloadReceiver for completion and notification clicks. It then enqueues the request and stores
 * the new id. The owner must call onDestroy to unregister the receiver.
 */
package com.jalvitra.welreno_atk8.tool

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.jalvitra.welreno_atk8.receiver.DownloadReceiver

class DownloadManagerUtil(private val mContext: Context) {
	private var downloadBroadcastReceiver: DownloadReceiver? = null
	fun startDownload(title: String, desc: String, url: String) {
		if (checkDownloadManagerEnable()) {
			// 如果存在下载任务，先取消,清除之前下载的文件
			if (downloadId != 0L) {
				clearCurrentTask(downloadId)
			}
			// 注册下载完成时的广播
			registerBroadReceiver()
			// 设置相关属性。开启下载
			downloadId = download(
					url, title, desc)
		} else {
			Toast.makeText(mContext, "请开启下载管理器", Toast.LENGTH_SHORT).show()
		}
	}

	/** 注册广播接收者  */
	private fun registerBroadReceiver() {
		// This guard keeps at most one registration per instance.
		if (downloadBroadcastReceiver != null) return
		downloadBroadcastReceiver = DownloadReceiver()
		// 注册下载完成或者点击通知。
		val intentFilter = IntentFilter()
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
		intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
		mContext.registerReceiver(downloadBroadcastReceiver, intentFilter)
	}

	/** 在退出的时候，释放接收者  */
	fun onDestroy() {
		if (downloadBroadcastReceiver != null) {
			mContext.unregisterReceiver(downloadBroadcastReceiver)
			downloadBroadcastReceiver = null
		}
	}

	/** 检测下载管理器 是否可用 */
	private fun checkDownloadManagerEnable(): Boolean {
		// isEnable stays false if the lookup throws, for example when the package is absent.
		var isEnable = false
		try {
			val packageName = "com.android.providers.downloads"
			val state = mContext.packageManager.getApplicationEnabledSetting(packageName)
			// Any disabled state opens the provider's settings page, or the app list if that
			// fails, and returns false. Every other state, including the default, counts as
			// enabled.
			if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
					state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
					state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
				// 提示用户去开启下载管理器
				try {
					val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
					intent.data = Uri.parse("package:$packageName")
					mContext.startActivity(intent)
				} catch (e: ActivityNotFoundException) {
					e.printStackTrace()
					val intent = Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS")
					mContext.startActivity(intent)
				}

			} else {
				isEnable = true
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return isEnable
	}

	/** 根据url地址下载，返回系统下载的ID值  */
	private fun download(url: String, title: String, desc: String): Long {
		// -1 is returned, after a toast, when building or enqueuing the request throws.
		var downloadId = -1L
		try {
			// 创建下载任务,url就是下载链接
			val request = DownloadManager.Request(Uri.parse(url))
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
			// The file is saved in the app's external Downloads folder, named title plus ".apk".
			request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, title + ".apk")
			request.setTitle(title)
			request.setDescription(desc)
			request.setMimeType("application/vnd.android.package-archive")
			/**意思是允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库,设置了setVisibleInDownloadsUi,同样的再显示的Downloads的UI中显示出来。 */
			request.allowScanningByMediaScanner()
			request.setVisibleInDownloadsUi(true)
			// 获取DownloadManager
			val downloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
			// 将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
			// 通过该id可以取消任务，重启任务、获取下载的文件等等
			downloadId = downloadManager.enqueue(request)
		} catch (e: Exception) {
			e.printStackTrace()
			Toast.makeText(mContext, "找不到下载文件", Toast.LENGTH_SHORT).show()
		}

		return downloadId
	}

	/** 清理当前的下载任务，并删除文件  */
	private fun clearCurrentTask(downloadId: Long) {
		val downloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
		try {
			// An IllegalArgumentException from remove is logged and ignored.
			downloadManager.remove(downloadId)
		} catch (ex: IllegalArgumentException) {
			ex.printStackTrace()
		}

	}

	companion object {
		/**
		 * Every instance shares this id, so a new instance still removes the last task any
		 * instance started.
		 */
		var downloadId: Long = 0
	}
}
