/*
 * Records where each gesture goes down and, on every move, tells the parent whether it may
 * intercept based on the drag direction so far. The event then always goes on to normal
 * RecyclerView handling.
 */
package com.garrario.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list nested in a vertical one: while a drag is more sideways than up or down, the
 * parent list is kept from taking the touch.
 */
public class HorizontalRecyclerView extends RecyclerView {
    private float mDownX;
    private float mDownY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Interception is blocked at once, before the direction is known, so the parent
                // cannot take the gesture on its first moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Ties count as sideways: dx 20, dy 5 keeps the parent out, while dx 5, dy 20 lets
                // it scroll vertically.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
