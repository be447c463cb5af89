/*
 * Shows a web page in an X5 WebView under a title bar, configured by an H5Params taken from the
 * launching intent or from the url field of a router JSON extra. initDataAndEvent reads the
 * extras, registers on EventBus, builds the JavaScript bridge and then calls initView and init in
 * that order, because init uses both the views and the bridge. After each page finishes, the title
 * bar's back icon is rebound according to whether the web view has history, and the hardware back
 * key goes through back("key"). Refresh, login and blacklist events reload the page. File-chooser
 * callbacks wait in fields until onActivityResult answers them, and every finish drops session
 * cookies.
 */
package com.welreno.ydlcommon.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welreno.ydlcommon.R;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.welreno.ydlcommon.base.BaseActivity;
import com.welreno.ydlcommon.event.BlackEvent;
import com.welreno.ydlcommon.event.LoginStateEvent;
import com.welreno.ydlcommon.event.RefreshEvent;
import com.welreno.ydlcommon.router.YdlCommonRouterManager;
import com.jalvitra.welreno_atk8.tool.PopUtils;
import com.welreno.ydlcommon.utils.tools.LogUtil;
import com.welreno.ydlcommon.utils.tools.ToastUtil;
import com.welreno.ydlcommon.view.ProgressWebView;
import com.welreno.ydlcommon.view.SafeTipView;
import com.welreno.ydlcommon.view.TitleBar;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/h5/h5")
public class NewH5Activity extends BaseActivity {
    public static final int ORDER_TIME_REQUEST_CODE = 110;
    protected TitleBar tb_title;
    protected SafeTipView safeTipView;
    protected ProgressWebView wv_content;
    protected PopupWindow popupWindow;
    /**
     * Pending callback from an openFileChooser overload; onActivityResult answers it with a single
     * Uri, or null on cancel, and then clears it.
     */
    protected ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; onActivityResultAboveL answers it with a Uri array
     * or null and then clears it.
     */
    protected ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code for the image picker, checked in onActivityResult to route the result to the
     * pending upload callback.
     */
    protected final static int FILE_CHOOSER_RESULT_CODE = 10000;
    public static final String PARAMS = "h5Params";
    /**
     * Extra holding a JSON string whose url field, when readable, replaces the serialized params
     * in getParam.
     */
    public static final String ROUTER_PARAMS = "routerParam";

    protected JavascriptHandler jtoJHandle;
    private H5Params h5Params;

    /**
     * Starts as the intent's "purl" extra in init and is later overwritten by showShareMenu.
     */
    protected String purl;
    private String cover;
    protected String shareTitle;
    protected String shareUrl;
    protected String shareDesc;

    /**
     * Set true by either WebViewClient when a load error is reported.
     */
    private boolean loadFailed;

    /**
     * 1 means the screen slid up from the bottom: the right text closes it and closing plays the
     * downward animation. Any other value makes each title-bar update call setImageVis(1).
     */
    private int startType = 0;

    private String rightText = "";//分享文字
    /**
     * Set after an event-driven reload so that the next onPageFinished clears history and the
     * reloaded page becomes the root; it is reset there.
     */
    private boolean shouldClearHistory = false;
    /**
     * When request 33 returns RESULT_OK and this is non-empty, a new page for this URL is opened
     * before the screen closes.
     */
    public String successPage;

