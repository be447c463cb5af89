/*
 * Shows a web page in a WebView, with a JavaScript bridge, pull-to-refresh and URL loading that
 * depends on the login state. onViewCreated sets the fixed bar title and calls initView. initView
 * sets up the WebView, its callbacks and download handling, loads the start URL and then builds
 * the refresh header in initHead. Each URL load started in this class goes through loadUrl, which
 * rewrites the URL with LoginHelper.getSuffix first. Views are found again by id on each use, so
 * every method here needs the fragment's view to exist.
 */
package com.jalvitra.welreno_atk8.h5

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.event.LoginStateEvent
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.view.ProgressWebView
import com.jalvitra.welreno_atk8.view.TitleBar
import com.netease.nim.uikit.ToastUtil
import com.welreno.ydlcommon.base.BaseFragment

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.header.MaterialHeader

class H5Fragment: BaseFragment(), PtrHandler {
    /**
     * This is the start page. Its host also decides which clicked links stay inside this WebView.
     */
    val url:String = "https://webapp.example/fe-app/course#/"
    private var webViewClientClickListener: WVClickAbstractListener? = null
    /**
     * Created in initView and exposed to page scripts under the name "javascriptHandler".
     */
    var jtoJHandle: JavascriptHandler? = null
    override fun layoutResId(): Int {
        return R.layout.fragment_h5
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TitleBar>(R.id.titlebar)
                .setTitle("课程")
        initView()
    }

    override fun initDataAndEvent() {

    }

    fun initView() {
        // Both overrides are empty, so this screen does nothing for those two listener callbacks.
        webViewClientClickListener = object : WVClickAbstractListener(activity) {
            override fun listenTel(id: Int?) {}
            override fun sendSubSriptTimeMessage(to_uid: String) {}
        }
        jtoJHandle = JavascriptHandler(activity)
        jtoJHandle!!.setWebViewClientClickListener(webViewClientClickListener as WVClickAbstractListener)
        val settings = view!!.findViewById<ProgressWebView>(R.id.wv_content).settings
        //如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
        settings.javaScriptEnabled = true
        // Used only when a page does not declare its own encoding.
        settings.defaultTextEncodingName = "GBK"
        settings.pluginState = WebSettings.PluginState.ON
        //5.0 及以上 Https 页面不加载 Http 脚本，只加载图片等 Http 内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.domStorageEnabled = true
        // The cache path is set before the app cache is enabled below.
        settings.setAppCachePath(context!!.cacheDir.absolutePath)
        settings.allowFileAccessFromFileURLs = true
        settings.setAppCacheEnabled(true)
        settings.allowFileAccess = true
        settings.blockNetworkImage = false
        view!!.findViewById<ProgressWebView>(R.id.wv_content).scrollBarStyle = 0// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        //添加js调用接口
        view!!.findViewById<ProgressWebView>(R.id.wv_content).addJavascriptInterface(jtoJHandle, "javascriptHandler")
        view!!.findViewById<ProgressWebView>(R.id.wv_content).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // updates it, so a new load after a finished one brings the bar back.
                if (newProgress == 100) {
                    this@H5Fragment.view!!.findViewById<ProgressWebView>(R.id.wv_content).progressbar
                            .visibility = View.GONE//加载完网页进度条消失
                } else {
                    if (this@H5Fragment.view!!.findViewById<ProgressWebView>(R.id.wv_content).progressbar
                            .visibility == View.GONE) {//开始加载网页时显示进度条
                        this@H5Fragment.view!!.findViewById<ProgressWebView>(R.id.wv_content).progressbar
                                .visibility = View.VISIBLE
                    }
                    //更新进度
                    this@H5Fragment.view!!.findViewById<ProgressWebView>(R.id.wv_content).progressbar
                            .progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) { //接受网页标题
                super.onReceivedTitle(view, title)
                // The page title goes to the ProgressWebView. The TitleBar keeps the fixed title
                // set in onViewCreated.
                this@H5Fragment.view!!.findViewById<ProgressWebView>(R.id.wv_content).setTitle(title)
            }

        }
        view!!.findViewById<ProgressWebView>(R.id.wv_content).webViewClient = object : WebViewClient() {

            //在这里把url = "***.***.com/demo/**.html?userid=1&orderid=2&xxx=xx" ;在url中拼接所需参数
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                // A null URL falls back to the start page.
                var nurl = url
                if (nurl == null)
                    nurl = this@H5Fragment.url

                val uri = Uri.parse(nurl)
                // Links on the start page's host reload through loadUrl, so the login suffix is
                // added again. Links without a host, such as tel:, and links on other hosts go to
                // an external app. If no app can handle them, the exception is swallowed and the
                // click does nothing.
                if (uri.host != null && uri.host == Uri.parse(this@H5Fragment.url).host) {
                    this@H5Fragment.loadUrl(nurl)
                } else {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                    }
                }

