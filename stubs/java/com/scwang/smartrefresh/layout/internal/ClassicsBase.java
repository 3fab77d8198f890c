// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A row with a spinner and a status text, shared by the classic header and footer.
 */
public abstract class ClassicsBase extends LinearLayout {

    protected final ProgressBar mProgress;
    protected final TextView mTitle;

    protected ClassicsBase(Context context, int heightDp) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(heightDp));
        // This row has only a spinner and a text; the library's classic header and footer also
        // show an arrow beside the text, which this stub leaves out.
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        addView(mProgress, new LayoutParams(dp(20), dp(20)));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setTextColor(0xFF666666);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(10);
        addView(mTitle, lp);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return this;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitle.setTextColor(colors[1]);
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }

    protected void show(String text, boolean busy) {
        mTitle.setText(text);
        mProgress.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /** Spinner size in dp. */
    protected void setSpinnerSize(int sizeDp) {
        LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
        lp.width = dp(sizeDp);
        lp.height = dp(sizeDp);
        mProgress.setLayoutParams(lp);
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