    public static void start(Context context, H5Params h5Params) {
        Intent intent = new Intent(context, NewH5Activity.class);

        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PARAMS, h5Params);
        context.startActivity(intent);
    }

    public static void start(Context context, H5Params h5Params, TellData tellData) {
        // Unlike the two-argument overload, this adds no NEW_TASK flag, so the context passed has
        // to be an Activity.
        Intent intent = new Intent(context, NewH5Activity.class);
        intent.putExtra(PARAMS, h5Params);
        intent.putExtra("tell_data", tellData);
        context.startActivity(intent);
    }

    public static void start(Activity context, H5Params h5Params, int startType, String rightText) {
        Intent intent = new Intent(context, NewH5Activity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("rightText", rightText);
        intent.putExtra(PARAMS, h5Params);
        context.startActivity(intent);
        // startType 1 replaces the enter transition with a slide-up and no exit animation for the
        // caller.
        if (startType == 1) {
            context.overridePendingTransition(R.anim.activity_open_up, 0);
        }
    }

    public static void startForResult(Activity context, H5Params h5Params, int requestCode) {
        Intent intent = new Intent(context, NewH5Activity.class);
        intent.putExtra(PARAMS, h5Params);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity context, H5Params h5Params, int requestCode, int startType, String rightText) {
        Intent intent = new Intent(context, NewH5Activity.class);
        intent.putExtra(PARAMS, h5Params);
        intent.putExtra("startType", startType);
        intent.putExtra("rightText", rightText);
        context.startActivityForResult(intent, requestCode);
        if (startType == 1) {
            context.overridePendingTransition(R.anim.activity_open_up, 0);
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_new_h5;
    }

    private void getParam() {
        if (null == getIntent()) {
            return;
        }
        // Routing order: the serialized params are read first, and a readable router JSON then
        // replaces them with its url and an empty title. If the JSON is malformed or has no url,
        // the exception is printed and the serialized value, possibly null, is kept.
        h5Params = (H5Params) getIntent().getSerializableExtra(PARAMS);
        if (getIntent().hasExtra(ROUTER_PARAMS)) {
            String json = getIntent().getStringExtra(ROUTER_PARAMS);
            try {
                JSONObject jsonObject = new JSONObject(json);
                h5Params = new H5Params(jsonObject.getString("url"), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initDataAndEvent() {
        // Must run first so that h5Params is set before the null check below.
        getParam();
        TellData tellData = (TellData) getIntent().getSerializableExtra("tell_data");
        // A missing TellData is replaced by an empty one, so the router always builds its listener
        // from a non-null value.
        if (tellData == null) {
            tellData = new TellData();
        }
        final WebViewClientClickListener webListener = YdlCommonRouterManager.INSTANCE.getYdlCommonRoute().getH5WebListener(NewH5Activity.this, tellData);
        startType = getIntent().getIntExtra("startType", 0);
        rightText = getIntent().getStringExtra("rightText");
        if (h5Params == null) {
            ToastUtil.toastShort(this, "参数错误");
            finish();
        } else {
            // Registered before any load so that events posted while the page loads still reach
            // the onEvent methods.
            EventBus.getDefault().register(this);
            // Must exist before init(), which registers it on the web view under the name
            // javascriptHandler.
            jtoJHandle = new JavascriptHandler(webListener);
            initView();
            init();
            // Slide-up mode: setImageVis(0) is applied, the left text is hidden and the right text
            // closes the screen with the downward animation.
            if (startType == 1) {
                tb_title.setImageVis(0);
                tb_title.setLeftTextVisible(View.GONE);
                tb_title.setmRightText(rightText);
                tb_title.setOnRightTextClick((view, isActive) -> {
                    finish();
                    overridePendingTransition(0,R.anim.activity_open_down);
                });
            }
        }
    }

    /**
     * Copies the share fields from the page's params and posts initShareMenu to the main looper,
     * so the title bar is changed on the main thread whatever thread calls this. A null share
     * object leaves everything unchanged.
     */
    public void showShareMenu(H5JsBean.H5JsCmd.Params params) {
        LogUtil.d("showShareMenu");
        if (params.getShare() != null) {
            LogUtil.d("params.getShare() not null");
            purl = params.getShare().getUrl();
            shareUrl = params.getShare().getShare_url();
            shareTitle = params.getShare().getTitle();
            shareDesc = params.getShare().getDesc();
            cover = params.getShare().getCover();
            LogUtil.d("title: " + shareTitle + " url: " + shareUrl + " desc: " + shareDesc + " cover: " + cover);
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initShareMenu();
                }
            });

        }
    }

    private void initView() {
        tb_title = findViewById(R.id.tb_title);
        tb_title.setPaddingLeft(20);
        wv_content = findViewById(R.id.wv_content);
        // Hooks the Sensors Analytics SDK into this X5 web view.
        SensorsDataAPI.sharedInstance().showUpX5WebView(wv_content, false);
        safeTipView = findViewById(R.id.safe_tip_view);
    }

    @SuppressLint({"WrongConstant", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    void init() {
        purl = getIntent().getStringExtra("purl");
        //是否在右上角显示更多
        if (h5Params.isShowMenu()) {
            // The popup is kept in a field so that onBackPressed can dismiss it before leaving the
            // screen.
            tb_title.setRightImageListener(v -> popupWindow = PopUtils.showMoreItem(NewH5Activity.this, tb_title.getRootView(), 0, 0));
            tb_title.setRightImageIfShouldSee();
        } else {
            tb_title.setRightImageIfNoSee();
        }
        //是否显示右上角分享
        if (h5Params.getShareData() != null && h5Params.getShareData().getShare_url() != null) {
            shareUrl = h5Params.getShareData().getShare_url();
            shareTitle = h5Params.getShareData().getTitle();
            shareDesc = h5Params.getShareData().getDesc();
            cover = h5Params.getShareData().getCover();
            initShareMenu();
        }
        // A fixed title is used only when showUrlTitle is off; otherwise the page title is applied
        // later by back("top").
        if (!TextUtils.isEmpty(h5Params.getTitle()) && !h5Params.getShowUrlTitle()) {
            tb_title.setTitle(h5Params.getTitle());
        }
        tb_title.setImage(getResources().getDrawable(R.drawable.backydl2x));
        WebSettings setting = wv_content.getSettings();
        setting.setJavaScriptEnabled(true);
        // GBK is used for pages that do not declare their own encoding.
        setting.setDefaultTextEncodingName("GBK");
        wv_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Initial back-icon action: splash-launched pages open the main screen before finishing.
        // The onPageFinished handlers and back() replace this listener once a page loads.
        tb_title.setImageListener(v -> {
            if(h5Params.isSplash()){
                YdlCommonRouterManager.INSTANCE.getYdlCommonRoute().startMain(NewH5Activity.this, false);
                NewH5Activity.this.finish();
            } else {
                finish();
            }
        });
        if (startType != 1) {
            tb_title.setImageVis(1);
        }
        // Page scripts reach jtoJHandle as window.javascriptHandler.
        wv_content.addJavascriptInterface(jtoJHandle, "javascriptHandler");

        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again if hidden and updates it,
                // so a second navigation brings the bar back.
                if (newProgress == 100) {
                    wv_content.getProgressbar().setVisibility(View.GONE);
                } else {
                    if (wv_content.getProgressbar().getVisibility() == View.GONE)
                        wv_content.getProgressbar().setVisibility(View.VISIBLE);
                    wv_content.getProgressbar().setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                wv_content.setTitle(title);
                // Only a page titled "我的订单" shows the safe tip view, which is placed at the
                // "orderList" location; onResume refreshes it while that title stays.
                if ("我的订单".equals(title)) {
                    safeTipView.setVisibility(View.VISIBLE);
                    safeTipView.updateVisibility();
                    safeTipView.setLocation("orderList");
                }
            }

            // Each openFileChooser overload keeps the single-Uri callback and opens the image
            // picker; the callback is answered in onActivityResult.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }


            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        // The two WebViewClient branches differ: this one keeps every navigation in the view and
        // lets back("top") retitle from the page, while the other branch keeps the fixed title
        // when there is no history.
        if (h5Params.getShowUrlTitle()) {
            wv_content.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading every clicked URL in this same view and returning true keeps
                    // navigation inside the screen instead of handing it to the system.
                    wv_content.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Clearing history only after the reloaded page finishes makes it the root, so
                    // canGoBack is false when back("top") runs below.
                    if (shouldClearHistory) {
                        wv_content.clearHistory();
                        shouldClearHistory = false;
                    }
                    // Rebinds the title, the left text and the back icon to match the new history
                    // state.
                    back("top");
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the load, so such pages never show.
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // The failed page is replaced with an inline error page loaded with a null
                    // base URL, and the title bar shows the same error text.
                    loadFailed = true;
                    tb_title.setTitle("加载错误");
                    wv_content.loadDataWithBaseURL(null, "<!doctype html>\n" +
                            "<html>\n" +
                            "<head>\n" +
                            "<meta charset=\"utf-8\">\n" +
                            "<title>加载错误</title>\n" +
                            "</head>\n" +
                            "\n" +
                            "<body>\n" +
                            "\t<p>网页加载失败</p>\n" +
                            "</body>\n" +
                            "<ml>", "text/html", "utf-8", null);
                }
            });
        } else {
            wv_content.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (shouldClearHistory) {
                        wv_content.clearHistory();
                        shouldClearHistory = false;
                    }
                    // Same rules as back("top") but inline. With history, the icon goes back while
                    // it can and otherwise finishes. Without history, the title is left unchanged,
                    // so a fixed H5Params title survives.
                    if (wv_content.canGoBack()) {
                        tb_title.setTitle(wv_content.getTitle());
                        tb_title.setmLeftText("关闭");
                        tb_title.setImageListener(v -> {
                            if (wv_content.canGoBack()) {
                                wv_content.goBack();
                            } else {
                                finish();
                            }
                        });
                        if (startType != 1) {
                            tb_title.setImageVis(1);
                        }
                    } else {
                        tb_title.setImage(getResources().getDrawable(R.drawable.backydl2x));
                        tb_title.setmLeftText("");
                        tb_title.setImageListener(v -> {
                            if(h5Params.isSplash()){
                                YdlCommonRouterManager.INSTANCE.getYdlCommonRoute().startMain(NewH5Activity.this, false);
                                NewH5Activity.this.finish();
                            } else {
                                finish();
                            }
                        });
                        if (startType != 1) {
                            tb_title.setImageVis(1);
                        }
                    }
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler hander, SslError sslError) {
                    super.onReceivedSslError(webView, hander, sslError);
                    // The load is cancelled on any SSL error.
                    hander.cancel();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String des, String failingUrl) {
                    super.onReceivedError(view, errorCode, des, failingUrl);
                    tb_title.setTitle("加载错误");
                    loadFailed = true;
                    if (wv_content != null) {
                        wv_content.loadDataWithBaseURL(null, "<!doctype html>\n" +
                                "<html>\n" +
                                "<head>\n" +
                                "<meta charset=\"utf-8\">\n" +
                                "<title>加载错误</title>\n" +
                                "</head>\n" +
                                "\n" +
                                "<body>\n" +
                                "\t<p>网页加载失败</p>\n" +
                                "</body>\n" +
                                "<ml>", "text/html", "utf-8", null);
                    }
                }
            });
        }
        wv_content.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (null != url) {
                // Only http and https download URLs are handed to an external viewer; any other
                // scheme and null are ignored.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        // Goes through loadUrl so that the login suffix from LoginHelper is added.
        loadUrl(h5Params.getUrl());
        LogUtil.d(h5Params.getUrl());
    }

    private void initShareMenu() {
        tb_title.setRightIcon(getResources().getDrawable(R.drawable.share));
        // The right text's click runs share(), for both share data from H5Params and share data
        // from the page.
        tb_title.setOnRightTextClick((view, isActive) -> share());
        LogUtil.d("setSeccessful");
    }

    private void share() {

    }

    public void onEvent(RefreshEvent event) {
        // Only code 1 triggers a reload; any other code is ignored.
        if (event.code == 1) {
            loadUrl(h5Params.getUrl());
            // Set right after the load starts; the page finishes later, so onPageFinished still
            // sees the flag.
            shouldClearHistory = true;
        }
    }

    public void onEvent(LoginStateEvent event) {
        // Any login-state change reloads the original URL with a fresh suffix and marks the
        // history for clearing.
        loadUrl(h5Params.getUrl());
        shouldClearHistory = true;
    }

    public void callJSFunc(final String funcName) {
        // The function text is appended as it is, so callers pass a full expression:
        // callJSFunc("refresh()") loads "javascript:refresh()". Posting to the view runs the load
        // on the UI thread, and failures are only printed.
        final StringBuffer sb = new StringBuffer("javascript:");
        sb.append(funcName);
        wv_content.post(() -> {
            try {
                wv_content.loadUrl(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 重新加载
     */
    public void loadUrl(String url) {
        // Every load, including reloads from events, goes through LoginHelper's suffix rather than
        // loading the raw URL.
        wv_content.loadUrl(LoginHelper.getInstance().getSuffix(url));
    }

    /**
     * 如果有黑名单的变化，清除缓存并重新加载网页
     */
    public void onEvent(BlackEvent event) {
        if (event.isChange()) {
            // clearCache(true) also deletes disk cache, and clearing history makes the reloaded
            // page the root.
            wv_content.clearCache(true);
            wv_content.clearHistory();
            loadUrl(h5Params.getUrl());
        }
    }

    /**
     * 返回处理
     */
    protected void back(String type) {
        // With history, "top" only retitles and rebinds the icon to go back, while any other type,
        // such as the hardware key, goes back one page at once.
        if (wv_content.canGoBack()) {
            tb_title.setmLeftText("关闭");
            tb_title.setLeftTextVisible(View.VISIBLE);
            if ("top".equals(type)) {
                tb_title.setTitle(wv_content.getTitle());
                tb_title.setImageListener(v -> wv_content.goBack());
            } else {
                wv_content.goBack();
            }

            if (startType != 1) {
                tb_title.setImageVis(1);
            }
        } else {
            // Without history, "top" rebinds the icon to leave, while any other type leaves
            // immediately.
            tb_title.setImage(getResources().getDrawable(R.drawable.backydl2x));
            tb_title.setmLeftText("");
            if ("top".equals(type)) {
                tb_title.setTitle(wv_content.getTitle());
                tb_title.setImageListener(v -> {
                    if(h5Params.isSplash()){
                        YdlCommonRouterManager.INSTANCE.getYdlCommonRoute().startMain(NewH5Activity.this, false);
                        NewH5Activity.this.finish();
                    } else {
                        NewH5Activity.this.finish();
                    }
                });
            } else {
                // For leaving: a splash-launched page opens the main screen first, and slide-up
                // mode plays the downward exit animation.
                if(h5Params.isSplash()){
                    //开屏启动的页面返回时进入主页
                    YdlCommonRouterManager.INSTANCE.getYdlCommonRoute().startMain(NewH5Activity.this, false);
                    NewH5Activity.this.finish();
                } else {
                    NewH5Activity.this.finish();
                    if (startType == 1) {
                        overridePendingTransition(0,R.anim.activity_open_down);
                    }
                }
            }
            if (startType != 1) {
                tb_title.setImageVis(1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open "more" popup is dismissed first, and the screen stays.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After the screen finishes, the cookie sync manager is started and session cookies are
        // removed, so the next web screen starts without this one's session cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    private void openImageChooserActivity() {
        // Any openable image content, shown through a system chooser; the answer comes back under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback, nothing is delivered; a canceled pick or empty data gives
            // a null result.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback takes priority when both are set and gets the full intent so that
            // multiple selections can be read.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(successPage)) {
                start(this, new H5Params(successPage, ""));
            }
            if (h5Params.isSplash()) {
                YdlCommonRouterManager.INSTANCE.getYdlCommonRoute().startMain(NewH5Activity.this, false);
                NewH5Activity.this.finish();
            } else {
                NewH5Activity.this.finish();
            }
        } else if (requestCode == 55 && resultCode == RESULT_OK) {
            ToastUtil.toastShort(this, getString(R.string.attend_course_success));
            wv_content.reload();
        }
        // The superclass sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks fill the array from clipData, but a non-null data string then
                // replaces it with a one-element array. For example, one picked image with both
                // set yields {that Uri}.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Answering with null on cancel still completes the callback that onShowFileChooser
        // claimed.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retv;
        // The back key is always consumed here and handled by back("key"): it goes back one page
        // or leaves the screen. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back("key");
            retv = true;
        } else {
            retv = super.onKeyDown(keyCode, event);
        }
        return retv;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initDataAndEvent so that no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the safe tip when returning to the order page, for example from another
        // screen.
        if ("我的订单".equals(tb_title.getTitle())) {
            safeTipView.updateVisibility();
        }
        // The "more" icon variant follows the router's unread state each time the screen resumes.
        if (h5Params.isShowMenu()) {
            if (YdlCommonRouterManager.INSTANCE.getYdlCommonRoute().isHasUnread()) {
                tb_title.setImage_right(getResources().getDrawable(R.drawable.more12r));
            } else {
                tb_title.setImage_right(getResources().getDrawable(R.drawable.more12x));
            }
        }
    }
}
