/*
 * Stores the Application in a process-wide singleton and runs one-time common setup. initApp
 * stores the Application first, then calls the LogHelper, RxTool and BuryPointUtils setup, and
 * finally configures the shared ImagePicker instance.
 */
package com.welreno.ydlcommon.app

import android.annotation.SuppressLint
import android.app.Application
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.view.CropImageView
import com.welreno.ydlcommon.imagepicker.YdlImageLoader
import com.welreno.ydlcommon.log.LogHelper
import com.welreno.ydlcommon.tool.BuryPointUtils
import com.welreno.ydlcommon.utils.tools.RxTool

/**
 * @Desc: 通用的一些初始化
 */
@SuppressLint("StaticFieldLeak")
object YdlCommonApp {

    @get:JvmName("app")
    lateinit var app: Application
        private set

    /**
     * Reading this before initApp throws UninitializedPropertyAccessException.
     */
    fun getApp(): Application = app

    fun initApp(app: Application) {
        // Assigned before the setup calls, so getApp() already returns the Application while they
        // run.
        this.app = app
        LogHelper.getInstance().deleteExpireLogSync()
        RxTool.init(app)
        BuryPointUtils.init()
        initImagePicker()
    }

    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = YdlImageLoader()   //设置图片加载器
        imagePicker.isShowCamera = true  //显示拍照按钮
        imagePicker.isCrop = true        //允许裁剪
        imagePicker.setSaveRectangle(true)
        imagePicker.selectLimit = 9    //选中数量限制
        imagePicker.style = CropImageView.Style.RECTANGLE  //裁剪框的形状
        // The crop box is 800x800 px, and the saved file is scaled to 1000x1000 px.
        imagePicker.focusWidth = 800   //裁剪框的宽度。单位像素
        imagePicker.focusHeight = 800  //裁剪框的高度。单位像素
        imagePicker.outPutX = 1000//保存文件的宽度。单位像素
        imagePicker.outPutY = 1000//保存文件的高度。单位像素
    }
}
