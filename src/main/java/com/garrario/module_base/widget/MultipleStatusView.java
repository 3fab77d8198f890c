/*
 * Keeps one child visible at a time. Each show method builds its status view on first call, adds
 * it as a full-size child and then hides every other child; showContent does the reverse and hides
 * only the views held in the four status fields. Content is recognised only by not being one of
 * those fields, so a child that drops out of them, such as a replaced empty view left in place,
 * would be shown as content. The error and no-network views come from the same layout, and both
 * send taps through onRetryClick, which reads the listener at click time, so it may be set before
 * or after they exist.
 */
package com.garrario.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garrario.module_base.R;

/**
 * Holds the page content plus loading, empty (base_empty), error and no-network (base_error)
 * views, and shows either the content or one of those. Every child that is not a status view
 * counts as content. A tap on the error or no-network view calls the retry listener.
 */
public class MultipleStatusView extends RelativeLayout {
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mNoNetworkView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child counts as a status view only if it is one of the four fields at this moment;
            // every other child is made visible.
            child.setVisibility(isStatusView(child) ? GONE : VISIBLE);
        }
    }

    public void showLoading() {
        if (mLoadingView == null) {
            // The loading view is built in code rather than inflated: a progress bar centred in a
            // frame that addStatusView stretches to fill this view.
            FrameLayout layout = new FrameLayout(getContext());
            ProgressBar progressBar = new ProgressBar(getContext());
            layout.addView(progressBar, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingView = addStatusView(layout);
        }
        showOnly(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            // Once a custom empty view has been set, mEmptyView is non-null, so this call shows
            // that custom view again instead of base_empty.
            mEmptyView = addStatusView(inflate(R.layout.base_empty));
        }
        showOnly(mEmptyView);
    }

    /**
     * Shows the given layout in place of the default empty view.
     */
    public void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        // The old empty view must be removed first. Left in place, it would no longer match
        // mEmptyView, and showContent would show it as content.
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Unlike addStatusView, the caller's layout params are used as given, so the custom view
        // need not fill the parent.
        addView(mEmptyView, layoutParams);
        showOnly(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStatusView(inflate(R.layout.base_error));
            // The click listener is attached once, when the view is built; later calls only show
            // the same view.
            mErrorView.setOnClickListener(this::onRetryClick);
        }
        showOnly(mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = addStatusView(inflate(R.layout.base_error));
            mNoNetworkView.setOnClickListener(this::onRetryClick);
        }
        showOnly(mNoNetworkView);
    }

    private void onRetryClick(View view) {
        if (mOnRetryClickListener != null) {
            mOnRetryClickListener.onClick(view);
        }
    }

    /**
     * Inflating against this view with attach set to false gives the root RelativeLayout params
     * without adding it; addStatusView adds it and replaces those params.
     */
    private View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private View addStatusView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private boolean isStatusView(View view) {
        return view == mLoadingView || view == mEmptyView || view == mErrorView || view == mNoNetworkView;
    }

    /**
     * Used by every status method: the given view becomes visible, and content and the other
     * status views alike are set to GONE.
     */
    private void showOnly(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? VISIBLE : GONE);
        }
    }
}
