/*
 * A RadioGroup of menu radios, each inflated from a shared layout and sized as a fixed share of
 * the screen width. setColumn and setIsEnabled shape the radios added after them, selectTab checks
 * one by position, and setCheckedListener reports the zero-based position of the checked radio.
 */
package com.garrario.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garrario.module_base.R;
import com.xuexiang.xui.utils.DensityUtils;

/**
 * description:通用的Radio
 */



public class TestMenuTab extends RadioGroup {


    public static final int SPLIT = 0;

    public static final int SCROLL_SPLIT = 1;

    private int MODE = SPLIT;
    private int column = 3;
    /**
     * Screen width in pixels, read only by the constructor that takes attributes; with the
     * single-argument constructor it stays 0.
     */
    private int mMeasuredWidth;

    private boolean isInitChecked = true;
    private boolean isEnabled = true;

    public TestMenuTab(Context context) {
        super(context);
    }

    public TestMenuTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMeasuredWidth = DensityUtils.getDisplayMetrics().widthPixels;
    }


    public void addRadio(String name) {
        // Each radio is width / column pixels wide, for example 1080 / 3 = 360, so column must be
        // nonzero and must be set before the radios are added.
        RadioGroup.LayoutParams params = new LayoutParams(mMeasuredWidth/column, ViewGroup.LayoutParams.MATCH_PARENT);
        RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.base_menu_radio, this, false);
        rb.setLayoutParams(params);
        rb.setText(name);
        // The enabled flag is copied when the radio is added, so setIsEnabled affects only radios
        // added after it.
        rb.setEnabled(isEnabled);
        addView(rb);
    }


    public void setMode(int mode) {
        this.MODE = mode;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setMode(int mode,int column) {
        this.MODE = mode;
        this.column = column;
    }


    public void selectTab(int index) {
        RadioButton rb = (RadioButton) getChildAt(index);
        // The index must be below the child count; checking the radio also fires the listener from
        // setCheckedListener.
        rb.setChecked(true);

    }

    public void setIsEnabled(boolean enabled){
        this.isEnabled = enabled;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = findViewById(checkedId);
            // Positions follow the order of addRadio calls, starting at 0.
            int index = indexOfChild(radioButton);
            if (checkedListener != null) {
                checkedListener.selectIndex(index);
            }
        });
    }

    public interface CheckedListener {
        void selectIndex(int index);
    }

}
