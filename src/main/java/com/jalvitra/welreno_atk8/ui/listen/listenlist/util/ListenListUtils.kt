/*
 * Helpers for the list screen. createFragment grows or shrinks a caller-owned fragment list in
 * place until its length equals listBean.types. The first slot is built from the whole bean, and
 * later slots are built from their type item. reflex uses reflection on TabLayout internals, after
 * layout, to size each tab to its text and space the tabs 10dp apart.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.util

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.ListenListItemFragment
import com.welreno.ydlcommon.utils.tools.RxImageTool

import java.lang.reflect.Field

class ListenListUtils {

    companion object {


        /**
         * fragmentList must be non-null and an ArrayList, because it is cast and mutated in place.
         * listBean.types must also be non-null. Example: 2 fragments and 4 types append fragments
         * for indices 2 and 3. 5 fragments and 3 types remove indices 4 and 3.
         */
        fun createFragment(fragmentList: List<Fragment>?, listBean: ListenListBean): List<Fragment> {
            var index = 0
            for (item in listBean.types!!) {
                // Only indices past the current end get new fragments, so existing fragments are
                // kept unchanged.
                if (index > fragmentList!!.size - 1) {
                    if (index == 0) {
                        (fragmentList as ArrayList<Fragment>).add(ListenListItemFragment.newInstance(listBean))
                    } else {
                        (fragmentList as ArrayList<Fragment>).add(ListenListItemFragment.newInstance(item))
                    }
                }
                index++
            }

            //            判断一下动态的数目和Fragment数组的数目
            val size = fragmentList!!.size
            val dataSize = listBean.types!!.size
            if (size > dataSize) {
                // Removing from the highest index downward keeps the lower indices valid while the
                // list shrinks.
                for (i in size - 1 downTo dataSize) {
                    (fragmentList as ArrayList<Fragment>).removeAt(i)
                }
            }
            return fragmentList

        }

        // 通过反射的原理修改某个属性
        fun reflex(tabLayout: TabLayout) {
// 了解源码得知 线的宽度是根据 tabView的宽度来设置的
            tabLayout.post(Runnable {
                try {
// 拿到tabLayout的mTabStrip属性
                    val mTabStripField: Field
                    // A missing field throws NoSuchFieldException, which is caught below. Tabs
                    // already adjusted keep their changes.
                    mTabStripField = tabLayout.javaClass.getDeclaredField("mTabStrip")
                    mTabStripField.isAccessible = true
                    val mTabStrip = mTabStripField.get(tabLayout) as LinearLayout

                    val dp10 = RxImageTool.dip2px(10f);

// 循环设置间距
                    for (i in 0..mTabStrip.childCount - 1) {
                        val tabView = mTabStrip.getChildAt(i)
// 拿到tabView的mTextView属性 tab的字数不固定一定用反射取mTextView
                        val mTextViewField = tabView.javaClass
                                .getDeclaredField("mTextView")
                        mTextViewField.isAccessible = true
                        val mTextView = mTextViewField.get(tabView) as TextView
                        tabView.setPadding(0, 0, 0, 0)
// 因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        var width = mTextView.width
                        // Text that has not been laid out reports width 0, so it is measured with
                        // unspecified specs to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0)
                            width = mTextView.measuredWidth
                        }
// 设置tab左右间距为10dp 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        val params = tabView.layoutParams as LinearLayout.LayoutParams
                        // The tab width equals the text width, and margins rather than padding
                        // create the 10dp gaps, so the indicator spans only the text.
                        params.width = width
                        params.leftMargin = dp10
                        params.rightMargin = dp10
                        tabView.layoutParams = params

                        tabView.invalidate()
                    }

                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            })

        }
    }
}
