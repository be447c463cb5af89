/*
 * Shows one article row: the constructor inflates and binds the layout, and setData loads the
 * avatar and cover through Glide and sets title, read count, description and author.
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
import com.jalvitra.welreno_atk8.view.CircleImageView;
import com.welreno.ydlcommon.GlideApp;

public class HomePagerListItemView extends LinearLayout {
    public HomePagerListItemView(Context context) {
        super(context);
        View view = inflate(getContext(), R.layout.ui_home_pager_list_item_view,this);
        ButterKnife.bind(this,view);
    }

    @BindView(R.id.sdv_head)
    ImageView sdv_head;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_introduce)
    TextView tv_introduce;

    @BindView(R.id.tv_author)
    TextView tv_author;

    @BindView(R.id.visit_num_tv)
    TextView visit_num_tv;
    @BindView(R.id.civ_head)
    CircleImageView civ_head;

    public void setData(ResponseStruct.Article data){
        // The avatar shows the placeholder while loading and again if loading fails; the cover
        // image below gets neither.
        GlideApp.with(getContext()).load(data.avatar).placeholder(R.drawable.head_place_hold_pic)
                .error(R.drawable.head_place_hold_pic).into(civ_head);
        GlideApp.with(getContext()).load(data.img_url).into(sdv_head);
        tv_title.setText(data.title);
        // Concatenating an empty string turns read_num into text, so setText displays it and never
        // takes it as a resource id.
        visit_num_tv.setText(data.read_num + "");
        tv_introduce.setText(data.desc);
        tv_author.setText(data.author);
    }
}
