/*
 * Lets the user write a post with a title, body text, emoji and up to nine images, then pick a
 * topic and submit it through the presenter. The images live in publishTrendImgs. While fewer than
 * nine real images are present, that list ends with a "default" entry that the adapter shows as
 * the add tile, and addImage, deleteImg, the browse result and publish all keep or strip that
 * entry. Every image source (picker, camera preview, gallery, camera) ends in addImage. Submitting
 * runs checkInputData, then the topic popup (built once from getTopicData), then publish, which
 * compresses images on an IO thread before realPublish hands the files and flags to the presenter.
 * The is_niming flag, 1 for normal and 2 for anonymous, drives the colour theme, the emoji icons
 * and the adapter's add tile.
 */
package com.jalvitra.welreno_atk8.ui.trend

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.tool.GlideImageLoader
import com.jalvitra.welreno_atk8.ui.trend.adapter.PublishTrendImgAdapter
import com.jalvitra.welreno_atk8.ui.trend.bean.PublishTrendResultBean
import com.jalvitra.welreno_atk8.ui.trend.bean.RecommendTopic
import com.jalvitra.welreno_atk8.ui.trend.bean.RecommendTrendImage
import com.jalvitra.welreno_atk8.ui.trend.bean.TopicListDataBean
import com.jalvitra.welreno_atk8.ui.trend.constants.DynamicConstants
import com.jalvitra.welreno_atk8.ui.trend.contract.IPublishTrendContract
import com.jalvitra.welreno_atk8.ui.trend.emoji.EmoticonPickerView
import com.jalvitra.welreno_atk8.ui.trend.emoji.IEmoticonSelectedListener
import com.jalvitra.welreno_atk8.ui.trend.presenter.PuslishTrendPresenterImpl
import com.jalvitra.welreno_atk8.ui.trend.tools.ImageCompress
import com.jalvitra.welreno_atk8.ui.trend.widget.ChooseTopicPopupWindow
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.view.CropImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welreno.ydlcommon.dialog.CommonDialog
import com.welreno.ydlcommon.h5.H5Params
import com.welreno.ydlcommon.h5.NewH5Activity
import com.welreno.ydlcommon.imagepicker.PickerCallback
import com.welreno.ydlcommon.mvp.MVPActivity
import com.welreno.ydlcommon.picker.activity.PickImageActivity
import com.welreno.ydlcommon.picker.activity.PreviewImageFromCameraActivity
import com.welreno.ydlcommon.picker.file.AttachmentStore
import com.welreno.ydlcommon.picker.model.PickerContract
import com.welreno.ydlcommon.picker.util.ImageUtil
import com.welreno.ydlcommon.router.YdlCommonOut
import com.welreno.ydlcommon.tool.StatusBarUtils
import com.welreno.ydlcommon.tool.StringUtils
import com.welreno.ydlcommon.utils.MoonUtil
import com.welreno.ydlcommon.utils.tools.RxFileTool
import com.welreno.ydlcommon.utils.tools.ToastUtil

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_publish_trend.*

import java.io.File

/**
 * Acts as the MVP view for the publish presenter and as the emoji picker's listener, which is why
 * it can pass itself to the picker's show call.
 */
class PublishTrendActivity : MVPActivity<IPublishTrendContract.Presenter>(), IPublishTrendContract.View, IEmoticonSelectedListener {
    private lateinit var rxPermissions: RxPermissions
    private lateinit var head_dir: String   //发布图片的目录
    /**
     * Compressed files sent with the post; dealFile replaces it with a fresh list for each
     * attempt, while realPublish sends it as it stands when there are no images.
     */
    private var imgFiles: ArrayList<File>? = null
    private var head_path: String? = null//拍照返回的图片路径
    private var uiHandler: Handler? = null
    private var writeing_title = false//是否正在写标题

    /**
     * Entries shown in the grid, in order; at most nine, with the "default" add-tile entry last
     * whenever there is room for another image.
     */
    private var publishTrendImgs: ArrayList<RecommendTrendImage>? = null
    /**
     * Copy of publishTrendImgs without the add-tile entry, rebuilt on each item tap and handed to
     * the browse screen.
     */
    private var publishTrendImgBrows: ArrayList<RecommendTrendImage>? = null

    private var adapter: PublishTrendImgAdapter? = null

