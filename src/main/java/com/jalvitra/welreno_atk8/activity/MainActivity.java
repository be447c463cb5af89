package com.jalvitra.welreno_atk8.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;

import java.util.List;

import butterknife.ButterKnife;

/**
 * The main screen: a bottom bar with four tabs (home, consult, message, my) over fl_content.
 */
public class MainActivity extends BaseActivity {
    LinearLayout ll_bottom_bar;
    FrameLayout fl_content;
    TextView tv_new_num;
    ImageView iv_mine_update;
    TextView main_tab_home_tv;
    TextView main_tab_consult_tv;
    TextView main_tab_message_tv;
    TextView main_tab_my_tv;
    List<ImageView> imageViews;

    private int pageNum = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setPageNum(getIntent().getIntExtra("selectTab", pageNum));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setPageNum(intent.getIntExtra("selectTab", pageNum));
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.main_tab_home_rel:
                setPageNum(0);
                break;
            case R.id.main_tab_consult_rel:
                setPageNum(1);
                break;
            case R.id.main_tab_message_rel:
                setPageNum(2);
                break;
            case R.id.main_tab_my_rel:
                setPageNum(3);
                break;
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
        TextView[] tabs = {main_tab_home_tv, main_tab_consult_tv, main_tab_message_tv, main_tab_my_tv};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == pageNum);
            imageViews.get(i).setSelected(i == pageNum);
        }
    }
}
