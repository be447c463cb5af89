/*
 * Collects free-text feedback and sends it to the server with the current user's uid when the
 * title bar's right-hand text is tapped. The request runs on the IO scheduler and its result is
 * handled on the main thread. A progress dialog stays up until the request ends. A response code
 * of 0 thanks the user and closes the screen, any other code shows the server's message, and a
 * network error shows a generic toast. The subscription is kept in a field so onDestroy can
 * dispose of a request that is still running.
 */
package com.jalvitra.welreno_atk8.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.et_feed_back)
    EditText etFeedBack;

    /**
     * Created once with the activity and reused for every submit; disPro is the only place it is
     * dismissed.
     */
    private ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);

    /**
     * Each click overwrites this, so only the most recent request can be disposed of in onDestroy.
     */
    private Disposable feedBackDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

        init();
    }

    void init(){
        // The isLeft flag is not checked, because this listener is registered only for the
        // right-hand text.
        tbTitle.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
            @Override
            public void onClick(View v, boolean isLeft) {
                // Only a zero-length input is rejected; text made only of spaces passes and is
                // sent as typed.
                if (TextUtils.isEmpty(etFeedBack.getText().toString())){
                    ToastUtil.toastShort(mContext, "请输入内容哦");
                }else{
                    progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getName());
                    Command.FeedBack cmd = new Command.FeedBack(LoginHelper.getInstance().getUid(), etFeedBack.getText().toString());
                    // The network call runs on Schedulers.io(), and observeOn moves both callbacks
                    // to the main thread so they can touch the dialog, toasts and finish().
                    feedBackDisposable = RetrofitUtils.feedBack(cmd)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseResponse<Object>>() {
                                @Override
                                public void accept(BaseResponse<Object> resp) throws Exception {
                                    // The dialog is dismissed before the code is checked, so it
                                    // closes on success and on server-side failure alike.
                                    disPro();
                                    if (resp.code == 0){
                                        ToastUtil.toastShort(mContext, "谢谢您的反馈");
                                        FeedBackActivity.this.finish();
                                    }else{
                                        ToastUtil.toastShort(mContext, resp.msg);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                                    disPro();
                                }
                            });
                }
            }
        });
    }




    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the closing animation replaces the default one, both after
        // a successful submit and when the user leaves the screen another way.
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedBackDisposable != null) {
            feedBackDisposable.dispose();
        }
        // Dropped here so that any disPro call after destroy is skipped by its null check.
        progressDialogFragment = null;
    }



    private void disPro(){
        if (progressDialogFragment != null){
            progressDialogFragment.dismiss();
        }
    }
}
