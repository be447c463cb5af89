/*
 * Shows a full-screen start-up advert with a three-second countdown and then moves to the main
 * screen. The advert comes from the "info" extra as a ResponseStruct.GlobalInfo; without that
 * extra the screen goes straight to MainActivity. adDisposable is the one countdown shared by the
 * timer, both click listeners and onStop. Each click path disposes it before leaving, so its
 * completion handler cannot open MainActivity a second time.
 */
package com.jalvitra.welreno_atk8.ui.splash;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AdvertActivity extends BaseActivity {
    private ImageView ivSplash;
    private ImageView ivBottom;
    private LinearLayout llAdv;
    private TextView tvAdNum;
    private Disposable adDisposable;

    @Override
    protected int layoutResId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initDataAndEvent() {
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        ivBottom = (ImageView) findViewById(R.id.iv_bottom);
        llAdv = (LinearLayout) findViewById(R.id.ll_adv);
        tvAdNum = (TextView) findViewById(R.id.tv_adver_num);
        initView();
        initData();
        // This check runs after the setup above. A launch that only brought an existing task to
        // the front closes this new instance.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }

    }

    private void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initData() {
        if (getIntent() != null && getIntent().hasExtra("info")) {
            ResponseStruct.GlobalInfo info = (ResponseStruct.GlobalInfo) getIntent().getSerializableExtra("info");
            showAd(info);
        } else {
            jumpMain();
        }
    }

    public void showAd(ResponseStruct.GlobalInfo globalInfo) {
        llAdv.setVisibility(View.VISIBLE);
        // The image load is skipped if the activity is already finishing, but the countdown and
        // listeners below are still set up.
        if (!this.isFinishing()) {
            GlideApp.with(this).load(globalInfo.info.startingPage.image_url).fitCenter().transition(DrawableTransitionOptions.withCrossFade(300)).into(ivSplash);
        }
        //开启定时器
        adDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).take(3).map(aLong -> String.valueOf(3 - aLong)).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            tvAdNum.setText(s);
        }, throwable -> {

        }, () -> {//onComplete
            MainActivity.start(this);
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
            finish();
        });
        ivSplash.setOnClickListener(v -> {
            // Disposing first stops onComplete from also opening MainActivity once the H5 page has
            // started.
            adDisposable.dispose();
            adJump(globalInfo.info.startingPage.link_type, globalInfo.info.startingPage);
        });
        // The advert strip works as a skip control: it ends the countdown and goes to MainActivity
        // at once.
        llAdv.setOnClickListener(v -> {
            adDisposable.dispose();
            MainActivity.start(this);
            overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
            finish();
        });
    }

    private void jumpMain() {
        MainActivity.start(this);
        overridePendingTransition(R.anim.activity_enter_alpha_anim, R.anim.activity_exit_alpha_anim);
        finish();
    }

    private void adJump(String type, ResponseStruct.GlobalData.StartingPage s) {
        //启动H5
        Intent intro = new Intent(this, H5Activity.class);
        // Only link_url is passed on, with the isFromAd extra set to true.
        intro.putExtra("url", s.link_url);
        intro.putExtra("isFromAd", true);
        startActivity(intro);
        finish();
    }

    /**
     * 离开页面时停止倒计时
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Once the countdown is disposed here, nothing in this class starts it again.
        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
