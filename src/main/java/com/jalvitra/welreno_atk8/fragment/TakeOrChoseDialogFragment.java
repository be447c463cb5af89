/*
 * Shows a dialog with a title and two buttons that both open TakeOrChoseImgActivity: one to take a
 * photo, one to pick an existing image. The title travels in the fragment arguments, is read in
 * onCreate and is written to the bound view in onStart. The caller sets the request code through
 * setRequestCode before the user taps a button. On either tap the dialog closes first, then the
 * activity starts with the request code and a limit of one image.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseDialogFragment;
import com.evbevia.lib.util.SizeUtil;
import com.jalvitra.welreno_atk8.choosephoto.TakeOrChoseImgActivity;
import com.netease.nim.uikit.R;

public class TakeOrChoseDialogFragment extends BaseDialogFragment {

    /**
     * Storing the title in the arguments Bundle lets onCreate read it back, also when the system
     * recreates the fragment.
     */
    public static TakeOrChoseDialogFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        TakeOrChoseDialogFragment fragment = new TakeOrChoseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_title)
    TextView tv_title;

    String title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.jalvitra.welreno_atk8.R.layout.fragment_dialog_take_or_chose_photo,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onStart() {
        //设置dialog的宽高
        Window window = getDialog().getWindow();
        // The dialog width is the screen width minus this dimension, e.g. a 1080 px screen and a
        // 60 px dimension give 1020 px; the height follows the content.
        int padding = getResources().getDimensionPixelSize(com.jalvitra.welreno_atk8.R.dimen.default_dis_size_big);
        window.setLayout(SizeUtil.getScreenWidth(getActivity())-padding,ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
        setupViews();
    }

    /**
     * Runs from onStart, after onCreateView has bound tv_title; a null title leaves the layout's
     * own text in place.
     */
    void setupViews(){
        if(title != null){
            tv_title.setText(title);
        }
    }

    /**
     * Stays 0 unless setRequestCode is called; it is passed on as the "requestCode" extra because
     * the activity is started with startActivity, not for a result.
     */
    int mRequestCode;

    public void setRequestCode(int requestCode){
        mRequestCode = requestCode;
    }

    @OnClick({com.jalvitra.welreno_atk8.R.id.rcb_take,com.jalvitra.welreno_atk8.R.id.rcb_chose})
    void onButtonClick(View view){
        dismiss();
        switch (view.getId()){
            case com.jalvitra.welreno_atk8.R.id.rcb_take:
                Intent takeInt = new Intent(getActivity(), TakeOrChoseImgActivity.class);
                // Only this branch adds "takePhoto" true; the chose branch leaves that extra out.
                takeInt.putExtra("requestCode",mRequestCode)
                        .putExtra("maxChoseNumber",1)
                        .putExtra("takePhoto",true);
                startActivity(takeInt);
                break;
            case com.jalvitra.welreno_atk8.R.id.rcb_chose:
                Intent choseInt = new Intent(getActivity(), TakeOrChoseImgActivity.class);
                choseInt.putExtra("requestCode",mRequestCode)
                        .putExtra("maxChoseNumber",1);
                startActivity(choseInt);
                break;
        }
    }
}
