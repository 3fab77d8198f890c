// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a full-screen, swipeable preview of images (and videos, opened in a player app).
 */
public final class PreviewBuilder {

    private final Activity mActivity;
    private final List<IPreviewInfo> mImgs = new ArrayList<>();
    private int mCurrentIndex;
    private int mProgressColorRes;
    private IndicatorType mType = IndicatorType.Dot;

    private PreviewBuilder(Activity activity) {
        mActivity = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public <T extends IPreviewInfo> PreviewBuilder setImgs(List<T> imgs) {
        mImgs.clear();
        if (imgs != null) {
            mImgs.addAll(imgs);
        }
        return this;
    }

    public PreviewBuilder setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        return this;
    }

    /** Colour resource of the loading spinner. */
    public PreviewBuilder setProgressColor(@ColorRes int colorRes) {
        mProgressColorRes = colorRes;
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        mType = type;
        return this;
    }

    public void start() {
        if (mImgs.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(mCurrentIndex, mImgs.size() - 1));
        Integer progressColor = mProgressColorRes != 0 ? ContextCompat.getColor(mActivity, mProgressColorRes) : null;
        // The stub shows the preview as a full-screen Dialog with a snapping pager, where images
        // are not zoomable; XUI's preview starts its own activity and supports zooming.
        new PreviewDialog(mActivity, mImgs, index, progressColor, mType == IndicatorType.Dot).show();
    }

    public enum IndicatorType {
        Dot
    }
}
