/*
 * List row for a call record that inflates its own layout and binds a head image, name, time line
 * and status text. setData can be called repeatedly on the same row with new records.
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

public class MyTellListItemView extends LinearLayout {
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_state)
    TextView tv_state;


    public MyTellListItemView(Context context) {
        super(context);

        // Inflates into this view, then binds the annotated fields from the inflated tree.
        View view = inflate(context, R.layout.ui_my_tell_list,this);
        ButterKnife.bind(this,view);
    }

    /**
     * Only the head image is gated on head being non-empty; name, time and status are always set
     * from the record.
     */
    public void setData(ResponseStruct.MyTellData myTellData){
        // An empty head makes no call, so the view keeps whatever image it already showed.
        if (!TextUtils.isEmpty(myTellData.head))
        sdv_head.setImageURI(Uri.parse(myTellData.head));

        tv_name.setText(myTellData.real_name);

        // Builds the time line as create_time, a space, then call_long followed by the minutes
        // unit. For example, call_long 5 produces "<create_time> 5分钟".
        StringBuilder sb = new StringBuilder();
        sb.append(myTellData.create_time);

        sb.append(" "+myTellData.call_long+"分钟");

        tv_time.setText(sb.toString());

        // status is shown as-is, with no mapping to other text.
        tv_state.setText(myTellData.status);
    }
}
