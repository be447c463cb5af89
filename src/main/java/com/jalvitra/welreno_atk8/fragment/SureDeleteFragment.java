/*
 * Confirmation dialog for a delete: OK calls the delete method of a listener the caller supplies
 * and then closes, while cancel only closes. The listener is kept in a plain field that
 * setSelectListener sets, so the caller must set it before the user taps OK.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseDialogFragment;
import com.jalvitra.welreno_atk8.R;

public class SureDeleteFragment extends BaseDialogFragment {


    SelectListener selectListener;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_sure_delete, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Both buttons go through this one method, and the view id picks the action.
     */
    @OnClick({R.id.ok, R.id.cacel})
    void clic(View view) {
        switch (view.getId()) {
            case R.id.cacel:
                dismiss();
                break;
            case R.id.ok:
                // If no listener is set (e.g. after the dialog is re-created), OK only dismisses.
                // The listener runs before the dialog is dismissed.
                if (selectListener != null) {
                    selectListener.delete();
                }
                dismiss();
                break;
        }
    }


    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Callback with one method, which this dialog calls only when OK is tapped.
     */
    public interface SelectListener {
        void delete();
    }

}
