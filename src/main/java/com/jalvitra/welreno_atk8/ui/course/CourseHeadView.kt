/*
 * Builds the header shown on the course play screen from one doctor record. The constructor
 * inflates item_course_play_head, and initView then binds the child views and wires three click
 * handlers: write a reply, open the course details, and open the expert page. setData stores the
 * course id and doctor, fills the avatar and counters, and shows the write button only for a
 * bought course. The click handlers read courseId and info when they fire, so their results depend
 * on setData having run first.
 */
package com.jalvitra.welreno_atk8.ui.course

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.course.model.CoursePlayBean
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.view.CircleImageView
import com.jalvitra.welreno_atk8.view.JumpTextView
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.data.ShareData
import com.welreno.ydlcommon.dialog.InputTextDialog
import com.welreno.ydlcommon.h5.H5Params
import com.welreno.ydlcommon.utils.tools.ToastUtil

/**
 * Takes a CoursePlayActivity rather than a plain Context, so the handlers can call its commitReply
 * and read its courPlayBean.
 */
class CourseHeadView(context: CoursePlayActivity) : LinearLayout(context) {

    var jump_course_info: JumpTextView? = null
    var rela_des: RelativeLayout? = null
    var img_head: CircleImageView? = null
    var text_user_name: TextView? = null
    var text_user_des: TextView? = null
    var text_help_num: TextView? = null
    var text_thanks: TextView? = null
    var text_goods: TextView? = null
    var text_write: TextView? = null

    var activity: CoursePlayActivity? = null
    var info: CoursePlayBean.Doctor? = null
    /**
     * Zero means no course has been set; the course-info click treats it as an error.
     */
    var courseId = 0
    
    /**
     * The layout must be inflated before initView, because every findViewById there searches the
     * inflated children.
     */
    init {
        this.activity = context
        View.inflate(context, R.layout.item_course_play_head, this)
        initView()
    }

    fun initView() {
        jump_course_info = findViewById(R.id.jump_course_info)
        rela_des = findViewById(R.id.rela_des)
        img_head = findViewById(R.id.img_head)
        text_user_name = findViewById(R.id.text_user_name)
        text_user_des = findViewById(R.id.text_user_des)
        text_help_num = findViewById(R.id.text_help_num)
        text_thanks = findViewById(R.id.text_thanks)
        text_goods = findViewById(R.id.text_goods)
        text_write = findViewById(R.id.text_write)

        text_write?.setOnClickListener {
            activity?.let {
                // Cancel dismisses the dialog here, but commit hands the open dialog to
                // commitReply, which leaves closing it to the activity.
                InputTextDialog(activity!!).setCallBackListener(object: InputTextDialog.CallBack{
                    override fun cancel(mdialog: Dialog) {
                        mdialog.dismiss()
                    }

                    override fun commit(mdialog: Dialog, content: String) {
                        activity?.commitReply(mdialog, content)
                    }
                }).setHintText("总结是你的第二个老师，写下心得和体会吧").show()
            }
        }
        setCourseInfoClick()
        setExpertClick()
    }

    fun setCourseInfoClick() {
        jump_course_info?.setOnClickListener {
            // With courseId 0 only a toast appears; with courseId 42 H5Activity receives
            // COURSE_DETAIL_H5 followed by 42 as its "url" extra.
            if (courseId == 0) {
                ToastUtil.toastShort(activity as Context, "课程id错误")
            } else {
                val intent = Intent(context, H5Activity::class.java)
                intent.putExtra("url", CourseConstants.COURSE_DETAIL_H5 + courseId)
                activity?.startActivity(intent)
            }
        }
    }

    fun setExpertClick() {
        rela_des?.setOnClickListener {
            try {
                val listener: H5Params = H5Params(CourseConstants.EXPERT_HOME + info?.doctor_id, null)
                listener.shareData = ShareData("http://m.courseapp.example/experts/" + info?.doctor_id,
                        info?.name + "咨询工作室", info?.head?:"","")
                val intent = Intent(context, H5Activity::class.java)
                // The page URL and the share URL both end in the doctor id; the share title is the
                // name plus a fixed suffix, and a missing head becomes an empty string.
                intent.putExtra("url", CourseConstants.EXPERT_HOME + info?.doctor_id)
                intent.putExtra("share_title", info?.name + "咨询工作室")
                intent.putExtra("share_url", "http://m.courseapp.example/experts/" + this.info?.doctor_id)
                intent.putExtra("dot_flag", true)
                intent.putExtra("share_context", " ")
                intent.putExtra("share_head", info?.head?:"")
                intent.putExtra("showUrlTitle", true)
                activity?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A null data leaves info null, so the texts are set to null and Glide loads nothing, falling
     * back to the placeholder.
     */
    fun setData(courseid: Int, data: CoursePlayBean?) {
        this.courseId = courseid
        this.info = data?.doctor
        // img_head!! relies on initView having found img_head in the inflated layout.
        GlideApp.with(context)
                .load(info?.head)
                .error(R.drawable.head_place_hold_pic)
                .into(img_head!!)
        text_user_name?.text = info?.name
        text_user_des?.text = info?.desc
        text_help_num?.text = info?.consult_num
        text_thanks?.text = info?.ths_num
        text_goods?.text = info?.fans_num

        // Only is_buy == 1 shows the write button; any other value, or a null activity or bean,
        // hides it.
        if (activity?.courPlayBean?.is_buy == 1) {
            text_write?.visibility = View.VISIBLE
        } else {
            text_write?.visibility = View.GONE
        }


    }
}
