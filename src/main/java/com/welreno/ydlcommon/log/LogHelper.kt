/*
 * Appends diagnostic entries to per-user, per-day files in a log/NewYdlApp folder under the app's
 * external cache, and deletes files older than one week. The public async methods hand their work
 * to an RxJava Observable on the io scheduler and ignore any exception it throws. getLogFolder
 * creates the folder when it is missing. getLogFile names each file "<uid>-<yyyyMMdd>", and
 * deleteExpireLog parses that same name back to find the file's day. The single instance is
 * created by the Holder object the first time getInstance is called.
 */
package com.welreno.ydlcommon.log

import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.router.YdlCommonRouterManager
import com.welreno.ydlcommon.utils.tools.RxAppTool
import com.welreno.ydlcommon.utils.tools.RxDeviceTool
import com.welreno.ydlcommon.utils.tools.RxNetTool
import com.welreno.ydlcommon.utils.tools.ZipUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

class LogHelper private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): LogHelper = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = LogHelper()
    }


    /**
     * Each access to these getters builds a new SimpleDateFormat, so no formatter instance is
     * shared between the io threads that format dates.
     */
    private val dateFormat: SimpleDateFormat get() = SimpleDateFormat("yyyyMMdd")
    private val format: SimpleDateFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * 异步删除过期日志
     */
    fun deleteExpireLogSync() {
        Observable.create<Any> {
            try {
                deleteExpireLog()
            } catch (e: Exception) {

            }
        }.subscribeOn(Schedulers.io()).subscribe()

    }

    /**
     * 删除过期日志
     */
    fun deleteExpireLog() {
        val logFiles = getLogFolder().listFiles()
        val calendar = Calendar.getInstance()
        // expire is the day exactly one week before today, written as a yyyyMMdd integer. Integers
        // in that form compare in calendar order, so a file is deleted only when its day is
        // earlier than that day.
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        val format = dateFormat.format(calendar.time)
        val expire = format.toInt()
        if (logFiles != null && logFiles.isNotEmpty()) {
            for (logFile in logFiles) {
                val fileName = logFile.name
                // This expects the name form written by getLogFile, where the text after the first
                // dash is the yyyyMMdd day. Any exception stops the loop, and when called through
                // deleteExpireLogSync that exception is caught and discarded.
                val split = fileName.split("-")
                val date = split[1]
                val dateInt = date.toInt()
                if (dateInt < expire) {
                    logFile.delete()
                }
            }
        }
    }

    /**
     * 异步写入日志
     *
     * @param content 日志内容
     */
    fun writeLogSync(content: String) {
        // Index 0 of the new Throwable's stack trace is writeLogSync itself, so index 1 is its
        // caller. The caller is read here, on the calling thread, before the work moves to the io
        // scheduler.
        val stackTraceElement = Throwable().stackTrace[1]
        val className = stackTraceElement.className
        val methodName = stackTraceElement.methodName
        val line = stackTraceElement.lineNumber
        Observable.create<Any> {
            try {
                writeLog(content, className, methodName, line)
            } catch (e: Exception) {

            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * 写入日志
     *
     * @param content     日志内容
     * @param className   类
     * @param methodName  方法
     * @param line        行数
     */
    private fun writeLog(content: String, className: String, methodName: String, line: Int) {
        try {
            // The file is opened in append mode, so each call adds one block of nine labelled
            // lines followed by a "--------" separator line.
            val fileWriter = FileWriter(getLogFile(), true)
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.write("Time:" + format.format(Calendar.getInstance().time))
            bufferedWriter.newLine()
            bufferedWriter.write("UserInfo:uid = " + YdlCommonRouterManager.ydlCommonRoute.getUid())
            bufferedWriter.newLine()
            bufferedWriter.write("Network:" + RxNetTool.getNetWorkTypeName(YdlCommonApp.getApp()))
            bufferedWriter.newLine()
            bufferedWriter.write("DevicesInfo:" + RxDeviceTool.getBuildBrandModel() + "," + RxDeviceTool.getSDKVersionName())
            bufferedWriter.newLine()
            bufferedWriter.write("VersionInfo:" + RxAppTool.getAppVersionName(YdlCommonApp.getApp()))
            bufferedWriter.newLine()
            bufferedWriter.write("ClassName:$className")
            bufferedWriter.newLine()
            bufferedWriter.write("MethodName:$methodName")
            bufferedWriter.newLine()
            bufferedWriter.write("Line:$line")
            bufferedWriter.newLine()
            bufferedWriter.write("LogInfo:$content")
            bufferedWriter.newLine()
            bufferedWriter.write("--------")
            bufferedWriter.newLine()
            bufferedWriter.flush()
            bufferedWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * 上传日志
     */
    fun uploadLog() {

    }


    /**
     * 压缩文件
     */
    private fun zip(): File {
        val logZip = File(getLogFolder().parentFile, "NewYdlApp.zip")
        if (logZip.exists())
            logZip.delete()
        logZip.createNewFile()
        ZipUtils.toZip(getLogFolder().absolutePath, FileOutputStream(logZip), true)
        return logZip
    }

    /**
     * 获得日志文件
     * 没有就新建
     * @return 文件
     */
    private fun getLogFile(): File {
        val format = dateFormat.format(Calendar.getInstance().time)
        // Because the name combines the uid and the day, a new day or a different uid starts a new
        // file.
        val filename =YdlCommonRouterManager.ydlCommonRoute.getUid() + "-" + format
        val logFolder = getLogFolder()
        val logFile = File(logFolder, filename)
        if (logFile.exists() && logFile.isFile) {
        } else {
            logFile.createNewFile()
        }
        return logFile
    }

    /**
     * 外部缓存目录下的 log/NewYdlApp，没有就新建
     */
    private fun getLogFolder(): File {
        val cacheDir = YdlCommonApp.getApp().externalCacheDir
        val cache = cacheDir.absolutePath
        var logFolder = File(cache, "log")
        if (logFolder.exists() && logFolder.isDirectory) {

        } else {
            // mkdir creates only one directory level, so "log" is created first and "NewYdlApp" is
            // then created inside it.
            logFolder.mkdir()
        }
        logFolder = File(logFolder, "NewYdlApp")
        if (logFolder.exists() && logFolder.isDirectory) {

        } else {
            logFolder.mkdir()
        }

        return logFolder
    }

}