    /**
     * Topic chooser, created the first time topic data arrives and reused for later publish
     * attempts.
     */
    private var popupWindow: ChooseTopicPopupWindow? = null
    /*是否匿名发布*/
    private var is_niming = 1
    /*是否展示给专家*/
    private var isDoctorShow = 2
    /**
     * Set in publish and cleared by the presenter through setIsPublising or by a compression
     * failure; while true, checkInputData does nothing.
     */
    private var is_publis_ing = false //是否正在发布中，防止重复，点击
    private var trend_title: String? = null
    private var content: String? = null

    /**
     * Tracks whether the soft keyboard was last requested shown, so showInputMethod only moves the
     * cursor to the end when coming back from a hidden keyboard.
     */
    private var isKeyboardShowed = true
    private var emojilayot_ishow = false//表情栏是否显示

    override fun layoutResId(): Int {
        return R.layout.activity_publish_trend
    }

    override fun createPresenter(): IPublishTrendContract.Presenter {
        return PuslishTrendPresenterImpl(this)
    }

    /**
     * The order matters: uiHandler must exist before the emoji and keyboard helpers run, and
     * initRecyclerView adds the first "default" entry through the adapter it creates. The image
     * notice hides itself after 5000 ms.
     */
    override fun initDataAndEvent() {
        rxPermissions = RxPermissions(this)
        uiHandler = Handler()
        tv_notice_image.postDelayed({ tv_notice_image.visibility = View.INVISIBLE }, 5000)
        initImagePicker()
        initData()
        initRecyclerView()
        initClickEvent()
    }

    /**
     * Changes the shared ImagePicker instance, so these settings stay in force for any later use
     * of that picker in the process.
     */
    private fun initImagePicker() {
        //图片选择器
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader()   //设置图片加载器
        imagePicker.isShowCamera = true  //显示拍照按钮
        imagePicker.isCrop = true        //允许裁剪（单选才有效）
        imagePicker.isSaveRectangle = true //是否按矩形区域保存
        imagePicker.selectLimit = 9    //选中数量限制
        imagePicker.style = CropImageView.Style.RECTANGLE  //裁剪框的形状
        imagePicker.focusWidth = 800    //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.focusHeight = 800   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.outPutX = 1000     //保存文件的宽度。单位像素
        imagePicker.outPutY = 1000     //保存文件的高度。单位像素
    }

    private fun initData() {
        imgFiles = ArrayList()
        head_dir = RxFileTool.getStorageDirectory(this) + "/img/publish_img/"
    }

    /**
     * Builds a four-column grid over publishTrendImgs and seeds it with the single "default"
     * add-tile entry, so an empty post shows just the add button.
     */
    private fun initRecyclerView() {
        publishTrendImgs = ArrayList()
        adapter = PublishTrendImgAdapter(publishTrendImgs, this)
        publish_trend_img_rcv.layoutManager = GridLayoutManager(this, 4)
        publish_trend_img_rcv.adapter = adapter
        adapter!!.setOnItemClickLister(object : PublishTrendImgAdapter.OnItemClickLister {
            // Opens the browse screen on the real images only. With fewer than nine entries the
            // last one is always the add tile, so it is dropped; with nine entries, index 8 is
            // dropped only when it is still "default".
            override fun onItemClick(view: View?, position: Int) {
                publishTrendImgBrows = ArrayList()
                publishTrendImgBrows!!.clear()
                publishTrendImgBrows!!.addAll(publishTrendImgs!!)
                if (publishTrendImgBrows!!.size < 9) {
                    publishTrendImgBrows!!.removeAt(publishTrendImgBrows!!.size - 1)
                    if (publishTrendImgBrows!!.size >= 0) {
                        val intent = Intent()
                        intent.setClass(this@PublishTrendActivity, BrowsePicturesActivity::class.java)
                        intent.putExtra("browse_type", "preview")
                        intent.putExtra("position", position)
                        val bd = Bundle()
                        bd.putParcelableArrayList("allTrendImages", publishTrendImgBrows)
                        intent.putExtra("allTrendImages_bd", bd)
                        // The browse screen's answer arrives in onActivityResult under
                        // PUBLISH_PIC_BROW, where the list may be replaced.
                        startActivityForResult(intent, DynamicConstants.PUBLISH_PIC_BROW)
                    }
                } else {
                    if ("default" == publishTrendImgBrows!![8].image_url) {
                        publishTrendImgBrows!!.removeAt(8)
                    }
                    val intent = Intent()
                    intent.setClass(this@PublishTrendActivity, BrowsePicturesActivity::class.java)
                    intent.putExtra("browse_type", "preview")
                    intent.putExtra("position", position)
                    val bd = Bundle()
                    bd.putParcelableArrayList("allTrendImages", publishTrendImgBrows)
                    intent.putExtra("allTrendImages_bd", bd)
                    startActivityForResult(intent, DynamicConstants.PUBLISH_PIC_BROW)
                }
            }

            override fun onItemLongClick(view: View?, position: Int) {

            }
        })
        adapter!!.setOnDeleteClickLister(object : PublishTrendImgAdapter.OnDeleteClickLister {
            override fun onDeleteClick(view: View, position: Int) {
                deleteImg(position)
            }

            override fun onDeleteLongClick(view: View, position: Int) {

            }
        })
        adapter!!.setOnAddClickLister(object : PublishTrendImgAdapter.OnAddClickLister {
            // There is room for more images when the list has fewer than nine entries, or when the
            // ninth entry is still the add tile. For example, eight images plus the add tile gives
            // size 9 with "default" at index 8, so the picker still opens.
            override fun OnAddClick(view: View, position: Int) {
                if (publishTrendImgs!!.size < 9) {
                    showSelector()
                } else {
                    if ("default" == publishTrendImgs!![8].image_url) {
                        showSelector()
                    } else {
                        ToastUtil.toastShort("最多选择9张照片")
                    }
                }
            }

            override fun OnAddLongClick(view: View, position: Int) {

            }
        })
        // The list is empty here, so addImage takes its size-0 branch and stores the add-tile
        // entry.
        addImage("default")
    }

