/*
 * Draws an ordered-list label such as "3. " in a paragraph's leading margin, and reserves a margin
 * exactly as wide as that label.
 */
package com.garrario.module_base.widget.richtext.htmltext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

public class NumberSpan implements LeadingMarginSpan {
    private final String mNumber;
    private final int mTextWidth;

    public NumberSpan(TextPaint p, int count) {
        mNumber = Integer.toString(count) + ". ";
        // The width is measured once, with the paint passed at construction, and returned for
        // every line. Wrapped lines therefore stay indented under the first line's text.
        mTextWidth = (int) p.measureText(mNumber);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return mTextWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // The margin is drawn for each line the span covers, but the label is drawn only on the
        // line where the span starts.
        if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            c.drawText(mNumber, x, baseline, p);
        }
    }
}
