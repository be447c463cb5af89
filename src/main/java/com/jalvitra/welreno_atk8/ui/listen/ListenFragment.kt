/*
 * Drives a two-tab listen screen whose tabs swap fragments inside fl_content. initDataAndEvent
 * builds both list fragments through initFragment, then wires the tab, help and back views. Each
 * tab click restyles the two tab labels through ListenUtils and passes that tab's fragment to
 * showFragment. The host activity's fragment manager and currentFragment are shared state, so
 * initFragment must run before any showFragment call.
 */
package com.jalvitra.welreno_atk8.ui.listen

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.data.Constant
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.ui.contract.IListenContract
import com.jalvitra.welreno_atk8.ui.listen.listenlately.ListenLatelyListFragment
import com.jalvitra.welreno_atk8.ui.listen.listenlist.ListenListFragment
import com.jalvitra.welreno_atk8.ui.listen.presenter.ListenPresenterImpl
import com.jalvitra.welreno_atk8.ui.listen.util.ListenUtils
import com.welreno.ydlcommon.mvp.MVPFragment
import kotlinx.android.synthetic.main.listen_fragment.*

class ListenFragment : MVPFragment<IListenContract.Presenter>(), IListenContract.View, View.OnClickListener {
    private var manager: FragmentManager? = null
    private var listenListFragment: ListenListFragment? = null
    private var listenLatelyListFragment: ListenLatelyListFragment? = null
    // Starts as a placeholder that is never either list fragment, so the first showFragment call
    // always passes its inequality check.
    private var currentFragment: Fragment = Fragment()

    override fun layoutResId(): Int {
        return R.layout.listen_fragment
    }

    override fun createPresenter(): IListenContract.Presenter {
        return ListenPresenterImpl(this)
    }

    override fun initDataAndEvent() {
        initFragment()
        tv_phoneCall.setOnClickListener(this)
        tv_lately.setOnClickListener(this)
        tv_help.setOnClickListener { help() }
        // Back closes the whole host activity, not just this fragment.
        img_back.setOnClickListener { activity.finish() }
    }

    override fun initDataAndEventLazy() {
    }

    private fun initFragment() {
        manager = activity.supportFragmentManager
        listenListFragment = ListenListFragment()
        listenLatelyListFragment = ListenLatelyListFragment()

        val beginTransaction = manager?.beginTransaction()
        beginTransaction?.apply {
            add(R.id.fl_content, listenLatelyListFragment)
            add(R.id.fl_content, listenListFragment)
            showFragment(listenListFragment!!)
        }
    }

    private fun showFragment(fragment: Fragment) {
        // Uses manager!!, so initFragment must have set manager before this runs.
        val beginTransaction = manager!!.beginTransaction()
        // Choosing the fragment that is already current does nothing. Otherwise the current one is
        // hidden and the new one recorded, then added to fl_content only if it is not yet added,
        // shown and committed.
        if (currentFragment != fragment) {
            beginTransaction.hide(currentFragment)
            currentFragment = fragment
            if (!fragment.isAdded) {
                beginTransaction.add(R.id.fl_content, fragment)
                        .show(fragment)
                        .commit()
            } else {
                beginTransaction.show(fragment).commit()
            }
        }
    }

    override fun help() {
        val globalInfo = Constant.getGlobalInfo()
        if (globalInfo != null) {
            val intent = Intent(context, H5Activity::class.java)
            // The help URL comes from the listenHelp field of the loaded global info.
            intent.putExtra("title", "电话倾诉-帮助").putExtra("url", (globalInfo.info.listenHelp))
            startActivity(intent)
        } else {
            // No global info loaded yet: open the default help page
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtra("title", "电话倾诉-帮助").putExtra("url", ("http://m.helpsite.example/listen/help"))
            startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        // Only the two tab views are registered with this listener; any other view fails both
        // checks and changes nothing.
        if (v!! == tv_phoneCall) {
            phoneCallClick(true)
            showFragment(listenListFragment!!)
        } else if (v == tv_lately) {
            phoneCallClick(false)
            showFragment(listenLatelyListFragment!!)
        }
    }

    // Both branches pass the labels in the same order, phone call then lately, so only the flag
    // tells which tab is selected.
    private fun phoneCallClick(clible: Boolean) {
        if (clible) {
            tv_phoneCall.apply {
                ListenUtils.changeBgColor(context, this, tv_lately, true)
            }
        } else {
            tv_lately.apply {
                ListenUtils.changeBgColor(context, tv_phoneCall, this, false)
            }
        }
    }
}
