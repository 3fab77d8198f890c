package com.garrario.module_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a pager: setData gives the page count, changePosition the current page,
 * which is drawn as a wider red bar.
 */
public class BannerIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDot;
    private int mCount;
    private int mPosition;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDot = 6 * getResources().getDisplayMetrics().density;
    }

    public void setData(int count) {
        mCount = count;
        mPosition = 0;
        invalidate();
    }

    public void changePosition(int position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are centred; the current one is twice as wide.
        float total = (mCount + 1) * mDot + (mCount - 1) * mDot;
        float left = (getWidth() - total) / 2;
        float top = (getHeight() - mDot) / 2;
        for (int i = 0; i < mCount; i++) {
            float width = i == mPosition ? 2 * mDot : mDot;
            mPaint.setColor(i == mPosition ? Color.parseColor("#C84739") : Color.parseColor("#DDDDDD"));
            canvas.drawRoundRect(left, top, left + width, top + mDot, mDot / 2, mDot / 2, mPaint);
            left += width + mDot;
        }
    }
}
