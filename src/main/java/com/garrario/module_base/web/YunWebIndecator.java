package com.garrario.module_base.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.just.agentweb.BaseIndicatorView;

/**
 * Web page progress: a thin bar along the top that grows with the progress and fades out when
 * the page is loaded.
 */
public class YunWebIndecator extends BaseIndicatorView {

    private static final int DEFAULT_COLOR = 0xFF1E88E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public YunWebIndecator(Context context) {
        super(context);
        mPaint.setColor(DEFAULT_COLOR);
    }

    /**
     * -1 (what the web base classes return when no colour is set) keeps the default colour.
     */
    public void setColor(int color) {
        mPaint.setColor(color == -1 ? DEFAULT_COLOR : color);
        invalidate();
    }

    @Override
    public void setProgress(int newProgress) {
        mProgress = Math.max(0, Math.min(100, newProgress));
        invalidate();
    }

    @Override
    public void show() {
        animate().cancel();
        if (getVisibility() != VISIBLE) {
            // A new load starts from an empty bar.
            mProgress = 0;
            setVisibility(VISIBLE);
        }
        setAlpha(1f);
    }

    @Override
    public void hide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        animate().alpha(0f).setDuration(300).withEndAction(() -> {
            setVisibility(GONE);
            mProgress = 0;
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
