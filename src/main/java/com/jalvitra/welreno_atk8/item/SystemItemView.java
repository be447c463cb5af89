/*
 * Inflates the system-message layout into this LinearLayout, binds its three views, and fills them
 * from one message record.
 */
package com.jalvitra.welreno_atk8.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.application.YDLApplication;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.welreno.ydlcommon.GlideApp;

public class SystemItemView extends LinearLayout {

  @BindView(R.id.content) TextView content;
  @BindView(R.id.time) TextView time;
  @BindView(R.id.banner) ImageView banner;

  public SystemItemView(Context context) {
    super(context);

    // Passing this as root attaches the layout as children, so v is this view itself.
    View v = inflate(context, R.layout.ui_system_msg_item, this);
    ButterKnife.bind(this, v);
  }

  public void setData(ResponseStruct.MsgData msgData){
    // String.valueOf logs a null url as "null" rather than throwing.
    Log.d("aaa", String.valueOf(msgData.image_url));
    // With an empty or null image_url no load starts and banner is left as it was.
    if(!TextUtils.isEmpty(msgData.image_url)){
      // Loading through the application context ties the request to the app's lifetime, not to
      // this view's screen.
      GlideApp.with(YDLApplication.getInstance()).load( msgData.image_url).centerCrop().into(banner);
    }
    content.setText(msgData.content);
    time.setText(msgData.create_time);
  }
}
