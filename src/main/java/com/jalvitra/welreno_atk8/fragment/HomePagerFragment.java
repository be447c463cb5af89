/*
 * Hosts the home web page inside a pull-to-refresh frame. It also wires a share button and a
 * button that either opens the currently playing FM or offers the support phone line. init builds
 * the header, registers for login events, sets up the JavaScript bridge and WebView, and then
 * loads the home URL. The URL's suffix comes from LoginHelper. The URL is loaded again on each
 * login state event and when the handler receives H5_REFRESH_COMPLETE. Links to other hosts are
 * opened by the system instead of the WebView. onDestroy undoes the event registration made in
 * init.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.UserInfoCache;
import com.jalvitra.welreno_atk8.activity.FMDetailActivity;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.LoginStateEvent;
import com.jalvitra.welreno_atk8.h5.H5JsBean;
import com.jalvitra.welreno_atk8.h5.JavascriptHandler;
import com.jalvitra.welreno_atk8.h5.WVClickAbstractListener;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.MyPlayer;
import com.jalvitra.welreno_atk8.tool.ShareUtils;
import com.jalvitra.welreno_atk8.view.NormalDialog;
import com.jalvitra.welreno_atk8.view.ProgressWebView;
import com.netease.nim.uikit.ToastUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class HomePagerFragment extends Fragment implements PtrHandler {

    @BindView(R.id.home_wv)
    ProgressWebView home_wv;
    @BindView(R.id.home_swrl)
    PtrFrameLayout home_swrl;
    @BindView(R.id.home_share_iv)
    ImageView home_share_iv;
    @BindView(R.id.home_Cusomer_serv_iv)
    ImageView home_Cusomer_serv_iv;

    /**
     * The application context. It is set in init before initWebView runs, because initWebView
     * calls getDir on it.
     */
    Context context;
    private String appCacheDir = "";
    protected JavascriptHandler jtoJHandle;
    private static final int H5_REFRESH_COMPLETE = 1000001;
    /**
     * On the H5_REFRESH_COMPLETE message, loads the home URL again with the current login suffix.
     * Every other message is ignored.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case H5_REFRESH_COMPLETE:
                    String home_url = "https://h2.app.example/index/index-new" + LoginHelper.getInstance().getSuffixffrom();
                    home_wv.loadUrl(home_url);
                    break;
                default:
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_pager_new, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * The order matters: context must be set before initWebView, and the JavaScript interface is
     * added before the first loadUrl so the page can reach it from its first load.
     */
    void init() {
        initHead();
        // Balanced by the unregister in onDestroy. Registration lets onEvent receive login state
        // changes.
        EventBus.getDefault().register(this);

        context = getActivity().getApplicationContext();
        jtoJHandle = new JavascriptHandler(getActivity());
        jtoJHandle.setWebViewClientClickListener(new WVClickAbstractListener(getActivity()) {
            @Override
            public void touchEvent(H5JsBean.H5JsCmd.Params params) {
                if (params != null) {

                    // Lets the page decide whether the parent views may take over its touch
                    // stream. This keeps in-page gestures from being stolen by the refresh frame.
                    home_wv.requestDisallowInterceptTouchEvent(params.getIntercept());
                }
            }

            @Override
            public void listenTel(Integer id) {
            }
        });
        if (LoginHelper.getInstance().isLogin()) {
            // Caches the logged-in user's id, nickname and avatar. When nobody is logged in, the
            // cache is left untouched.
            UserInfoCache.getInstance().saveYDLUser(String.valueOf(LoginHelper.getInstance().getUid()), LoginHelper.getInstance().getNickName(),
                    LoginHelper.getInstance().GetHead());
        }

        initWebView();

        home_share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String share_title = "情感晴空-您身边的幸福导师";
                String share_url = "https://static.app.example/mobile/html/app_downloadNew_2.html";
                String share_context = "晴空旗下情感婚姻咨询平台，做您最信赖的幸福导师";
                // The share image is left empty.
                String share_head = "";
                ShareUtils.Companion.getInstance().share(share_title,share_url,share_context,share_head,getActivity());

            }
        });

        home_Cusomer_serv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same button means different things: while the player is playing it opens
                // that FM's detail screen, and otherwise it offers the support line. onResume
                // swaps the icon to match.
                if (MyPlayer.getInstance().isPlaying()) {
                    Intent intent = new Intent(getContext(), FMDetailActivity.class);
                    intent.putExtra("id", MyPlayer.getInstance().getFmId());
                    startActivity(intent);
                } else {
                    ResponseStruct.GlobalInfo globalInfo = Constant.getGlobalInfo();
                    // Falls back to built-in hours and phone number when no global info has been
                    // loaded.
                    final String work_time = globalInfo == null ? "早8:30-凌晨2:00" : globalInfo.info.work_time;
                    final String tel = globalInfo == null ? "400-000-0000" : globalInfo.info.tel;
                    NormalDialog.Builder builder = new NormalDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("欢迎致电情感晴空客服热线\n" + tel + "\n服务时间:" + work_time);
                    builder.setLeft_color("#5195cb");
                    builder.setRight_color("#5195cb");
                    builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Dials directly with the CALL action rather than opening the dialer.
                            // On Android this needs the CALL_PHONE permission.
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + tel));
                            startActivity(phoneIntent);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

            }
        });
        // Exposes jtoJHandle to page scripts as window.javascriptHandler.
        home_wv.addJavascriptInterface(jtoJHandle, "javascriptHandler");
        String home_url = "https://h2.app.example/index/index-new" + LoginHelper.getInstance().getSuffixffrom();
        home_wv.loadUrl(home_url);
    }

    private void initHead() {
        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        int dis = (int) getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, dis, 0, dis);
        header.setPtrFrameLayout(home_swrl);
        home_swrl.setHeaderView(header);
        home_swrl.setPtrHandler(this);
        home_swrl.addPtrUIHandler(header);
        // Stops a horizontal swipe from being taken as a pull-down, so sideways gestures in the
        // page still work.
        home_swrl.disableWhenHorizontalMove(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyPlayer.getInstance().isPlaying()) {
            // Shows an animated icon loaded through Glide while audio plays, and the static
            // support icon otherwise.
            Glide.with(getActivity()).load(R.raw.music).into(home_Cusomer_serv_iv);
        } else {
            home_Cusomer_serv_iv.setImageResource(R.mipmap.nav_kefu);
        }

    }

    /**
     * 初始化WebView
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("WrongConstant")
    private void initWebView() {
        WebSettings setting = home_wv.getSettings();
        //设置WebView;编码
        setting.setDefaultTextEncodingName("UTF-8");
        home_wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置渲染优先级
        setting.setJavaScriptEnabled(true); // 支持js
        setting.setJavaScriptCanOpenWindowsAutomatically(true); // 设置js是否可以通过open方法来打开新窗口 
        setting.setDomStorageEnabled(true); // 开启dom;
        // 1024 * 1024 * 5 = 5,242,880 bytes.
        setting.setAppCacheMaxSize(1024 * 1024 * 5); // 设置缓存大小，我们设置为5M; 
        // Uses a private app directory named "cache", from getDir.
        appCacheDir = context.getDir("cache", Context.MODE_PRIVATE).getPath();
        setting.setAppCachePath(appCacheDir);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        home_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                // Only https links on the home host stay in the WebView. Example: an http link to
                // the same host fails the scheme check and is handed to the system.
                if ("https".equals(uri.getScheme()) && "h2.app.example".equals(uri.getHost())) {
                    webView.loadUrl(url);
                } else {
                    try {
                        // A link that no installed app can open is silently dropped.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // 无可打开此链接的应用
                    }
                }
                // Returning true means the WebView never navigates by itself; each URL takes one
                // of the two paths above.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToastUtil.toastShort(context, "网络不给力");

                home_wv.loadDataWithBaseURL(null, "<!doctype html>\n" +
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in init, so the bus drops this fragment's reference once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for LoginStateEvent. It reloads the home URL so the suffix reflects the
     * new login state.
     */
    public void onEvent(LoginStateEvent event) {
        String home_url = "https://h2.app.example/index/index-new" + LoginHelper.getInstance().getSuffixffrom();
        home_wv.loadUrl(home_url);
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Passes the WebView, so pulling starts a refresh only when the page is scrolled to its
        // top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, home_wv, header);

    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
        // Nothing happens at once. After 1800 ms the header collapses and the page is reloaded.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.refreshComplete();
                home_wv.reload();
            }
        }, 1800);
    }
}
