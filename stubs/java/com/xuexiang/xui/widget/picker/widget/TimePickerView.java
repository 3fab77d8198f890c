// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A date picker dialog: confirming it gives the listener the chosen day at 00:00.
 */
public class TimePickerView {

    private final DatePickerDialog mDialog;

    /**
     * Wraps the platform DatePickerDialog, so only year, month and day can be picked whatever type
     * the builder was given, unlike XUI, whose own wheel picker follows that type.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, String title, Calendar start, Calendar end) {
        Calendar now = Calendar.getInstance();
        mDialog = new DatePickerDialog(context, null, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        mDialog.setTitle(title);
        if (start != null) {
            mDialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            mDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(mDialog.getDatePicker().getYear(), mDialog.getDatePicker().getMonth(),
                    mDialog.getDatePicker().getDayOfMonth());
            if (listener != null) {
                listener.onTimeSelected(picked.getTime(), mDialog.getDatePicker());
            }
        });
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
    }

    public void setDate(Calendar date) {
        mDialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        mDialog.show();
    }
}
