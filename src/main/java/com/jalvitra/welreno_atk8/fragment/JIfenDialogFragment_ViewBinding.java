/*
 * Binds the dialog's three TextViews and routes both button clicks to its clic method. The
 * constructor finds each view by id in the inflated root and assigns it into the target's
 * package-visible fields. unbind later clears those fields and removes the click listeners, so it
 * must run only after binding.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk8.R;

public class JIfenDialogFragment_ViewBinding implements Unbinder {
    private JIfenDialogFragment target;

    /**
     * The two buttons are kept so that unbind can detach their click listeners.
     */
    private View view2131821343;
    private View view2131821342;

    @UiThread
    public JIfenDialogFragment_ViewBinding(final JIfenDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ok, "field 'BtnOk' and method 'clic'");
        target.BtnOk = Utils.castView(view, R.id.ok, "field 'BtnOk'", TextView.class);
        view2131821343 = view;
        // ButterKnife's debouncing listener ignores repeat clicks that arrive before the main
        // thread re-enables it, so a fast double tap calls clic once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clic(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cacel, "field 'BtnCacel' and method 'clic'");
        target.BtnCacel = Utils.castView(view, R.id.cacel, "field 'BtnCacel'", TextView.class);
        view2131821342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clic(v);
            }
        });
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'tv_msg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JIfenDialogFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.BtnOk = null;
        target.BtnCacel = null;
        target.tv_msg = null;

        view2131821343.setOnClickListener(null);
        view2131821343 = null;
        view2131821342.setOnClickListener(null);
        view2131821342 = null;
    }
}
