/*
 * Shows a full-width tips dialog pinned to the top of the window that closes itself five seconds
 * after it is built. The one-argument constructor inflates the layout, sets the gravity and starts
 * the timer through init. When the timer fires, dissmissDialog disposes the subscription and
 * dismisses the dialog.
 */
package com.welreno.ydlcommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreno.ydlcommon.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * description：咨询进场提示
 */
public class ChatTipsDialog extends Dialog {
    private Context context;
    private Disposable dissMissTimer;



    public static ChatTipsDialog create(Context context) {

        return new ChatTipsDialog(context);
    }

    public ChatTipsDialog(Context context) {
        super(context, R.style.chatdialog_style);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_chat_tips, null);
        getWindow().setGravity(Gravity.TOP);
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        init();
    }

    /**
     * Sets only the style and context. No layout is inflated and init is never called, so this
     * dialog has no content and never closes on its own.
     */
    public ChatTipsDialog(Context context, int theme) {
        super(context, R.style.normaldialog_style);
        this.context = context;
    }

    // 5 秒后自动关闭
    private void init() {

        // Observable.timer emits once, by default on RxJava's computation scheduler. The countdown
        // starts at construction, not at show(), so a dialog shown late stays up for less than
        // five seconds.
        dissMissTimer = Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> {
            dissmissDialog();

        });
    }

    private void dissmissDialog(){
        if(dissMissTimer != null){
            dissMissTimer.dispose();
        }
        dismiss();
    }
}
