/*
 * Shows the state of one red packet from the values passed in the intent extras. onCreate sets the
 * layout and binds the views, then init copies the extras into fields and uses the status code to
 * choose which views to fill and reveal. Status 2 shows the amount still waiting to be claimed.
 * Status 3 shows the claimed panel with the claimer's avatar, name, time and amount. Status 4
 * shows an expired notice whose last words open the account history screen. Tapping receive_view
 * opens an H5 page whose address carries the logged-in user's suffix.
 */
package com.jalvitra.welreno_atk8.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.AccountHistoryActivity;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.tool.ImageLoaderUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.CircleImageView;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class ReceiveRedPacketActivity extends BaseActivity {

    @BindView(com.netease.nim.uikit.R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.receive_head)
    CircleImageView receive_head;

    @BindView(R.id.receive_name)
    TextView receive_name;

    @BindView(R.id.receive_name_)
    TextView receive_name_;

    @BindView(R.id.receive_mind)
    TextView receive_mind;

    @BindView(R.id.receive_unreceived)
    TextView receive_unreceived;

    @BindView(R.id.receive_received)
    RelativeLayout receive_received;

    @BindView(R.id.receive_money)
    TextView receive_money;

    @BindView(R.id.expert_header)
    CircleImageView expert_header;

    @BindView(R.id.expert_name)
    TextView expert_name;

    @BindView(R.id.expert_time)
    TextView expert_time;

    @BindView(R.id.expert_money)
    TextView expert_money;

    @BindView(R.id.receive_view)
    TextView receive_view;

    @BindView(R.id.receive_introduce)
    TextView receive_introduce;

    /**
     * Stays 0 when the extra is missing, and 0 falls into the default branch, so no status view is
     * revealed.
     */
    int status;
    /**
     * Each of these stays null when there are no extras or its key is absent, and string
     * concatenation then prints "null", e.g. "null 的红包".
     */
    String money, name, headUrl, expertUrl, expertName, expertTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_redpacket);
        // Binding has to happen before init, because init writes straight into the bound view
        // fields.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Without an extras bundle nothing is assigned, so every field keeps its default value.
     */
    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            status = bundle.getInt("status", 0);
            money = bundle.getString("money");
            name = bundle.getString("name");
            headUrl = bundle.getString("headUrl");
            expertUrl = bundle.getString("expertUrl");
            expertName = bundle.getString("expertName");
            expertTime = bundle.getString("expertTime");
        }
    }

    void init() {
        // The extras have to be read first, because every later step reads the fields they fill.
        getExtras();
        // The header avatar is loaded for every status, the default one included.
        ImageLoaderUtils.LoadImage(headUrl, receive_head);
        title_bar.setDivideBg(0xffd3574c);
        // Each case changes the visibility of only its own views; all other views keep whatever
        // state the layout gave them.
        switch (status) {
            case 2:
                receive_name.setText(name + " 的红包");
                receive_introduce.setVisibility(View.VISIBLE);
                receive_unreceived.setVisibility(View.VISIBLE);
                receive_unreceived.setText("红包金额" + money + "元，等待对方领取");
                break;
            case 3:
                receive_name.setText(name + " 的红包");
                receive_received.setVisibility(View.VISIBLE);
                // The same money string appears here and again in expert_money, with different
                // wording.
                receive_money.setText("一个红包金额" + money + "元");
                ImageLoaderUtils.LoadImage(expertUrl, expert_header);
                expert_name.setText(expertName);
                expert_time.setText(expertTime);
                expert_money.setText(money + "元");
                break;
            case 4:
                // An expired packet replaces the title and moves the amount into the second name
                // view.
                receive_name.setText("已超时（过期）");
                receive_name_.setVisibility(View.VISIBLE);
                receive_name_.setText("金额" + money);
                String st = "已退回账户余额，查看余额";
                String sub = "查看余额";
                SpannableStringBuilder ssb = new SpannableStringBuilder(st);
                // The link text is the last four characters of the twelve-character sentence, so
                // index is 8 and both spans cover 8 to 12.
                int index = st.indexOf(sub);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, AccountHistoryActivity.class);
                        startActivity(intent);
                    }
                };
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff62728b);
                // The click span and the colour span cover the same range, so exactly the coloured
                // words react to taps.
                ssb.setSpan(clickableSpan, index, index + sub.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(foregroundColorSpan, index, index + sub.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                receive_mind.setText(ssb);
                // A ClickableSpan receives touches only when the TextView has a link movement
                // method, so without this line tapping does nothing.
                receive_mind.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.receive_view})
    void click(View v) {
        // receive_view is the only id bound to this handler, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.receive_view:
                Intent intent = new Intent(this, H5Activity.class);
                // A fixed page address is followed by the suffix from LoginHelper, so the page
                // depends on the current login.
                intent.putExtra("url", "http://h.app.example/consult/bonus" + LoginHelper.getInstance().getSuffixNo());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
