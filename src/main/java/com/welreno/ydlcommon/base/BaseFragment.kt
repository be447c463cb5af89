/*
 * Base class for fragments with two init hooks. initDataAndEvent runs on every onViewCreated.
 * initDataAndEventLazy runs once after onCreate, as soon as the view exists and the fragment is
 * visible. Visibility comes from setUserVisibleHint or onHiddenChanged, and each of these, like
 * onViewCreated, calls lazyLoad to check the three flags. The class also turns RxPermissions
 * results into PermissionCallback calls, shows one loading dialog through the child fragment
 * manager and holds a Callback for passing a fragment to replace.
 */
package com.welreno.ydlcommon.base

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welreno.ydlcommon.ui.LoadingDialogFragment

abstract class BaseFragment : Fragment() {
    /**
     * 懒加载
     */
    private var isFirstLoad = false
    /**
     * Starts true, so a fragment that never gets a visibility callback still runs its lazy load
     * once the view is created.
     */
    private var isUIVisible = true
    private var isViewCreated = false

    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    protected lateinit var rootView: View
    private var loadingDialogFragment: LoadingDialogFragment? = null

    protected var callback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstLoad = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutResId = layoutResId()
        // A zero id falls back to the superclass's onCreateView.
        return if(layoutResId != 0)
            inflater.inflate(layoutResId, container, false)
        else
            return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        rootView = view
        // On a fragment that is visible at creation, the lazy hook runs before initDataAndEvent.
        lazyLoad()
        initDataAndEvent()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUIVisible = isVisibleToUser //这句必须的，不然懒加载不会执行。
        // If the hint arrives before the view exists, lazyLoad does nothing until onViewCreated
        // calls it again.
        lazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isUIVisible = !hidden
        lazyLoad()
    }

    private fun lazyLoad() {
        // Example: with the hint false at creation, onViewCreated skips the lazy load. A later
        // hint of true finds all three flags true and loads once.
        if (isViewCreated && isUIVisible && isFirstLoad) {
            initDataAndEventLazy()
            // Cleared after the call, so later visibility changes never repeat the lazy load.
            isFirstLoad = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    protected fun requestPermissions(callback: PermissionCallback, vararg permissions:String) {
        // Throws NullPointerException when the fragment is not attached to an activity.
        val activity = activity!!
        RxPermissions(activity).request(*permissions).subscribe {  granted ->
            if(granted) {
                callback.onGranted()
            } else {
                callback.onDenied()
            }
        }
    }

    protected fun showProgressDialog(msg: String) {
        if (loadingDialogFragment == null) {
            loadingDialogFragment = LoadingDialogFragment.newInstance(msg)
        }
        // The isAdded check here, as in BaseActivity, keeps a dialog that is already showing from
        // being added again.
        loadingDialogFragment?.apply { if (!isAdded) show(this@BaseFragment.childFragmentManager, null) }
    }

    /**
     * 关闭等待框
     */
    protected fun dismissProgressDialog() {
        // Clearing the field lets the next showProgressDialog create a dialog with its new
        // message.
        if (loadingDialogFragment != null && loadingDialogFragment?.isAdded!!) {
            loadingDialogFragment?.dismiss()
            loadingDialogFragment = null
        }
    }

    /**
     * 设置回调
     * @param callback
     * @return
     */
    fun setCallback_2(callback: Callback): Fragment {
        this.callback = callback
        // Returns the fragment itself, so the call can be chained after construction.
        return this
    }

    @LayoutRes
    abstract fun layoutResId(): Int

    abstract fun initDataAndEvent()

    abstract fun initDataAndEventLazy()

    /**
     * Lets a subclass pass a fragment, through replace, to whatever object was set with
     * setCallback_2.
     */
    interface Callback {
        fun replace(fragment: Fragment)
    }
}