    private fun initClickEvent() {
        iv_back.setOnClickListener{
            finish()
        }
        tv_publish.setOnClickListener {
            checkInputData()
        }

        // The emoji panel only feeds the content field, so focusing the title hides the panel and
        // switches the emoji button to its disabled icon for the current theme.
        publish_trend_title_editext.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                writeing_title = true
                hideEmojiLayout()
                if (is_niming == 1) {
                    publish_emoji_iv.setImageResource(R.drawable.edict_ico_emoji_dis)
                } else {
                    publish_emoji_iv.setImageResource(R.drawable.edict_ico_niming_emoji_dis)
                }
            } else {
                writeing_title = false
                if (!writeing_title) {
                    if (is_niming == 1) {
                        publish_emoji_iv.setImageResource(R.drawable.edict_ico_emoji)
                    } else {
                        publish_emoji_iv.setImageResource(R.drawable.edict_ico_niming_emoji)
                    }
                }
            }
        }
        /*限制不能输入特殊字符*/
        publish_trend_title_editext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs the title through StringUtils.StringFilter and, if anything was removed, writes
            // the filtered text back with the cursor at its end. That setText re-enters this
            // watcher, and the nested call stops once filtering no longer changes the text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = publish_trend_title_editext.text.toString()
                val trim_ = StringUtils.StringFilter(trim)
                if (trim != trim_) {
                    publish_trend_title_editext.setText(trim_)
                    publish_trend_title_editext.setSelection(trim_.length)
                }
            }

            override fun afterTextChanged(mEditable: Editable?) {

            }
        })
        publish_trend_content_editext.addTextChangedListener(object : TextWatcher {
            // The range of the latest edit, kept from onTextChanged so afterTextChanged can
            // convert emoticon codes only in the newly typed or pasted part.
            private var start: Int = 0
            private var count: Int = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count
                val trim = publish_trend_content_editext.text.toString()
                val trim_ = StringUtils.StringFilter(trim)
                if (trim != trim_) {
                    publish_trend_content_editext.setText(trim_)
                    publish_trend_content_editext.setSelection(trim_.length)
                }
            }

            // Detaches itself while changing s, so the emoticon replacement and trimming do not
            // trigger this watcher again, and reattaches at the end.
            override fun afterTextChanged(s: Editable?) {
                publish_trend_content_editext.removeTextChangedListener(this)
                MoonUtil.replaceEmoticons(this@PublishTrendActivity, s, start, count)
                var editEnd = publish_trend_content_editext.selectionEnd
                publish_trend_content_editext.removeTextChangedListener(this)
                // Deletes one character before the cursor per pass until StringUtils.counterChars
                // reports at most 5000 or the cursor reaches 0, then puts the cursor where the
                // deleting stopped.
                while (StringUtils.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s!!.delete(editEnd - 1, editEnd)
                    editEnd--
                }
                publish_trend_content_editext.setSelection(editEnd)
                publish_trend_content_editext.addTextChangedListener(this)
            }
        })
        // Touching the body closes the emoji panel and restores the active emoji icon; returning
        // false lets the EditText still handle the touch and show its keyboard.
        publish_trend_content_editext.setOnTouchListener { _, _ ->
            hideEmojiLayout()
            if (is_niming == 1) {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_emoji)
            } else {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_niming_emoji)
            }
            false
        }
        // Flips between normal (1) and anonymous (2), updates the checkbox image and repaints the
        // whole screen through switchTheme.
        publish_anonymity_rel.setOnClickListener {
            if (is_niming == 1) {
                is_niming = 2
                publish_anonymity_iv.setImageResource(R.drawable.checkbox_sel)
            } else {
                is_niming = 1
                publish_anonymity_iv.setImageResource(R.drawable.checkbox)
            }
            switchTheme(is_niming)
        }
        // The emoji panel can only be opened while the title is not being edited.
        publish_emoji_iv.setOnClickListener {
            if (!writeing_title) {
                toggleEmojiLayout()
            }
        }
        ll_to_expert.setOnClickListener {
            if (isDoctorShow == 1) {
                isDoctorShow = 2
                iv_to_expert.setImageResource(R.drawable.checkbox)
            } else {
                isDoctorShow = 1
                iv_to_expert.setImageResource(R.drawable.checkbox_sel)
            }
        }
    }

    /**
     * 更换成是匿名，还是非匿名氛围
     */
    private fun switchTheme(is_niming: Int) {
        if (is_niming == 1) {
            rl_tool_bar.setBackgroundColor(resources.getColor(R.color.haoshi_main_theme_color))
            StatusBarUtils.setWindowStatusBarColor(this, R.color.haoshi_main_theme_color)
            tv_publish.text = "发布"
            tv_publish.setTextColor(resources.getColor(R.color.haoshi_main_theme_color))
            rl_content_layout.setBackgroundColor(resources.getColor(R.color.white))
            view_line.setBackgroundColor(resources.getColor(R.color.linen))
            publish_trend_title_editext.setTextColor(resources.getColor(R.color.color_242424))
            publish_trend_content_editext.setTextColor(resources.getColor(R.color.color_242424))
            if (tv_niming_notice.visibility == View.VISIBLE) {
                tv_niming_notice.postDelayed({ tv_niming_notice.visibility = View.GONE }, 1000)
            }
            rl_bottom_layout.setBackgroundColor(resources.getColor(R.color.GreyWhite))
            tv_to_expert.setTextColor(resources.getColor(R.color.color_242424))
            tv_publish_anonymity.setTextColor(resources.getColor(R.color.color_242424))
            ll_to_expert.isSelected = false
            publish_anonymity_rel.isSelected = false
        } else {
            rl_tool_bar.setBackgroundColor(resources.getColor(R.color.color_413B5C))
            StatusBarUtils.setWindowStatusBarColor(this, R.color.color_413B5C)
            tv_publish.text = "匿名发布"
            tv_publish.setTextColor(resources.getColor(R.color.color_332E4D))
            rl_content_layout.setBackgroundColor(resources.getColor(R.color.color_332E4D))
            view_line.setBackgroundColor(resources.getColor(R.color.color_413B5C))
            publish_trend_title_editext.setTextColor(resources.getColor(R.color.white))
            publish_trend_content_editext.setTextColor(resources.getColor(R.color.white))
            if (tv_niming_notice.visibility == View.GONE) {
                tv_niming_notice.visibility = View.VISIBLE
                tv_niming_notice.postDelayed({ tv_niming_notice.visibility = View.GONE }, 1000)
            }
            rl_bottom_layout.setBackgroundColor(resources.getColor(R.color.color_413B5C))
            tv_to_expert.setTextColor(resources.getColor(R.color.color_70FFFFFF))
            tv_publish_anonymity.setTextColor(resources.getColor(R.color.color_70FFFFFF))
            ll_to_expert.isSelected = true
            publish_anonymity_rel.isSelected = true
        }

        // The add tile is the adapter's last item, so only that one is redrawn in the new theme;
        // the popup, if it exists, is told the mode too.
        if (adapter != null) {
            adapter!!.setIs_niming(is_niming)
            adapter!!.notifyItemChanged(adapter!!.itemCount - 1)
        }
        if (popupWindow != null) {
            popupWindow!!.setIs_niming(is_niming)
        }


        // The emoji icon follows focus: the disabled variant while the title has focus, otherwise
        // the active variant for the current theme.
        if (publish_trend_title_editext.hasFocus()) {
            if (is_niming == 1) {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_emoji_dis)
            } else {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_niming_emoji_dis)
            }
        } else if (publish_trend_content_editext.hasFocus()) {
            if (is_niming == 1) {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_emoji)
            } else {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_niming_emoji)
            }
        } else {
            if (is_niming == 1) {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_emoji)
            } else {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_niming_emoji)
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun toggleEmojiLayout() {
        // The panel counts as closed when its view is missing or GONE; opening it hides the
        // keyboard, and closing it brings the keyboard back on the content field.
        if (findViewById<EmoticonPickerView>(R.id.emoticon_picker_view) == null || findViewById<EmoticonPickerView>(R.id.emoticon_picker_view).visibility == View.GONE) {
            showEmojiLayout()
        } else {
            hideEmojiLayout()
            showInputMethod(publish_trend_content_editext)
            if (is_niming == 1) {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_emoji)
            } else {
                publish_emoji_iv.setImageResource(R.drawable.edict_ico_niming_emoji)
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun hideEmojiLayout() {
        if (is_niming == 1) {
            publish_emoji_iv.setImageResource(R.drawable.edict_ico_emoji_dis)
        } else {
            publish_emoji_iv.setImageResource(R.drawable.edict_ico_niming_emoji_dis)
        }
        uiHandler!!.removeCallbacks(showEmojiRunnable)
        if (findViewById<EmoticonPickerView>(R.id.emoticon_picker_view) != null) {
            findViewById<EmoticonPickerView>(R.id.emoticon_picker_view).visibility = View.GONE
        }
        emojilayot_ishow = false
    }

    @SuppressLint("WrongConstant")
    private fun showEmojiLayout() {
        if (is_niming == 1) {
            publish_emoji_iv.setImageResource(R.drawable.trend_keyboard)
        } else {
            publish_emoji_iv.setImageResource(R.drawable.trend_keyboard_night)
        }
        hideInputMethod()
        publish_trend_content_editext.requestFocus()
        findViewById<EmoticonPickerView>(R.id.emoticon_picker_view).visibility = View.VISIBLE
        findViewById<EmoticonPickerView>(R.id.emoticon_picker_view).show(this)
        emojilayot_ishow = true
    }

    private val showEmojiRunnable = Runnable {
        val mEmojView = findViewById<EmoticonPickerView>(R.id.emoticon_picker_view)
        mEmojView.visibility = View.VISIBLE
    }


    /**
     * Marks the keyboard hidden, cancels any queued showTextRunnable that would reopen it, and
     * clears focus from the content field.
     */
    private fun hideInputMethod() {
        isKeyboardShowed = false
        uiHandler!!.removeCallbacks(showTextRunnable)
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(publish_trend_content_editext.windowToken, 0)
        publish_trend_content_editext.clearFocus()
    }


    /**
     * Each path returned by the shared picker is passed to addImage in order, so images beyond the
     * ninth get the limit toast instead of being added.
     */
    private fun showSelector() {
        YdlCommonOut.startPicker(this, false, object : PickerCallback {
            override fun onSuccess(images: ArrayList<ImageItem>) {
                if (!images.isEmpty()) {
                    for (i in images.indices) {
                        val path = images[i].path
                        addImage(path)
                    }
                }
            }

            override fun onFail() {}
        })
    }

    /**
     * Prepares the extras for PreviewImageFromCameraActivity. It reads the captured file from
     * "file_path", stores it as OrigImageFilePath, makes a scaled JPEG copy named by MD5 and
     * stores that copy as ImageFilePath. A missing path or a failed scale shows a toast and
     * returns false, and then nothing is started.
     */
    private fun handleImagePath(intent: Intent, data: Intent): Boolean {
        //预览图片bitmap
        val originimagePath = data.getStringExtra("file_path")
        if (TextUtils.isEmpty(originimagePath)) {
            ToastUtil.toastShort("获取图片出错")
            return false
        }
        val originalImageFile = File(originimagePath)
        intent.putExtra("OrigImageFilePath", originimagePath)

        //压缩后的图片
        val scaledImageFile = ImageUtil.getScaledImageFileWithMD5(originalImageFile, MIME_JPEG)

        // When the image was not taken from local storage (from_local false), the original file is
        // deleted, leaving only the scaled copy.
        val fromLocal = data.extras!!.getBoolean("from_local", true)
        if (!fromLocal) {
            // 如果是拍摄的照片，那么就删除
            AttachmentStore.delete(originimagePath)
        }

        return when {
            scaledImageFile == null -> {
                ToastUtil.toastShort("获取图片出错")
                false
            }
            else -> {
                ImageUtil.makeThumbnail(this, scaledImageFile)
                intent.putExtra("ImageFilePath", scaledImageFile.absolutePath)
                true
            }
        }
    }

    /**
     * Adds an image just before the add tile. With sizes 1 to 8 the image is inserted at size - 1;
     * for example [a, b, default] becomes [a, b, c, default]. At size 9, a "default" at index 8 is
     * replaced by the image, so the ninth real image removes the add tile, and any other ninth
     * entry means the list is full. Size 0 only happens for the first "default" entry.
     */
    private fun addImage(pic_path: String) {
        val trendImage = RecommendTrendImage(pic_path)
        if (1 > publishTrendImgs!!.size || 8 < publishTrendImgs!!.size) {
            if (publishTrendImgs!!.size == 0) {
                publishTrendImgs!!.add(trendImage)
            } else if ("default" == publishTrendImgs!![8].image_url) {
                publishTrendImgs!!.removeAt(8)
                publishTrendImgs!!.add(8, trendImage)
            } else {
                ToastUtil.toastShort("最多选择9张照片")
            }
        } else {
            publishTrendImgs!!.add(publishTrendImgs!!.size - 1, trendImage)
        }
        adapter!!.updateDate(publishTrendImgs)
    }

    /**
     * Removes an image while keeping the add tile. With nine entries and a "default" at index 8
     * the entry is just removed. With nine real images, the add tile is re-added at index 8 after
     * the removal. For sizes 2 to 8 the entry is removed and the trailing add tile stays.
     */
    private fun deleteImg(position: Int) {
        if (2 > publishTrendImgs!!.size || 8 < publishTrendImgs!!.size) {
            if ("default" == publishTrendImgs!![8].image_url) {
                publishTrendImgs!!.removeAt(position)
            } else {
                publishTrendImgs!!.removeAt(position)
                publishTrendImgs!!.add(8, RecommendTrendImage("default"))
            }
        } else {
            publishTrendImgs!!.removeAt(position)
        }
        adapter!!.updateDate(publishTrendImgs)
    }

    /**
     * Handles PreviewImageFromCameraActivity's answer. RESULT_SEND adds every path in
     * scaled_image_list. RESULT_RETAKE opens the camera again through PickImageActivity with
     * request code 4, writing to a new UUID-named .jpg in the external cache directory, but only
     * when called for request 6.
     */
    private fun onPreviewImageActivityResult(requestCode: Int, data: Intent) {
        val isSend = data.getBooleanExtra("RESULT_SEND", false)
        if (isSend) {
            val selectedImageFileList = data.getStringArrayListExtra("scaled_image_list")
            for (p in selectedImageFileList) {
                addImage(p)
            }
        } else {
            val retake = data.getBooleanExtra("RESULT_RETAKE", false)
            if (retake) {
                val filrname = StringUtils.get32UUID() + JPG
                val path = externalCacheDir!!.absolutePath + "/" + filrname
                if (requestCode == 6) {
                    PickImageActivity.start(this, 4, PickImageActivity.FROM_CAMERA, path)
                }
            }
        }
    }

    /**
     * Focuses the field and requests the soft keyboard. The cursor moves to the end only when the
     * keyboard had been marked hidden, so typing resumes after the last character.
     */
    private fun showInputMethod(editTextMessage: EditText) {
        editTextMessage.requestFocus()
        if (!isKeyboardShowed) {
            editTextMessage.setSelection(editTextMessage.text.length)
            isKeyboardShowed = true
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editTextMessage, 0)
    }

    /**
     * "/DEL" is turned into a delete key press so the field removes the character before the
     * cursor; any other key replaces the current selection. Selection bounds of -1 (no selection)
     * are clamped to 0, so the emoji is then inserted at the start.
     */
    override fun onEmojiSelected(key: String?) {
        val mEditable = publish_trend_content_editext!!.text
        if (key == "/DEL") {
            publish_trend_content_editext.dispatchKeyEvent(KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        } else {
            var start = publish_trend_content_editext.selectionStart
            var end = publish_trend_content_editext.selectionEnd
            start = if (start < 0) 0 else start
            end = if (end < 0) 0 else end
            mEditable.replace(start, end, key)
        }
    }

    override fun onStickerSelected(categoryName: String?, stickerName: String?) {

    }

    private val showTextRunnable = Runnable {
        showInputMethod(publish_trend_content_editext)
    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code. PUBLISH_PIC_BROW is the
        // browse screen, 6 is the camera preview, IMAGE_PICKER is the picker,
        // REQUEST_CODE_GALLERY_TREN is the gallery and REQUEST_CODE_CAMER_TREND is the camera.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // When the browse screen reports a change, its "publish_img" list replaces
                // publishTrendImgs. For example, returning seven images gives seven plus a new add
                // tile, and returning nine gives no add tile.
                DynamicConstants.PUBLISH_PIC_BROW -> {
                    if (data != null) {
                        val chane_state = data.getBooleanExtra("chane_state", false)
                        if (chane_state) {
                            val bd = data.getBundleExtra("bundle")
                            // The preview screen returns only real images, so the add-button
                            // placeholder is appended again here when there is room.
                            publishTrendImgs = bd.getParcelableArrayList<RecommendTrendImage>("publish_img")
                            if (publishTrendImgs!!.size < 9) {
                                publishTrendImgs!!.add(RecommendTrendImage("default"))
                            }
                            adapter!!.updateDate(publishTrendImgs)
                        }
                    }
                }

                // Request 6 is the PreviewImageFromCameraActivity started below; its result extras
                // are read in onPreviewImageActivityResult.
                6 -> onPreviewImageActivityResult(requestCode, data!!)

                DynamicConstants.IMAGE_PICKER -> {
                    if (data == null) {
                        ToastUtil.toastShort("获取图片出错")
                        return
                    }
                    // Local picks arrive as a list of files and are added directly; a camera
                    // capture is first scaled by handleImagePath and then confirmed in the preview
                    // screen.
                    val fromLocal = data.getBooleanExtra("from_local", false)
                    if (fromLocal) {
                        val list = PickerContract.getPhotos(data)
                        if (list != null && list.isNotEmpty()) {
                            for (info in list) {
                                addImage(info.absolutePath)
                            }
                        }
                    } else {
                        val intent = Intent()
                        if (handleImagePath(intent, data)) {
                            intent.setClass(this, PreviewImageFromCameraActivity::class.java)
                            startActivityForResult(intent, 6)
                        }
                    }
                }
                DynamicConstants.REQUEST_CODE_GALLERY_TREN -> {
                    if (null != data) {
                        //相册返回
                        val selectedImage = data.data
                        // Resolves the gallery Uri to a file path through the MediaStore DATA
                        // column and closes the cursor in finally; if the query gives no cursor,
                        // the Uri's own path is used.
                        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                        val cursor = contentResolver.query(selectedImage!!,
                                filePathColumn, null, null, null)
                        var picturePath: String
                        if (cursor != null) {
                            picturePath = try {
                                cursor.moveToFirst()

                                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                                cursor.getString(columnIndex)
                            } finally {
                                cursor.close()
                            }
                        } else {
                            picturePath = selectedImage.path
                        }
                        addImage(picturePath)
                    }
                }
                DynamicConstants.REQUEST_CODE_CAMER_TREND -> //拍照返回
                    addImage(head_path!!)
            }

        }
    }


    /**
     * Checks that the raw title and the whitespace-trimmed content are each at least 5 characters
     * long, toasting the first failure. Topics are fetched from the presenter only until the popup
     * exists, after which the same popup is shown again. Nothing happens while a publish is in
     * progress.
     */
    private fun checkInputData() {
        trend_title = publish_trend_title_editext.text.toString()
        content = publish_trend_content_editext.text.toString().trim { it <= ' ' }
        if (!is_publis_ing) {
            if (!TextUtils.isEmpty(trend_title) && trend_title!!.length >= 5) {
                if (content!!.length >= 5) {
                    if (popupWindow == null) {
                        presenter.getTopicData()
                    } else {
                        popupWindow!!.showBottom(publish_trend_title_editext)
                    }
                } else {
                    ToastUtil.toastShort("输入内容不能少于5个字哦")
                }
            } else {
                ToastUtil.toastShort("标题不能少于5个字哦")
            }
        }
    }

    /**
     * Builds the popup only on the first successful load, in the current anonymity mode; its
     * confirm button leads to publish with the chosen topic.
     */
    override fun getTopicDataSuccess(bean: TopicListDataBean) {
        if (popupWindow == null) {
            popupWindow = ChooseTopicPopupWindow(this, bean, is_niming, object : ChooseTopicPopupWindow.OnEnsureClickListener {
                override fun onEnsureClick(bean: RecommendTopic) {
                    publish(bean)
                }
            })
        }
        popupWindow!!.showBottom(publish_trend_title_editext)
    }

    /**
     * Works on a copy so the grid keeps its add tile. For sizes 1 to 8 the last entry (always the
     * add tile) is dropped; at size 9 only a "default" at index 8 is dropped. If images remain
     * they are compressed first, otherwise the post goes out straight away.
     */
    private fun publish(bean: RecommendTopic) {
        is_publis_ing = true
        val publishImgs = ArrayList<RecommendTrendImage>()
        publishImgs.addAll(publishTrendImgs!!)
        if (1 > publishTrendImgs!!.size || 8 < publishTrendImgs!!.size) {
            if (publishTrendImgs!!.size == 9) {
                if ("default" == publishTrendImgs!![8].image_url) {
                    publishImgs.removeAt(8)
                }
            }
        } else {
            publishImgs.removeAt(publishImgs.size - 1)
        }
        if (publishImgs.size > 0) {
            dealFile(is_niming, bean.topic_id, content!!, trend_title!!, publishImgs)
        } else {
            realPublish(is_niming, bean.topic_id, content!!, trend_title!!, imgFiles)
        }

    }

    /**
     * Compresses each image on an IO thread with a target of 1500 divided by the image count; for
     * example, three images give 500 each. The subscriber runs on that same thread, which is why
     * toasts go through runOnUiThread. realPublish fires once the number of collected files equals
     * the number of images.
     */
    private fun dealFile(is_niming: Int, topic_id: String, content: String, trend_title: String, publishTrendImgs: List<RecommendTrendImage>) {
        imgFiles = ArrayList()
        Observable.fromIterable(publishTrendImgs).subscribeOn(Schedulers.io()).map(object : Function<RecommendTrendImage, File?> {
            override fun apply(recommendTrendImage: RecommendTrendImage): File? {

                return compressFile(recommendTrendImage.image_url, 1500 / publishTrendImgs.size)
            }
        })
                .subscribe(object : Consumer<File?> {
                    override fun accept(file: File?) {
                        if (file != null) {
                            imgFiles!!.add(file)
                            if (imgFiles!!.size == publishTrendImgs.size) {
                                realPublish(is_niming, topic_id, content, trend_title, imgFiles)
                            }
                        } else {
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    ToastUtil.toastShort("有图片已被删除")
                                }
                            })
                            is_publis_ing = false
                        }
                    }
                }, Consumer<Throwable> {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            ToastUtil.toastShort("有图片已被删除")
                        }
                    })
                    is_publis_ing = false
                })
    }

    /**
     * A null list becomes an empty array, so a post without images sends zero files together with
     * the title, content, topic and both flags.
     */
    private fun realPublish(is_niming: Int, topic_id: String, content: String, trend_title: String, imgFiles: List<File>?) {
        val files = if (imgFiles == null) arrayOf<File>() else imgFiles.toTypedArray()
        presenter.publishTrend(is_niming, topic_id, content, trend_title, isDoctorShow, files)
    }

    /**
     * Holds the activity's lock for the scale and a 100 ms pause, so calls from different threads
     * run one at a time. An interrupt during the pause is only printed, and the scaled file is
     * still returned.
     */
    @Synchronized
    private fun compressFile(path: String, size: Int): File? {
        val deal_file = ImageCompress.scal(path, size)
        try {
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }


        return deal_file
    }

    override fun showProgress() {
        showProgressDialog()
    }

    override fun dismissProgress() {
        dismissProgressDialog()
    }

    override fun publishSuccess() {
        this.finish()
    }

    /**
     * Lets the presenter clear or set the in-progress flag that checkInputData checks.
     */
    override fun setIsPublising(isPublising: Boolean) {
        is_publis_ing = isPublising
    }

    /**
     * A failed publish is shown as a mute notice built from the result's tips and url.
     */
    override fun publishFail(bean: PublishTrendResultBean) {
        showUserSliencedDialog(bean)
    }


    /**
     * 展示用户禁言提示
     */
    private fun showUserSliencedDialog(bean: PublishTrendResultBean) {
        CommonDialog.create(this).setMessage(bean.tips).setLeftOnclick("了解详情") {
            val h5Url: String
            if (TextUtils.isEmpty(bean.url)) {
                h5Url = "https://help.example/ex-help/96"
            }else{
                h5Url = bean.url
            }
            val h5Params = H5Params(h5Url,"")
            NewH5Activity.start(this,h5Params)
        }.setRightClick("知道了") {
        }.setCancelAble(true).show()
    }

    /**
     * Back first closes an open emoji panel and only leaves the screen when the panel is already
     * hidden.
     */
    override fun onBackPressed() {
        if (emojilayot_ishow){
            hideEmojiLayout()
        }else{
            super.onBackPressed()
        }
    }
    companion object {
        private var MIME_JPEG = "image/jpeg"
        private var JPG = ".jpg"

        /**
         * Builds the plain intent that opens this screen; no extras are needed.
         */
        fun newIntent(activity: Activity): Intent {
            return Intent(activity,PublishTrendActivity::class.java)
        }
    }


}
