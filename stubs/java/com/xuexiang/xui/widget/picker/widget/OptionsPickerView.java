// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A bottom dialog with up to three linked wheels: the second column lists options2.get(first
 * index), the third options3.get(first).get(second). Items show getPickerViewText() when they
 * have one, else toString().
 */
public class OptionsPickerView<T> {

    private final Dialog mDialog;
    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    /**
     * @param textColorCenter 0 keeps the default colour
     * @param textSizeSp      0 keeps the default size
     */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int textColorCenter, int textSizeSp) {
        mListener = listener;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton(context, "取消", density);
        TextView submit = barButton(context, "确定", density);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mWheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // The wheel text colour and size are set only on Android 10 and later, because
            // NumberPicker has no such setters before that, so older devices ignore both
            // arguments. NumberPicker.setTextColor also colours every row, whereas XUI's own
            // wheels give textColorCenter only to the selected row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (textColorCenter != 0) {
                    wheel.setTextColor(textColorCenter);
                }
                if (textSizeSp > 0) {
                    wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                            context.getResources().getDisplayMetrics()));
                }
            }
            wheel.setVisibility(View.GONE);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        mWheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond());
        mWheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillThird());
        root.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            boolean keepOpen = mListener != null && mListener.onOptionsSelect(v,
                    selected(0), selected(1), selected(2));
            if (!keepOpen) {
                mDialog.dismiss();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        fill(mWheels[0], mOptions1);
        fillSecond();
    }

    public void show() {
        mDialog.show();
    }

    private void fillSecond() {
        int first = selected(0);
        fill(mWheels[1], mOptions2 != null && first < mOptions2.size() ? mOptions2.get(first) : null);
        fillThird();
    }

    private void fillThird() {
        int first = selected(0);
        int second = selected(1);
        List<T> third = null;
        if (mOptions3 != null && first < mOptions3.size()) {
            List<List<T>> column = mOptions3.get(first);
            if (column != null && second < column.size()) {
                third = column.get(second);
            }
        }
        fill(mWheels[2], third);
    }

    private int selected(int column) {
        NumberPicker wheel = mWheels[column];
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    private static <E> void fill(NumberPicker wheel, List<E> items) {
        // Displayed values must be cleared before the range shrinks.
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = textOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    private static TextView barButton(Context context, String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF299EE3);
        int pad = (int) (15 * density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
