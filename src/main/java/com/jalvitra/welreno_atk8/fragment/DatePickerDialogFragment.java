/*
 * Shows the platform date picker, opened at 1 January 1990, and forwards the chosen date to the
 * listener set through setDateChangedListener.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.evbevia.lib.base.BaseDialogFragment;

/**
 * 选日期(生日)：点"确定"后把选中的日期交给 setDateChangedListener 设的监听者(月份从 0 起)。
 */
public class DatePickerDialogFragment extends BaseDialogFragment {

    /**
     * Only the starting year; the month 0 and day 1 passed below make the opening date 1 January
     * 1990.
     */
    private static final int DEFAULT_YEAR = 1990;

    private DatePicker.OnDateChangedListener dateChangedListener;

    public void setDateChangedListener(DatePicker.OnDateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // With no listener set, the chosen date is dropped, so the listener must be in
                // place before the user confirms.
                if (dateChangedListener != null) {
                    dateChangedListener.onDateChanged(view, year, month, dayOfMonth);
                }
            }
        }, DEFAULT_YEAR, 0, 1);
        // Caps the picker at the current moment, so no future date can be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }
}
