/*
 * Builds the about screen: it shows the installed version and opens two web pages in H5Activity.
 * It also runs an update flow that follows the callbacks. init registers a listener on the
 * UpdateUtil singleton, and when version data arrives, needUpdate decides whether to show the red
 * point and set isLoad. A click on the version row then opens UpdateDialogFragment, which answers
 * through select. If the user accepts, an UpdateManager download feeds percentages into
 * setProgress. At 100 the progress dialog is dismissed, the activity finishes, and a
 * close_update_hint broadcast is sent.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.util.UpdateUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.NumProgressDialogFragment;
import com.jalvitra.welreno_atk8.fragment.UpdateDialogFragment;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.tool.UpdateManager;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements UpdateDialogFragment.UpdateSelectListener, View.OnClickListener {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.jtv_net_protocol)
    JumpTextView jtvNetProtocol;
    @BindView(R.id.jtv_user_protocol)
    JumpTextView jtvUserProtocol;
    @BindView(R.id.jtv_version_update)
    JumpTextView jtvVersionUpdate;
    @BindView(R.id.jtv_encourage_us)
    JumpTextView jtvEncourageUs;
    @BindView(R.id.tv_update_point)
    TextView tvUpdatePoint;
    @BindView(R.id.rl_version_update)
    RelativeLayout rlVersionUpdate;
    /**
     * Created once with the activity and reused: select shows it and setProgress dismisses it.
     */
    private NumProgressDialogFragment numProgressDialogFragment = new NumProgressDialogFragment();
    /**
     * Last percentage reported by the UpdateManager callback; setProgress reads it rather than
     * taking a parameter.
     */
    private int progress = 0;
    /**
     * Latest version info from the update listener; it stays null until that callback fires, and
     * both loadLatestVersion and select pass it on.
     */
    private ResponseStruct.Version version;
    /**
     * True only after the received version passed needUpdate; the version-row click checks it
     * before opening the dialog.
     */
    private boolean isLoad;
    private UpdateUtil updateUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        updateUtil = UpdateUtil.getInstance();
        updateUtil.setUpdateListener(mContext, new UpdateUtil.VersionUpdateListener() {
            @Override
            public void setUpdateData(ResponseStruct.Version versionData) {
                // The field is replaced even when versionData is null, while the red point and
                // isLoad keep their previous state in that case.
                version = versionData;
                if (version != null) {
                    if (updateUtil.needUpdate(mContext, version.ver)) {
                        tvUpdatePoint.setVisibility(View.VISIBLE);
                        // Replaces the installed version name that init put on this row with the
                        // newer version number.
                        jtvVersionUpdate.setRightText(version.ver);
                        isLoad = true;
                    } else {
                        tvUpdatePoint.setVisibility(View.GONE);
                        isLoad = false;
                    }
                }
            }
        });
        // Appends the installed version name to whatever label text the layout already holds.
        tvVersion.setText(tvVersion.getText().toString() + updateUtil.getAppVersionName(this));
        jtvVersionUpdate.setRightText(updateUtil.getAppVersionName(this));
        jtvNetProtocol.setOnClickListener(this);
        jtvUserProtocol.setOnClickListener(this);
        jtvVersionUpdate.setOnClickListener(this);
        jtvEncourageUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jtv_net_protocol: {
                Intent intro = new Intent(this, H5Activity.class);
                intro.putExtra("title", "网站介绍").putExtra("url", "http://www.app-site.example/about");
                startActivity(intro);
                break;
            }
            case R.id.jtv_user_protocol: {
                Intent deal = new Intent(this, H5Activity.class);
                deal.putExtra("title", "用户协议").putExtra("url", "http://www.app-site.example/agreement/reg");
                startActivity(deal);
                break;
            }
            case R.id.jtv_version_update:
                // A false flag covers both "no version data yet" and "already up to date"; either
                // way only the hint toast appears.
                if (isLoad) {
                    loadLatestVersion();
                } else {
                    ToastUtil.toastShort(mContext, getString(R.string.update_hint));
                }
                break;
        }
    }

    /**
     * 加载最新版本
     */
    private void loadLatestVersion() {
        // This activity is the dialog's listener, so the user's choice comes back through select.
        UpdateDialogFragment updateDialogFragment = UpdateDialogFragment.newInstance(version);
        updateDialogFragment.setListener(this);
        updateDialogFragment.show(getFragmentManager(), updateDialogFragment.getClass().getName());
    }

    @UiThread
    public void setProgress() {
        numProgressDialogFragment.setProgress(progress);
        // Reaching 100 ends the whole screen: the dialog closes, the activity finishes, and other
        // components are told through the close_update_hint action.
        if (progress >= 100) {
            numProgressDialogFragment.dismiss();
            finish();
            sendBroadcast(new Intent("close_update_hint"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void select(boolean update) {
        // Declining does nothing; accepting starts the download first and shows the progress
        // dialog afterwards.
        if (update) {
            UpdateManager updateManager = new UpdateManager(this, version);
            updateManager.setListener(new UpdateManager.UpdateProgressListener() {
                @Override
                public void progress(int num) {
                    // The value is stored in the field first because setProgress takes no
                    // argument.
                    progress = num;
                    setProgress();
                }
            });
            updateManager.startDownload();
            numProgressDialogFragment.show(getFragmentManager(), numProgressDialogFragment.getClass().getName());
        }
    }
}
