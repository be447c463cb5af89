/*
 * Shows a contact screen with a customer service phone row and a WeChat row. Tapping either row
 * opens a confirm dialog. The phone number, service hours and WeChat account come from the global
 * config read at construction, and init() puts them into the row text and the dialog messages.
 * Tapping the phone row shows a dialog whose confirm choice starts a call. Tapping the WeChat row
 * copies the account to the clipboard first and then shows a notice dialog.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.ConfirmDialogFragment;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class ContactCustomerServiceActivity extends BaseActivity {
    @BindView(R.id.jtv_custom_service)
    JumpTextView jtvCustomService;
    @BindView(R.id.jtv_wechat)
    JumpTextView jtvWechat;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    ConfirmDialogFragment customServiceFragment;
    ConfirmDialogFragment wechatFragment;
    /**
     * Config is read once, when the activity is constructed. The three defaults below apply only
     * when no global info, or no info part, is available at that moment.
     */
    ResponseStruct.GlobalInfo globalInfo=Constant.getGlobalInfo();//系统配置
    String work_time= globalInfo==null||globalInfo.info==null?"日8:30-凌晨2:00":globalInfo.info.work_time;
    String tel= globalInfo==null||globalInfo.info==null?"400-000-0000":globalInfo.info.tel;
    String wechatAccount= globalInfo==null||globalInfo.info==null?" demo_wechat_account":globalInfo.info.wechatAccount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_customer_service);
        // ButterKnife.bind must run before init(), because init() writes into the bound rows.
        ButterKnife.bind(this);
        init();
    }
    void init(){
        jtvCustomService.setRightText(tel);
        // The dialog text embeds work_time, so the hours shown are the ones fixed when the
        // activity was built.
        customServiceFragment=ConfirmDialogFragment.newInstance("欢迎致电星河客服热线\n服务时间:"+work_time,"取消","拨打");
        wechatFragment=ConfirmDialogFragment.newInstance("星河微信号已复制到粘贴板，请\n打开微信搜索就能关注我们咯～",
                "好的",null);
        customServiceFragment.setListener(new ConfirmDialogFragment.SelectListener() {
            @Override
            public void select(int select) {
                // Only choice 1 places a call; any other value closes the dialog without acting.
                if(select==1){
                    Intent phoneIntent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + tel ));
                    // ACTION_CALL needs the CALL_PHONE permission. Without it, startActivity
                    // throws SecurityException and the catch opens the dialer with the number
                    // filled in, which needs no permission.
                    try {
                        startActivity(phoneIntent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                    }
                }
            }
        });
    }
    @OnClick({R.id.jtv_custom_service, R.id.jtv_wechat})
    void click(View view){
        switch (view.getId()){
            case R.id.jtv_custom_service:
                customServiceFragment.show(getFragmentManager(),customServiceFragment.getClass().getName());
                //服务热线
                break;
            case R.id.jtv_wechat:
                // The copy happens before the dialog opens, so the account is already on the
                // clipboard when the dialog says so.
                copy(wechatAccount,this);
                wechatFragment.show(getFragmentManager(),wechatFragment.getClass().getName());
                //复制微信号
                break;
        }
    }
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // Trimming strips the space around the account, so the default " demo_wechat_account" is
        // copied as "demo_wechat_account".
        cmb.setText(content.trim());
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