                // Returning true stops the WebView from loading the URL itself, so navigation
                // happens only through the branches above.
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
            }

            //证书错误时不继续加载
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // After the toast, the page is replaced with a local UTF-8 error page that has no
                // base URL.
                ToastUtil.toastShort(activity, "网络不给力")
                this@H5Fragment.view!!.findViewById<ProgressWebView>(R.id.wv_content).loadDataWithBaseURL(null,
                        "<!doctype html>\n" + "<html>\n" + "<head>\n" + "<meta charset=\"utf-8\">\n" + "<title>加载错误</title>\n" + "</head>\n" + "\n" + "<body>\n" + "\t<p>网页加载失败</p>\n"
                                + "</body>\n" + "<ml>",
                        "text/html", "utf-8", null)
            }
        }
        view!!.findViewById<ProgressWebView>(R.id.wv_content).setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                // Only non-empty http or https download URLs are passed to an external viewer.
                // Every other download is ignored.
                if (!TextUtils.isEmpty(url)) {
                    if (url!!.startsWith("http://") || url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }
                }
            }
        })
        // Passing true also clears disk files, so the first load below is not served from an
        // earlier cache.
        view!!.findViewById<ProgressWebView>(R.id.wv_content).clearCache(true)

        loadUrl(url)

        initHead()
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun initDataAndEventLazy() {
    }
    /**
     * The start page is reloaded only for the "login" state, so its URL is rebuilt through
     * LoginHelper. A null event or any other state is ignored.
     */
    fun onEvent(state: LoginStateEvent?) {
        if ("login" == state?.login_state) {
            loadUrl(url)
        }
    }

    /**
     * The parameter shadows the url property. Whatever URL is passed in is loaded with
     * LoginHelper's suffix applied.
     */
    fun loadUrl(url:String){
        view!!.findViewById<ProgressWebView>(R.id.wv_content).loadUrl(LoginHelper.getInstance().getSuffix(url))
    }


    private fun initHead() {
        val header = MaterialHeader(activity)
        val colorIds = resources.getIntArray(R.array.ydl_colors)
        header.setColorSchemeColors(colorIds)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and is
        // as tall as its content.
        header.layoutParams = PtrFrameLayout.LayoutParams(-1, -2)
        val padding = resources.getDimension(R.dimen.default_dis_size).toInt()
        header.setPadding(0, padding, 0, padding)
        header.setPtrFrameLayout(view!!.findViewById<PtrFrameLayout>(R.id.store_house_ptr_frame))
        view!!.findViewById<PtrFrameLayout>(R.id.store_house_ptr_frame).headerView = header
        view!!.findViewById<PtrFrameLayout>(R.id.store_house_ptr_frame).setPtrHandler(this)
        view!!.findViewById<PtrFrameLayout>(R.id.store_house_ptr_frame).addPtrUIHandler(header as PtrUIHandler)
        // The frame is disabled once setup is done, so pull-to-refresh stays off until something
        // enables it.
        view!!.findViewById<PtrFrameLayout>(R.id.store_house_ptr_frame).isEnabled = false
    }
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        // After 1800 ms the refresh animation ends and the start page reloads, not the page
        // currently shown.
        frame!!.postDelayed({
            view!!.findViewById<PtrFrameLayout>(R.id.store_house_ptr_frame).refreshComplete()
            loadUrl(url)
        }, 1800)
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        // A pull counts only when the WebView itself is scrolled to the top. The check uses the
        // WebView, not the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, view!!.findViewById<ProgressWebView>(R.id.wv_content), header)
    }

}
