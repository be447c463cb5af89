/*
 * Shows a titled two-button dialog for choosing male or female and reports the choice as an
 * integer to a listener. The title goes through the arguments bundle from newInstance and is read
 * in onCreate, while setListener sets the listener directly. onStart sizes the window and sets the
 * title. A click on either button dismisses the dialog before the choice is reported.
 */
package com.jalvitra.welreno_atk8.fragment;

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
import com.netease.nim.uikit.R;

public class ChooseSexDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tv_title)
    TextView tv_title;

    String title;

    /**
     * May stay null, in which case a click only closes the dialog.
     */
    SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void select(int position);
    }

    public static ChooseSexDialogFragment newInstance(String title) {

        Bundle args = new Bundle();
        args.putString("title", title);
        ChooseSexDialogFragment fragment = new ChooseSexDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title", null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.jalvitra.welreno_atk8.R.layout.fragment_dialog_choose_sex, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        int padding = getResources().getDimensionPixelSize(com.jalvitra.welreno_atk8.R.dimen.default_dis_size_big);
        // The width is the screen width minus the big default margin, and the height wraps the
        // content.
        window.setLayout(SizeUtil.getScreenWidth(getActivity()) - padding,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
        setupViews();
    }

    void setupViews() {
        // A null title leaves whatever text the layout gives the title view.
        if (title != null) {
            tv_title.setText(title);
        }
    }

    @OnClick({com.jalvitra.welreno_atk8.R.id.rcb_male, com.jalvitra.welreno_atk8.R.id.rcb_female})
    void onButtonClick(View view) {
        // Dismissing before the switch means the dialog closes even when no listener is set or the
        // id matches neither case.
        dismiss();
        switch (view.getId()) {
            // male selects 1, female selects 0
            case com.jalvitra.welreno_atk8.R.id.rcb_male:
                if (listener != null) {
                    listener.select(1);
                }
                break;
            case com.jalvitra.welreno_atk8.R.id.rcb_female:
                if (listener != null) {
                    listener.select(0);
                }
                break;
        }
    }

}
