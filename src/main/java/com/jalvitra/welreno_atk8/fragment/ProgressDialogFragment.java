/*
 * A waiting dialog with an optional line of text that can be shown and dismissed repeatedly. The
 * text comes from the "msg" argument or setContent and is applied whenever the view exists. The
 * showing flag, together with isAdded, stops a second show from adding the fragment twice and
 * makes dismiss do nothing when the dialog was never shown.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evbevia.lib.base.BaseDialogFragment;
import com.jalvitra.welreno_atk8.R;

/**
 * 转圈等待框，可带一行文字。一个实例可反复 show/dismiss。
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    private String content;
    private TextView tv_content;
    private boolean showing;

    public static ProgressDialogFragment newInstance(String msg) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when content is still null, so text passed to setContent before onCreate takes
        // priority over the argument.
        if (content == null && getArguments() != null) {
            content = getArguments().getString("msg");
        }
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_progress, container, false);
        tv_content = view.findViewById(R.id.tv_progress_content);
        // Applies text that was set before the view existed, since showContent does nothing while
        // tv_content is null.
        showContent();
        return view;
    }

    /**
     * 换掉提示文字；显示中也立即生效。
     */
    public void setContent(String content) {
        this.content = content;
        showContent();
    }

    private void showContent() {
        if (tv_content != null) {
            tv_content.setText(content);
            // A null or empty text hides the line entirely, leaving only the spinner.
            tv_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 上一次的 show 还在时不再重复添加
        if (showing || isAdded()) {
            return;
        }
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        // 未曾 show 过(或已关闭)时无事可做
        if (!showing || getFragmentManager() == null) {
            return;
        }
        showing = false;
        // Tolerates state loss, so dismiss also works after the host has saved its state.
        dismissAllowingStateLoss();
    }
}
