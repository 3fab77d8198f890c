// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** Called when the picker is confirmed, with the chosen time. */
    void onTimeSelected(Date date, View v);
}
