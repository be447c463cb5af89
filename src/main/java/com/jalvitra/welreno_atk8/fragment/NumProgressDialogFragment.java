/*
 * Shows a dialog containing a numeric progress bar, nearly as wide as the screen and cancelable,
 * whose value callers update through setProgress(). The bar is only bound once onCreateView() has
 * run.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseDialogFragment;
import com.evbevia.lib.util.SizeUtil;
import com.jalvitra.welreno_atk8.R;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class NumProgressDialogFragment extends BaseDialogFragment {

    @BindView(R.id.npb_progress)
    NumberProgressBar npb_progress;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_num_progress, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Works only after onCreateView() has bound npb_progress; before that the field is null.
     */
    public void setProgress(int progress) {
        npb_progress.setProgress(progress);
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        int dis = getResources().getDimensionPixelSize(R.dimen.default_dis_size_big);
        // The width is the screen width minus one large margin; for example, a 1080 px screen with
        // a 60 px dimension gives a 1020 px wide dialog with content height.
        window.setLayout(SizeUtil.getScreenWidth(getActivity()) - dis, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
        // Runs after super.onStart(), so the dialog can be dismissed by back or outside touch once
        // it is shown.
        setCancelable(true);
    }
}
