/*
 * Shows a dialog that the user can't cancel, announcing a new version from a
 * ResponseStruct.Version passed in the arguments, and reports the user's choice to an
 * UpdateSelectListener. The version is read in onCreate and written to the views by init during
 * onCreateView; onStart sizes the window. Each button sets the update flag and dismisses the
 * dialog. About 100 ms later a Handler calls the listener with true for confirm and false for
 * cancel.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;

public class UpdateDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_find)
    TextView tv_find;

    @BindView(R.id.tv_update_content)
    TextView tv_update_content;

    @BindView(R.id.tv_confirm)
    RoundCornerButton tv_confirm;

    ResponseStruct.Version version;

    UpdateSelectListener listener;

    /**
     * Written by click just before startHandler; the delayed runnable reads it only when it runs.
     */
    boolean update = false;

    public void setListener(UpdateSelectListener listener) {
        this.listener = listener;
    }

    public static UpdateDialogFragment newInstance(ResponseStruct.Version version) {
        Bundle args = new Bundle();
        args.putSerializable("version", version);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE,R.style.updatedialog_style);
        if (getArguments() != null) {
            version = (ResponseStruct.Version) getArguments().getSerializable("version");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_update,container,false);
        ButterKnife.bind(this,view);
        init();
        return view;
    }

    @Override
    public void onStart() {
        //设置dialog的宽高
        Window window = getDialog().getWindow();
        tv_confirm.setTextColor(Color.WHITE);
        int padding = getResources().getDimensionPixelSize(R.dimen.default_dis_size_big);
        // Width is the screen width minus default_dis_size_big, e.g. 1080 px minus 60 px gives
        // 1020 px; height wraps the content.
        window.setLayout(SizeUtil.getScreenWidth(getActivity())-padding,ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    void init() {
        // Back presses and outside taps no longer close the dialog, so the two buttons are what
        // dismiss it.
        setCancelable(false);
        if(version != null){
            tv_find.setText("发现新版本（" + version.ver + "）");
            tv_update_content.setText(version.content);
        }
    }

    @OnClick({R.id.tv_cancel,R.id.tv_confirm})
    void click(View view){
        switch (view.getId()){
            case R.id.tv_cancel:
                update = false;
                dismiss();
                startHandler();
                break;
            case R.id.tv_confirm:
                update = true;
                startHandler();
                dismiss();
                break;
        }
    }

    /**
     * new Handler() binds to the looper of the calling thread, here the main thread because a
     * click calls it. The listener runs about 100 ms later, after dismiss() has been called in
     * either branch.
     */
    void startHandler(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no listener set, the choice is dropped.
                if(listener != null){
                    listener.select(update);
                }
            }
        },100);
    }


    public interface UpdateSelectListener{
        void select(boolean isUpdate);
    }
}
