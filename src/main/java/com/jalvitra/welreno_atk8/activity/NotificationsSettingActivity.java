/*
 * Shows whether the system lets the app post notifications, and lets the user switch sound and
 * vibration for new-message alerts. The two switches are loaded from Config, and each change is
 * written back at once as 1 or 0. The system-notification line is recomputed on every resume
 * rather than once at creation.
 */
package com.jalvitra.welreno_atk8.activity;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.sharedpreferences.Config;
import com.jalvitra.welreno_atk8.view.TitleBar;

/**
 * 消息通知设置：系统通知是否开着，以及新消息提醒的声音、振动(存在 Config 的 hasVoice/hasShake，未设过算开)。
 */
public class NotificationsSettingActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_isopen)
    TextView tv_isopen;
    @BindView(R.id.tb_voice)
    ToggleButton tb_voice;
    @BindView(R.id.tb_shake)
    ToggleButton tb_shake;

    private Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_setting);
        // Binding must come before init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        config = new Config();
        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tb_title.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any non-zero stored value shows as on, so a stored 2 would still check the switch.
        tb_voice.setChecked(config.hasVoice() != 0);
        tb_shake.setChecked(config.hasShake() != 0);
        // Listeners are set only after the initial setChecked calls, so loading the stored state
        // does not write it back.
        tb_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.setHasVoice(isChecked ? 1 : 0);
            }
        });
        tb_shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.setHasShake(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 用户可能刚从系统设置里回来
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            tv_isopen.setText("系统通知已开启");
        } else {
            tv_isopen.setText("系统通知已关闭，请在手机的系统设置中开启");
        }
    }
}
