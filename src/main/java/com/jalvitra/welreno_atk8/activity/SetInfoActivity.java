/*
 * Lets the user edit one short text value under a given title and returns it to the caller.
 * onCreate reads the title and the old value from the extras "mTitle" and "mOldString", binds the
 * views, then init fills them in and wires the title bar's right text. On a tap, checkInput must
 * pass before the edited text is set as the RESULT_OK data under INPUT and the screen closes.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.DeleteEditTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

public class SetInfoActivity extends BaseActivity {
    @BindView(R.id.det_set_info)
    DeleteEditTextView det_set_info;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    public final static String INPUT = "INPUT";

    /**
     * Overloads Activity.getIntent() by its String parameter; it builds the result intent that
     * getInput reads back.
     */
    public static Intent getIntent(String input) {
        Intent output = new Intent();
        output.putExtra(INPUT, input);
        return output;
    }

    /**
     * Returns null when data is null or carries no INPUT extra.
     */
    public static String getInput(Intent data) {
        if (null == data) return null;
        return data.getStringExtra(INPUT);
    }

    String mTitle;
    String mOldString;
    Animation shake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_info);
        mTitle = getIntent().getStringExtra("mTitle");
        mOldString = getIntent().getStringExtra("mOldString");
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Binding has to follow setContentView, and init has to follow binding, because init uses
        // the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        tb_title_bar.setTitle(mTitle);
        det_set_info.setText(mOldString);
        tb_title_bar.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
            @Override
            public void onClick(View v, boolean isActive) {
                if (checkInput()) {
                    ToastUtil.toastShort(SetInfoActivity.this, "保存成功");
                    setResult(RESULT_OK, getIntent(det_set_info.getText().toString()));
                    finish();
                }
            }
        });
    }

    /**
     * Rejects an empty field or one longer than 6 characters, toasting and shaking the field; for
     * example 7 characters fail the second branch and 6 pass.
     */
    boolean checkInput() {
        if (det_set_info.getText().length() == 0) {
            ToastUtil.toastShort(this, "请输入昵称");
            det_set_info.startAnimation(shake);
            return false;
        } else if (det_set_info.getText().length() > 6) {
            ToastUtil.toastShort(this, "昵称最多6个字哦");
            det_set_info.startAnimation(shake);
            return false;
        }
        return true;
    }

}
