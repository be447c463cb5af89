/*
 * Builds the home page from a list of typed data blocks, and styles the expert summary line.
 * setSection walks the list in order; for each bean whose type matches a known code, it creates
 * the matching section with the shared context and event handler, passes it the bean, and adds it
 * to the adapter, so sections follow list order. expertInfoTextStyle splits one string into four
 * back-to-back ranges that alternate a text appearance and a number appearance. ExpertInfoView
 * works out those offsets from the string it builds.
 */
package com.jalvitra.welreno_atk8.ui.homepager.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.section.HomePagerAdvertiseSection
import com.jalvitra.welreno_atk8.ui.homepager.section.HomePagerArtilceSection
import com.jalvitra.welreno_atk8.ui.homepager.section.HomePagerBannerSection
import com.jalvitra.welreno_atk8.ui.homepager.section.HomePagerCategorySection
import com.jalvitra.welreno_atk8.ui.homepager.section.HomePagerCourseSection
import com.jalvitra.welreno_atk8.ui.homepager.section.HomePagerEmotionSection
import com.jalvitra.welreno_atk8.ui.homepager.section.HomePagerExpertSection
import com.jalvitra.welreno_atk8.ui.homepager.section.HomePagerTestSection
import com.jalvitra.welreno_atk8.view.section.SectionAdapter

class HomePagerSectionUtils {
    companion object {
        /**
         * Nothing here clears the adapter first. Each matching bean leads to exactly one
         * addSection call, and an empty list adds nothing.
         */
        fun setSection(context: Context, list: List<HomePagerDataBean>, mHomePagerAdapater: SectionAdapter, event: IHomePagerEvent) {
            for (bean in list) {
                // Every branch creates a new section, calls setData before addSection, and then
                // adds it. Type 6 and any unlisted code match no branch, so that bean produces no
                // section and is skipped silently.
                when (bean.type) {
                    1 -> {
                        val bannerSection = HomePagerBannerSection(context, event)
                        bannerSection.setData(bean)
                        mHomePagerAdapater.addSection(bannerSection)
                    }//轮播
                    2 -> {
                        val categorySection = HomePagerCategorySection(context, event)
                        categorySection.setData(bean)
                        mHomePagerAdapater.addSection(categorySection)
                    }//分类
                    3 -> {
                        val emotionSection = HomePagerEmotionSection(context, event)
                        emotionSection.setData(bean)
                        mHomePagerAdapater.addSection(emotionSection)
                    }//情绪
                    4 -> {
                        val advertiseSection = HomePagerAdvertiseSection(context, event)
                        advertiseSection.setData(bean)
                        mHomePagerAdapater.addSection(advertiseSection)
                    }//广告
                    5 -> {
                        val testSection = HomePagerTestSection(context, event)
                        testSection.setData(bean)
                        mHomePagerAdapater.addSection(testSection)
                    }//心理测试
                    7 -> {
                        val courseSection = HomePagerCourseSection(context, event)
                        courseSection.setData(bean)
                        mHomePagerAdapater.addSection(courseSection)
                    }//课程
                    8 -> {
                        val expertSection = HomePagerExpertSection(context, event)
                        expertSection.setData(bean)
                        mHomePagerAdapater.addSection(expertSection)
                    }//专家
                    9 -> {
                        val articleSection = HomePagerArtilceSection(context, event)
                        articleSection.setData(bean)
                        mHomePagerAdapater.addSection(articleSection)
                    }//文章
                }
            }
        }

        /**
         * The offsets must satisfy 0 <= listenEnd <= listenNumEnd <= praiseEnd <= praiseNumEnd <=
         * content.length, or setSpan throws. Text after praiseNumEnd gets no style.
         */
        fun expertInfoTextStyle(context: Context, textView: TextView, content: String, listenEnd: Int, listenNumEnd: Int, praiseEnd: Int, praiseNumEnd: Int) {
            val sp = SpannableString(content)
            sp.setSpan(TextAppearanceSpan(context, R.style.style_expertinfo_text), 0, listenEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The number style starts exactly where the label ends. With SPAN_EXCLUSIVE_EXCLUSIVE,
            // text inserted later at either edge does not take on this style.
            sp.setSpan(TextAppearanceSpan(context, R.style.style_expertinfo_num), listenEnd, listenNumEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(TextAppearanceSpan(context, R.style.style_expertinfo_text), listenNumEnd, praiseEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(TextAppearanceSpan(context, R.style.style_expertinfo_num), praiseEnd, praiseNumEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The TextView keeps the styled spannable. Assigning plain text afterwards would lose
            // the four appearances.
            textView.text = sp
        }
    }
}
