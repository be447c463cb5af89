/*
 * A confirmation dialog: setters store the message, the confirm-button label and whether cancel is
 * shown, and onCreateView applies them to the inflated views once. Tapping confirm runs the
 * registered SelectListener callback and then closes the dialog, while tapping cancel only closes
 * it.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseDialogFragment;
import com.jalvitra.welreno_atk8.R;

public class JIfenDialogFragment extends BaseDialogFragment {
    @BindView(R.id.ok)
    TextView BtnOk;
    @BindView(R.id.cacel)
    TextView BtnCacel;
    @BindView(R.id.msg)
    TextView tv_msg;

    /**
     * These are read only by inii during onCreateView, so setMsg, setBtnMsg and setBtnCacel take
     * effect only if called before the view is created.
     */
    String msg;String btnMsg;
    boolean hasCancel = true;
    private SelectListener selectListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_jifen,container,false);
        ButterKnife.bind(this,view);
        inii();
        return view;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBtnMsg(String btn) {
        this.btnMsg = btn;
    }
    public void setBtnCacel(boolean hasCacel) {
        this.hasCancel = hasCacel;
    }
    /**
     * Both buttons share this handler, and confirm calls the listener before dismissing.
     */
    @OnClick({R.id.ok,R.id.cacel})
    void clic(View view){
        switch (view.getId()){
            case R.id.cacel:
                dismiss();
                break;
            case R.id.ok:
                selectListener.go();
                dismiss();
                break;
            default:break;
        }
    }
    /**
     * Null or empty text keeps the layout's default text. Hiding cancel uses INVISIBLE, which
     * unlike GONE keeps the button's space in the layout.
     */
    void inii(){
        if(!TextUtils.isEmpty(msg)){
            tv_msg.setText(msg);
        }
        if(!TextUtils.isEmpty(btnMsg)){
            BtnOk.setText(btnMsg);
        }
        if(!hasCancel){
            BtnCacel.setVisibility(View.INVISIBLE);
        }
    }

    public interface SelectListener{
        void go();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
