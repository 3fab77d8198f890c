/*
 * Turns a RadioGroup into a row of equal-width tabs: addTab appends a styled radio button,
 * selectTab checks one by position, and setChangeListener reports the zero-based position of the
 * checked tab, counted in the order the tabs were added.
 */
package com.garrario.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.garrario.module_base.R;

public class TabControl extends RadioGroup {

    private Context mContext;

    public TabControl(Context context) {
        super(context);
        this.mContext = context;
    }

    public TabControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Only the constructor used for XML inflation sets the tab-control background, so a group
        // built in code keeps the default background.
        setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_tab_control));
    }

    public void addTab(String name) {
        RadioButton rb = new RadioButton(mContext);
        // Width 0 with weight 1.0 shares the group's width evenly, so with three tabs each one
        // takes a third.
        RadioGroup.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        params.gravity = Gravity.CENTER;
        rb.setLayoutParams(params);
        rb.setText(name);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rb.setTextColor(ContextCompat.getColor(mContext,R.color.text_red_white_color));
        rb.setBackground(ContextCompat.getDrawable(mContext,R.drawable.select_menu_red_withe));
        addView(rb);
    }

    public void selectTab(int index) {
        // The index must be below the child count, otherwise getChildAt returns null and
        // setChecked throws; checking a tab also fires the listener set through setChangeListener.
        RadioButton rb = ((RadioButton)getChildAt(index));
        rb.setChecked(true);
    }

    public void setChangeListener(CheckedListener checkedListener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                // RadioGroup gives each added button an id, so the checked id leads back to the
                // button and then to its position.
                int index = indexOfChild(radioButton);
                if (checkedListener != null) {
                    checkedListener.selectIndex(index);
                }
            }
        });
    }

    public interface CheckedListener {
        void selectIndex(int index);
    }
}
