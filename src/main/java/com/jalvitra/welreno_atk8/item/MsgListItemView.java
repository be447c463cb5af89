/*
 * Message-list row that inflates its layout into itself and shows one message's content and time.
 * It switches an indicator icon and the text colour according to the record's is_read value.
 */
package com.jalvitra.welreno_atk8.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;

public class MsgListItemView extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in the constructor. Each field stays null until then.
     */
    @BindView(R.id.iv_is_read)
    ImageView iv_is_read;
    /**
     * This id comes from the uikit library's R class, not from the app's own R.
     */
    @BindView(com.netease.nim.uikit.R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;


    public MsgListItemView(Context context) {
        super(context);

        // Passing this as the root attaches the inflated layout directly to this LinearLayout.
        View view = inflate(context, R.layout.ui_msg_list_item,this);
        ButterKnife.bind(this,view);
    }

    public void setData(ResponseStruct.MsgData msgData){
        // Only the value 2 hides the icon and uses the hint colour. Any other value, such as 0 or
        // 1, shows the icon and the default colour.
        if(msgData.is_read == 2){
            iv_is_read.setVisibility(INVISIBLE);
            tv_content.setTextColor(getResources().getColor(R.color.default_text_color_hint));
        }else{
            iv_is_read.setVisibility(VISIBLE);
            tv_content.setTextColor(getResources().getColor(R.color.default_text_color));
        }
        tv_content.setText(msgData.content);
        tv_time.setText(msgData.create_time);

    }
}
