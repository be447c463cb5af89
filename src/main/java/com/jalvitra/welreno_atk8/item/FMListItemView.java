/*
 * Displays one FM entry as a row: the constructor inflates the layout and binds its views, and
 * setData fills them with the cover image, name, author and listen count from a ResponseStruct.FM.
 */
package com.jalvitra.welreno_atk8.item;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用于展示FM
 */

public class FMListItemView extends LinearLayout {
    public FMListItemView(Context context) {
        super(context);
        View view = inflate(context, R.layout.ui_fm_list_item,this);
        ButterKnife.bind(this,view);
    }

    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv_head;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_anchor)
    TextView tv_anchor;

    @BindView(R.id.tv_listen_num)
    TextView tv_listen_num;
    public void setData(ResponseStruct.FM fm) {
        // With an empty or null image_url the image view keeps whatever it showed before.
        if(!TextUtils.isEmpty(fm.image_url))
            sdv_head.setImageURI(Uri.parse(fm.image_url));
        tv_title.setText(fm.name);
        // Author and listen count are shown after fixed Chinese labels.
        tv_anchor.setText("主播：" + fm.author);
        tv_listen_num.setText("收听：" + fm.hits);
    }
}
