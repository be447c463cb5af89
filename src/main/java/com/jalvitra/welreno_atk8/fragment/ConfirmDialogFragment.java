/*
 * Shows a dialog with a title and one or two buttons, then tells a listener which button was
 * pressed. newInstance stores only the non-null texts in the arguments bundle, and onCreate reads
 * them back into fields. onCreateView binds the views and sets up the buttons, and onStart sizes
 * the window and sets the title. Either button dismisses the dialog first and then passes 0 for
 * left or 1 for right to the listener.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseDialogFragment;
import com.evbevia.lib.util.SizeUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;

/**
 *         描述: 自定义的DiaLogFragment
 */

public class ConfirmDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcb_left)
    RoundCornerButton rcb_left;
    @BindView(R.id.rcb_right)
    RoundCornerButton rcb_right;
    @BindView(R.id.iv_button_divide)
    ImageView iv_button_divide;


    /**
     * These are null when the matching newInstance argument was null, because a missing key reads
     * back from the Bundle as null.
     */
    String title;
    String leftString;
    String rightString;

    /**
     * This is optional. When it is null, a click still dismisses the dialog but reports nothing.
     */
    SelectListener listener;

    /**
     * 设置点击左右按钮事件的监听器
     */
    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        //0 表示是左边点击的 1表示是右边点击的
        void select(int flag);
    }

    /**
     * Fragments are re-created through a public no-argument constructor, so the texts travel in
     * the arguments bundle and not as constructor parameters.
     */
    public ConfirmDialogFragment() {
    }

    /**
     * 右边按钮设置为null则代表不显示
     *
     * @param leftString  左边按钮示例如 True
     * @param rightString 右边按钮的示例 如 Fasle
     */
    public static ConfirmDialogFragment newInstance(String title, String leftString, String rightString) {
        // Only non-null texts are stored, so onCreate can tell which parts were left unset.
        Bundle args = new Bundle();
        if (title != null) {
            args.putString("title", title);
        }
        if (leftString != null) {
            args.putString("leftString", leftString);
        }
        if (rightString != null) {
            args.putString("rightString", rightString);
        }
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            leftString = getArguments().getString("leftString");
            rightString = getArguments().getString("rightString");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_confirm, container, false);
        // Binding has to happen before init, because init sets text and visibility on the bound
        // buttons.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onStart() {
        // Width is screen width minus 100dp, e.g. density 3.0 on a 1080px screen gives 1080 - 300
        // = 780px.
        Window window = getDialog().getWindow();
        final float scale = getResources().getDisplayMetrics().density;
        int width = (int) (100 * scale);
        window.setLayout(SizeUtil.getScreenWidth(this.getActivity()) - width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
        // This runs on every onStart, so the title is applied again each time the dialog becomes
        // visible.
        setupViews();
    }

    void setupViews() {
        if (title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * With only a left text, a single button shows and the divider and right button are hidden.
     * With both texts, both buttons and the divider show. When leftString is null, neither case
     * matches and the buttons keep their layout state.
     */
    void init() {
        if (leftString != null && rightString == null) {
            setLeftButtonString(leftString);
        }
        if (leftString != null && rightString != null) {
            setLeftAndRightButtonString(leftString, rightString);
        }
    }

    void setLeftAndRightButtonString(String leftStirng, String rightString) {
        rcb_left.setText(leftStirng);
        rcb_right.setText(rightString);
        iv_button_divide.setVisibility(View.VISIBLE);
        rcb_right.setVisibility(View.VISIBLE);
    }

    void setLeftButtonString(String leftStirng ) {
        rcb_left.setText(leftStirng);
        iv_button_divide.setVisibility(View.GONE);
        rcb_right.setVisibility(View.GONE);
    }

    // 包含2个点击事件
    @OnClick({R.id.rcb_right, R.id.rcb_left})
    void onButtonClick(View view) {
        // Dismissing before the switch means every click closes the dialog, whether or not a
        // listener is set.
        dismiss();//统一处理Fragment消失的问题
        switch (view.getId()) {
            case R.id.rcb_left:
                if (listener != null) {
                    listener.select(0);
                }
                break;

            case R.id.rcb_right:
                if (listener != null) {
                    listener.select(1);
                }
                break;
        }
    }
}
