/*
 * Catches every setText call, so the keyword colour is applied however the text arrives. Text set
 * while no keyword is held, including any text set during construction, is shown plain. Changing
 * the keyword later does not recolour the text already shown; setText has to be called again.
 */
package com.garrario.module_base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.garrario.module_base.R;

/**
 * TextView that colours every occurrence of a keyword in the text it shows. Set the keyword
 * before the text.
 */
public class SignKeyWordTextView extends AppCompatTextView {
    private String mSignText;

    public SignKeyWordTextView(Context context) {
        super(context);
    }

    public SignKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignKeyWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSignText(String signText) {
        mSignText = signText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // An empty keyword must be left out: it matches at each index with zero length, so the
        // loop below would never advance.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mSignText)) {
            super.setText(text, type);
            return;
        }
        String content = text.toString();
        // SpannableString is built from the original CharSequence, so spans already on the text
        // are kept along with the new colour spans.
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(getContext(), R.color.color_text_C84739);
        int start = content.indexOf(mSignText);
        while (start >= 0) {
            int end = start + mSignText.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search starts again at the end of the last match, so matches never overlap. For
            // example, keyword "aa" in "aaa" colours only chars 0 to 2.
            start = content.indexOf(mSignText, end);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
