/*
 * A text view that shows every non-null text with a red asterisk in front, the usual mark of a
 * required field.
 */
package com.garrario.module_publish.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class PoundTextView extends AppCompatTextView {
    public PoundTextView(Context context) {
        super(context);
    }

    public PoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null clears the view; otherwise an asterisk is prepended and spans on the input are
        // kept. Every setText adds one more asterisk.
        if (text == null) {
            super.setText(text, type);
            return;
        }
        // TextUtils.concat keeps spans already on the input. For example, "Name" becomes "*Name"
        // with its own styling intact.
        text=TextUtils.concat("*",text);
        Spannable spannable=new SpannableString(text);
        // The span covers index 0 up to 1, only the asterisk. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from turning red.
        spannable.setSpan(new ForegroundColorSpan(Color.RED),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spannable,type);
    }
}
