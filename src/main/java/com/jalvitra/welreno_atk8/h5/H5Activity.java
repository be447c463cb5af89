/*
 * Hosts a web page in a WebView under a title bar, with pull-to-refresh and a JavaScript bridge,
 * all configured from the launching Intent's extras. onCreate registers with EventBus and gives a
 * JavascriptHandler a listener that starts phone-listen connections through Retrofit and sends
 * custom IM messages. init then reads the extras, sets up the title bar and WebView clients, and
 * loads the url through LoginHelper's suffix. After each finished page, and on the back key, the
 * title bar's back action is rebuilt from change_flag and the WebView history. File chooser
 * callbacks are kept in two fields until onActivityResult answers them. A LoginStateEvent reloads
 * the page with cleared history, and a SendResult event finishes the activity with result code 45.
 */
package com.jalvitra.welreno_atk8.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.IM.MsgReceiver;
import com.jalvitra.welreno_atk8.IM.session.extension.CustomAttachSubScriptTime;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.InputPhoneActivity;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.activity.RechargeActivity;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.LoginStateEvent;
import com.jalvitra.welreno_atk8.fragment.ConfirmDialogFragment;
import com.jalvitra.welreno_atk8.fragment.PhoneCallDialogFragment;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoadingDialog;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.PopUtils;
import com.jalvitra.welreno_atk8.tool.ShareUtils;
import com.jalvitra.welreno_atk8.view.ProgressWebView;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.MsgHelper;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class H5Activity extends BaseActivity implements PtrHandler{

    /**
     * When true, the title bar shows its right image, which opens a popup; onResume switches that
     * image's drawable according to MsgReceiver.isHasUnread.
     */
    protected boolean dot_flag;
    protected String share_title;
    protected String share_context;
    public String share_url;
    protected String share_head;
    protected String url;
    protected String title;
    protected TitleBar tb_title;
    protected ProgressWebView wv_content;
    /**
     * Pending single-Uri callback stored by the openFileChooser overloads; answered and set back
     * to null in onActivityResult.
     */
    protected ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-Uri callback stored by onShowFileChooser; it takes priority over uploadMessage
     * in onActivityResult and is cleared in onActivityResultAboveL.
     */
    protected ValueCallback<Uri[]> uploadMessageAboveL;
    protected static final int FILE_CHOOSER_RESULT_CODE = 10000;
    public static final int ORDER_TIME_REQUEST_CODE = 110;
    /**
     * Set when the right image is clicked; onBackPressed dismisses it before doing anything else.
     */
    protected PopupWindow popupWindow;
    /**
     * Set by onEvent(LoginStateEvent) before the reload; the next finished page clears history,
     * resets the back icon to plain close, and clears the flag again.
     */
    protected boolean change_flag;
    protected boolean isShare;
    protected boolean isSplash;
    protected String linsten_id;
    protected String purl;
    protected boolean mjxl;
    protected String phone;

    protected PtrFrameLayout store_house_ptr_frame;

    protected JavascriptHandler jtoJHandle;
    public static final String PARAMS = "h5Params";

    //requestCode 33 返回 44 时要打开的页面
    public String successPage;

    /**
     * When true, every exit through backClick also starts MainActivity before finishing.
     */
    private boolean isFromAd = false;
    private int startType = 0;  //1: 隐藏返回键，右侧文字关闭页面
    private String rightText = "";
    /**
     * Overwritten in init by the "showUrlTitle" extra, which defaults to true there; it decides
     * which WebViewClient is installed and whether the "title" extra is shown.
     */
    protected boolean showUrlTitle = false;

    /**
     * Event posted on EventBus; onEventMainThread puts the message into the result Intent under
     * "msg", sets result code 45 and finishes.
     */
    public static class SendResult {
        public IMMessage message;
        public SendResult(IMMessage message){
            this.message = message;
        }
    }

    /**
     * A single instance per activity, shown while a connectListen request runs and dismissed in
     * both the success and the error consumer.
     */
    ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);

    /**
     * Puts only url and title, so init gives every other extra its default; showUrlTitle is then
     * true, and the title passed here is not set on the title bar.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Callbacks the JavascriptHandler invokes; the listener is attached in onCreate before the
     * handler is exposed to the page.
     */
    private IWebViewClientClickListener webViewClientClickListener = new WVClickAbstractListener(H5Activity.this){
        @Override
        public void listenTel(@Nullable final Integer id) {
            progressDialogFragment.show(mContext.getFragmentManager(), progressDialogFragment.getClass().getName());
            Command.ConnectListen cmd = new Command.ConnectListen(id, LoginHelper.getInstance().getUid());
            RetrofitUtils.connectListen(cmd).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<ResponseStruct.ConnectData>>() {
                        @Override
                        public void accept(BaseResponse<ResponseStruct.ConnectData> resp) throws Exception {
                            // Dismissed before branching, so the progress dialog closes whatever
                            // code comes back.
                            progressDialogFragment.dismiss();

                            try {
                                final ResponseStruct.ConnectData connectData = resp.data;
                                if(resp.code==0){
                                    PhoneCallDialogFragment dialogFragment = PhoneCallDialogFragment.newInstance("", "", connectData.call_id);
                                    dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager()
                                            , dialogFragment.getClass().getName());
                                } else if(resp.code == 100007){
                                    showDialog(connectData);
                                }else if (resp.code == 100008){
                                    Intent intent = new Intent(mContext, InputPhoneActivity.class);
                                    intent.putExtra("smsAction","wxbind");
                                    mContext.startActivity(intent);
                                    ToastUtil.toastShort(mContext, resp.msg);

                                }else {
                                    ToastUtil.toastShort(mContext,resp.msg);
                                }
                            }catch (Exception e){
                                LogUtil.D(e.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Network or parsing failure: shows a long network-error toast and closes
                        // the progress dialog.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                            progressDialogFragment.dismiss();
                        }
                    });
        }

        @Override
        public void sendSubSriptTimeMessage(@NotNull final String to_uid) {
            LogUtil.D("sendSubSriptTimeMessage");
            if(to_uid == null)
                ToastUtil.toastShort(mContext,"参数错误");
            else{

                LoadingDialog.getInstance(mContext).setMessage("发送中...").show();
                // 创建自定义消息
                CustomAttachSubScriptTime customAttachSubScriptTime = new CustomAttachSubScriptTime("请尽快添加可预约时间");
                final IMMessage message = MessageBuilder.createCustomMessage(to_uid, SessionTypeEnum.P2P
                        , "请尽快添加可预约时间", customAttachSubScriptTime);
                // 发送消息，发送结果通过回调返回
                NIMClient.getService(MsgService.class).sendMessage(message, false).
                        setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // 提示发送成功
                                LoadingDialog.getInstance(mContext).dismiss();
                                // Only a successful send reaches MsgHelper.onMsgSend; failures and
                                // exceptions just toast.
                                MsgHelper.onMsgSend(message);
                                ToastUtil.toastShort(H5Activity.this, "发送成功");
                            }
                            @Override
                            public void onFailed(int i) {
                                LoadingDialog.getInstance(mContext).dismiss();
                                // Failure code 7101 gets its own long toast; every other failure
                                // code gets the generic short one.
                                if(i==7101)
                                    ToastUtil.toastLong(H5Activity.this, "您已被对方拉黑!");
                                else
                                // 提示失败
                                ToastUtil.toastShort(H5Activity.this, "发送失败");
                            }
                            @Override
                            public void onException(Throwable throwable) {
                                LoadingDialog.getInstance(mContext).dismiss();
                                // 提示异常
                                ToastUtil.toastShort(H5Activity.this, "发送异常");
                            }
                        });
            }
        }
    };

    ConfirmDialogFragment confirmDialogFragment;
    /**
     * The prompt is built from coupon_money and needRecharge. Only select == 1 opens
     * RechargeActivity, with needRecharge passed as the string extra "money" (needRecharge 30
     * gives "30"); other values just close the dialog.
     */
    private void showDialog(final ResponseStruct.ConnectData data) {

        confirmDialogFragment = ConfirmDialogFragment.newInstance(
                "本次连接，已优惠"+ data.coupon_money+ "，最低只需充值" +data.needRecharge+"元噢～"
                ,"放弃"
                ,"充值");
        confirmDialogFragment.setListener(new ConfirmDialogFragment.SelectListener() {
            @Override
            public void select(int select) {
                if(select == 1){
                    Intent intent = new Intent(mContext, RechargeActivity.class);
                    intent.putExtra("money", "" + data.needRecharge);
                    mContext.startActivity(intent);
                }
            }
        });
        confirmDialogFragment.show(mContext.getFragmentManager()
                , confirmDialogFragment.getClass().getName());
    }

    /**
     * Every load goes through LoginHelper.getSuffix first: the initial url, intercepted links,
     * reloads after login, and the javascript: URLs from callJSFunc.
     */
    private void loadUrl(String url) {
        String new_url = LoginHelper.getInstance().getSuffix(url);
        wv_content.loadUrl(new_url);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_new);
        // Registered here and unregistered in onDestroy; onEvent and onEventMainThread are only
        // delivered in between.
        EventBus.getDefault().register(this);
        // The handler and its listener are created before init, because init exposes jtoJHandle to
        // the page.
        jtoJHandle = new JavascriptHandler(H5Activity.this);
        jtoJHandle.setWebViewClientClickListener(webViewClientClickListener);
        // initView must run first, because init uses tb_title, wv_content and
        // store_house_ptr_frame.
        initView();
        init();
    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        // The WebView id comes from the uikit module's R class, not this app's R.
        wv_content = (ProgressWebView) findViewById(com.netease.nim.uikit.R.id.wv_content);
        store_house_ptr_frame = (PtrFrameLayout)findViewById(R.id.store_house_ptr_frame);

    }

    /**
     * Reads all launch extras, then configures the title bar, the WebView and its clients, and the
     * download handling. It loads the url and finally applies the startType overrides and the
     * pull-to-refresh header.
     */
    @SuppressLint("WrongConstant")
    void init() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        isFromAd = intent.getBooleanExtra("isFromAd",false);
        startType = intent.getIntExtra("startType",0);
        rightText = intent.getStringExtra("rightText");
        isShare = intent.getBooleanExtra("isShare", false);
        dot_flag = intent.getBooleanExtra("dot_flag", false);
        mjxl = intent.getBooleanExtra("mjxl",false);
        // Defaults to true, unlike the field's initial value, so callers must pass false to get
        // the fixed title and the history-aware back button.
        showUrlTitle = intent.getBooleanExtra("showUrlTitle", true);
        title = intent.getStringExtra("title");
        share_title = intent.getStringExtra("share_title");
        share_context = intent.getStringExtra("share_context");
        share_url = intent.getStringExtra("share_url");
        share_head = intent.getStringExtra("share_head");
        purl = intent.getStringExtra("purl");
        linsten_id = intent.getStringExtra("linsten_id");
        phone = intent.getStringExtra("phone");

        isSplash = intent.getBooleanExtra("isSplash", false);

        if (dot_flag) {
            tb_title.setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow = PopUtils.showMoreItem(mContext, tb_title.getRootView(), 0, 0);
                }
            });
            tb_title.setRightImageIfShouldSee();
        }
        else{
            tb_title.setRightImageIfNoSee();
        }
        // The click handler reads the share fields when clicked, so values later replaced by
        // showShareMenu are the ones shared.
        if (isShare) {
            tb_title.setRightIcon(getResources().getDrawable(R.mipmap.nav_share));
            tb_title.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
                @Override
                public void onClick(View v, boolean selected) {
                    LogUtil.D("share action data：" + share_title + " " + share_url + " " + share_context + " " + share_head);
                    ShareUtils.Companion.getInstance().share(share_title, share_url, share_context, share_head, mContext);
                }
            });
        }

        // A fixed title is only set when showUrlTitle is false; otherwise the title bar title
        // comes from the page in the page-finished handling.
        if(title != null && !showUrlTitle)
            tb_title.setTitle(title);
        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));

        WebSettings setting = wv_content.getSettings();
        // JavaScript and DOM storage are needed by the page and the javascriptHandler bridge; on
        // API 21+ mixed content runs in compatibility mode.
        setting.setJavaScriptEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setting.setDomStorageEnabled(true);

        wv_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The initial back action; page-finished handling replaces this listener as history
        // changes.
        tb_title.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClick();
            }
        });
        tb_title.setImageVis(1);

        // js 交互
        wv_content.addJavascriptInterface(jtoJHandle, "javascriptHandler");
        // set WebChromeClient
        wv_content.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                //滚动条加载

                if (progress == 100) {
                    wv_content.getProgressbar().setVisibility(View.GONE);
                } else {
                    if (wv_content.getProgressbar().getVisibility() == View.GONE)
                        wv_content.getProgressbar().setVisibility(View.VISIBLE);
                    wv_content.getProgressbar().setProgress(progress);
                }
                super.onProgressChanged(view, progress);

            }

            @Override
            public void onReceivedTitle(WebView view, String titleText) {
                super.onReceivedTitle(view, titleText);
                wv_content.setTitle(titleText);
            }

            // These openFileChooser overloads carry no @Override; each stores the single-Uri
            // callback and opens the same image chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true keeps the WebView waiting until uploadMessageAboveL is answered
                // in onActivityResult.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
        if (showUrlTitle) {
            // Client used when showUrlTitle is true. Non-http(s) schemes go to an ACTION_VIEW
            // intent, and a missing handler is only logged. http(s) links are reloaded through
            // loadUrl so the suffix is added, and both paths return true.
            wv_content.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            LogUtil.D(e.getMessage());
                        }
                        return true;
                    }
                    loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    // Passing "top" makes Back rebuild the title bar and its listeners without
                    // navigating or finishing.
                    Back("top");
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 默认实现会取消加载
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    super.onReceivedError(view, errorCode, description, failingUrl);
                    ToastUtil.toastShort(getApplicationContext(), "网络不给力");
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
            // Client used when showUrlTitle is false; without shouldOverrideUrlLoading, links load
            // inside the WebView without the suffix.
            wv_content.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    if (change_flag) {
                        wv_content.clearHistory();
                        change_flag = false;

                        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
                        tb_title.setmLeftText("");
                        tb_title.setImageListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                backClick();
                            }
                        });
                        tb_title.setImageVis(1);
                    } else {

                        // With history, the left text "关闭" appears and the back icon steps back
                        // through history, falling back to backClick once none remains.
                        if (wv_content.canGoBack()) {
                            tb_title.setTitle(wv_content.getTitle());
                            tb_title.setmLeftText("关闭");
                            tb_title.setImageListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (wv_content.canGoBack()) {
                                        wv_content.goBack();
                                    } else {
                                        backClick();
                                    }

                                }
                            });
                            tb_title.setImageVis(1);
                        } else {
                            tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
                            tb_title.setmLeftText("");
                            tb_title.setImageListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    backClick();
                                }
                            });
                            tb_title.setImageVis(1);
                        }
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 默认实现会取消加载
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    super.onReceivedError(view, errorCode, description, failingUrl);
                    ToastUtil.toastShort(getApplicationContext(), "网络不给力");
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
        }


        // Downloads are only handed to an external viewer for http(s) URLs; other schemes are
        // ignored.
        wv_content.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });


        loadUrl(url);
        LogUtil.D(url);

        // Runs after the isShare setup, so when both are set this right-text click, which closes
        // the page, replaces the share click.
        if(startType == 1){
            tb_title.setImageVis(0);
            tb_title.setLeftTextVisible(View.GONE);
            tb_title.setmRightText(rightText);
            tb_title.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
                @Override
                public void onClick(View v, boolean selected) {
                    backClick();
                }
            });
        }

        initHead();
    }

    /**
     * When started from an ad, MainActivity is launched first so finishing does not leave the user
     * with no screen behind.
     */
    private void backClick() {
        if(isFromAd){
            MainActivity.start(this);
        }
        finish();
    }

    /**
     * Attaches a MaterialHeader with the app color scheme and vertical padding as the refresh
     * header. The LayoutParams are MATCH_PARENT by WRAP_CONTENT. It is also added as a UI handler
     * so it animates with the pull.
     */
    private void initHead() {
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        int padding = (int)getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, padding, 0, padding);
        header.setPtrFrameLayout(store_house_ptr_frame);
        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        store_house_ptr_frame.addPtrUIHandler(header);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks wv_content instead of the content argument, so a pull only starts when the
        // WebView itself is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, wv_content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Waits 1800 ms, then closes the header and reloads; reload does not pass through loadUrl,
        // so the current URL is reused as is.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
                wv_content.reload();
            }
        }, 1800);
    }

    /**
     * Clears cache and history and sets change_flag so the next finished page resets the back
     * button, then reloads the original launch url with the new login state's suffix.
     */
    public void onEvent(LoginStateEvent event){
        wv_content.clearCache(true);
        wv_content.clearHistory();
        change_flag = true;
        loadUrl(url);
    }

    public void onEventMainThread(SendResult event) {
        Intent intent = new Intent();
        intent.putExtra("msg", event.message);
        setResult(45, intent);
        finish();
    }

    /**
     * funcName must carry its own call syntax: "refresh()" becomes "javascript:refresh()" before
     * getSuffix. It is posted to wv_content so the load runs on the UI thread whichever thread
     * calls this.
     */
    public void callJSFunc(final String funcName) {
        final StringBuffer p = new StringBuffer();
        p.append("javascript:").append(funcName);
        wv_content.post(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                try {
                    loadUrl(p.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * "top" comes from page-finished handling and only rebuilds the title and listeners. Any other
     * type, as from the back key, acts at once: it goes back in history if possible, else runs
     * backClick when isFromAd, else finishes.
     */
    protected void Back(String type) {
        // After a login reload, history was just cleared, so the back icon is reset to closing the
        // page.
        if (change_flag) {
            wv_content.clearHistory();
            change_flag = false;
            tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
            tb_title.setTitle(wv_content.getTitle());
            tb_title.setmLeftText("");
            tb_title.setImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backClick();
                }
            });
            tb_title.setImageVis(1);
        } else {

            // With history, the left text becomes "关闭"; for "top" the icon is wired to goBack, and
            // for the key, goBack runs immediately.
            if (wv_content.canGoBack()) {
                tb_title.setmLeftText("关闭");
                if ("top".equals(type)) {
                    tb_title.setTitle(wv_content.getTitle());
                    tb_title.setImageListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wv_content.goBack();
                        }
                    });
                } else {
                    wv_content.goBack();
                }
                tb_title.setImageVis(1);
            } else {
                // Without history: for "top" the icon is wired to backClick, while a key press
                // leaves the page.
                tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
                tb_title.setmLeftText("");
                if ("top".equals(type)) {

                    tb_title.setTitle(wv_content.getTitle());
                    tb_title.setImageListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            backClick();
                        }
                    });
                } else if (isFromAd){ //启动看广告
                    backClick();
                }else {
                    finish();
                }
                tb_title.setImageVis(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity; onResume resumes it.
        wv_content.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    @Override
    public void onBackPressed() {
        // An open popup consumes the back press; only with no popup does isFromAd route through
        // backClick.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        else if (isFromAd){ //启动看广告
            backClick();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing when params has no share block. Otherwise it copies share url, title, desc and
     * cover, then posts initShareMenu to the main looper so the title bar is only touched on the
     * UI thread.
     */
    public void showShareMenu(H5JsBean.H5JsCmd.Params params) {
        LogUtil.D("showShareMenu");
        if (params.getShare() != null)
        {
            LogUtil.D("params.getShare() not null");
            share_url = params.getShare().getShare_url();
            share_title = params.getShare().getTitle();
            share_context = params.getShare().getDesc();
            share_head = params.getShare().getCover();

            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initShareMenu();
                }
            });
        }
    }
    private void initShareMenu()
    {
        tb_title.setRightIcon(getResources().getDrawable(R.mipmap.nav_share));
        // The lambda reads the fields when clicked, so a later showShareMenu call updates what is
        // shared without rewiring.
        tb_title.setOnRightTextClick((v, selected) -> {
            ShareUtils.Companion.getInstance().share(share_title, share_url, share_context, share_head, mContext);
        });
        LogUtil.D("setSeccessful");
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Returns early when no chooser callback is pending.
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;
            // Null when the user cancels or no Intent comes back, so the single-Uri callback is
            // still answered and cleared.
            Uri result = (intent != null && resultCode == RESULT_OK) ? intent.getData() : null;
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if(requestCode == 33 && resultCode == 44){

            if (!TextUtils.isEmpty(successPage))
                H5Activity.start(H5Activity.this, successPage, "");
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Results stay null on cancel. With RESULT_OK, ClipData fills one Uri per item, and a
        // non-null data string then replaces them with a single Uri: two clip items and no data
        // string give an array of 2. The callback is always invoked and cleared so the WebView is
        // not left waiting.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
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
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // The back key is always consumed and routed to Back("key"); every other key goes to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Back("key");
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv_content.onResume();
        // Re-evaluated on each resume so the right image reflects MsgReceiver.isHasUnread after
        // returning from another screen.
        if (dot_flag) {
            if (MsgReceiver.isHasUnread) {
                tb_title.setImage_right(getResources().getDrawable(R.drawable.more12r));
            } else {
                tb_title.setImage_right(getResources().getDrawable(R.drawable.more12x));
            }

        }
    }
}
