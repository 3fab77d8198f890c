package com.garrario.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garrario.module_base.R;

/**
 * A row of radio tabs, each screen width / column wide (put it in a HorizontalScrollView for
 * more tabs than columns). The listener gets the checked button and its position.
 */
public class MenuTab extends RadioGroup {
    private int column = 3;
    private boolean isEnabled = true;

    public MenuTab(Context context) {
        super(context);
    }

    public MenuTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Column and enabled state are read here, so set them before adding tabs.
     */
    public void addRadio(String name) {
        int width = getResources().getDisplayMetrics().widthPixels / column;
        RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.base_menu_radio, this, false);
        rb.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        rb.setText(name);
        rb.setEnabled(isEnabled);
        addView(rb);
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setIsEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public void selectTab(int index) {
        RadioButton rb = (RadioButton) getChildAt(index);
        rb.setChecked(true);
    }

    /**
     * Half the screen width, for centring the checked tab in a scroll view.
     */
    public int getScreenHalf() {
        return getResources().getDisplayMetrics().widthPixels / 2;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        setOnCheckedChangeListener((group, checkedId) -> {
            View checked = findViewById(checkedId);
            // checkedId is -1 when the group is cleared.
            if (checkedListener != null && checked != null) {
                checkedListener.onChecked(checked, indexOfChild(checked));
            }
        });
    }

    public interface CheckedListener {
        void onChecked(View view, int index);
    }
}
