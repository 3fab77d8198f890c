// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.imageview.strategy;

import android.graphics.drawable.Drawable;

/**
 * Options of one image load. Null fields keep the loader's defaults.
 */
public class LoadOption {

    private Drawable mPlaceholder;
    private Drawable mError;
    private DiskCacheStrategyEnum mCacheStrategy;

    public LoadOption() {
    }

    /** The drawable is shown while loading and when loading fails. */
    public LoadOption(Drawable placeholder) {
        mPlaceholder = placeholder;
        mError = placeholder;
    }

    public LoadOption setPlaceholder(Drawable placeholder) {
        mPlaceholder = placeholder;
        return this;
    }

    public LoadOption setError(Drawable error) {
        mError = error;
        return this;
    }

    public LoadOption setCacheStrategy(DiskCacheStrategyEnum cacheStrategy) {
        mCacheStrategy = cacheStrategy;
        return this;
    }

    public Drawable getPlaceholder() {
        return mPlaceholder;
    }

    public Drawable getError() {
        return mError;
    }

    public DiskCacheStrategyEnum getCacheStrategy() {
        return mCacheStrategy;
    }
}
