/*
 * Input filter that removes chars outside a fixed set of allowed char ranges and shows a toast for
 * each removed char. filter asks getIsEmoji about each new char, and getIsEmoji both answers and
 * raises the toast.
 */
package com.garrario.module_base.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 根据 Unicode 编码过滤表情输入
 */
public class EmojiFilter implements InputFilter {

    /**
     * Drops every char that getIsEmoji flags, then rebuilds the text, keeping spans when source is
     * Spanned and no char was dropped.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuffer buffer = new StringBuffer();
        for (int i = start; i < end; i++) {
            char codePoint = source.charAt(i);
            if (!getIsEmoji(codePoint)) {
                buffer.append(codePoint);
            } else {
                // Also skips the low surrogate after a flagged high surrogate, as the second half of a pair.
                if (Character.isHighSurrogate(codePoint) && i + 1 < end && Character.isLowSurrogate(source.charAt(i + 1))) {
                    i++;
                }
            }
        }
        // Spans are copied only when no char was removed, since copySpansFrom uses the source
        // offsets, which match the buffer only then. When any char was removed, the plain buffer
        // is returned and the spans of the kept text are lost.
        if (source instanceof Spanned && buffer.length() == end - start) {
            SpannableString sp = new SpannableString(buffer);
            TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
            return sp;
        } else {
            return buffer;
        }
    }

    /**
     * Returns false for allowed chars and true otherwise, showing the toast each time it returns
     * true, so pasting three flagged chars raises three toasts.
     */
    public boolean getIsEmoji(char codePoint) {

        // Surrogate chars 0xD800 to 0xDFFF are in no allowed range, so both halves of any
        // supplementary-plane char are flagged.
        if ((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0x29)) ||
                ((codePoint >= 0x2A) && (codePoint <= 0x3A)) ||
                ((codePoint >= 0x40) && (codePoint <= 0xA8)) ||
                ((codePoint >= 0xAF) && (codePoint <= 0x203B)) ||
                ((codePoint >= 0x203D) && (codePoint <= 0x2048)) ||
                ((codePoint >= 0x2050) && (codePoint <= 0x20E2)) ||
                ((codePoint >= 0x20E4) && (codePoint <= 0x2100)) ||
                ((codePoint >= 0x21AF) && (codePoint <= 0x2300)) ||
                ((codePoint >= 0x23FF) && (codePoint <= 0x24C1)) ||
                ((codePoint >= 0x24C3) && (codePoint <= 0x2500)) ||
                ((codePoint >= 0x2800) && (codePoint <= 0x2933)) ||
                ((codePoint >= 0x2936) && (codePoint <= 0x2aff)) ||
                ((codePoint >= 0x2C00) && (codePoint <= 0x3029)) ||
                ((codePoint >= 0x3031) && (codePoint <= 0x303C)) ||
                ((codePoint >= 0x303E) && (codePoint <= 0x3296)) ||
                ((codePoint >= 0x32A0) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFE0E)) ||
                ((codePoint >= 0xFE10) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))
                ) {
            return false;
        } else {
            ToastUtils.showShort("不能输入表情");
            return true;
        }
    }
}
