/*
 * Opens the XUI full-screen preview for the images in a nine-grid view. computeBoundsBackward
 * writes each grid cell's on-screen rectangle, and a copy of its URL, into the NoveltyImageBean at
 * the same index, and returns the same list. startPreview passes that list and a start index to
 * PreviewBuilder with a dot indicator.
 */
package com.garrario.module_base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.garrario.module_base.R;
import com.garrario.module_base.entity.main.NoveltyImageBean;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import java.util.List;

/**
 * 图片预览
 * 1、数据没有大图数据
 */

public class PreviewUtil {


    /**
     * 设置边界   不需要大图
     *
     * @param mNineGridImageView
     * @param imgs               图片链接集合
     * @return
     */

    private static List<NoveltyImageBean> computeBoundsBackward(NineGridImageView mNineGridImageView, List<NoveltyImageBean> imgs) {

        // imgs is indexed by grid child position, so it must hold at least as many beans as the
        // grid has children, or get(i) throws IndexOutOfBoundsException. A null child leaves an
        // empty Rect.
        for (int i = 0; i < mNineGridImageView.getChildCount(); i++) {
            View itemView = mNineGridImageView.getChildAt(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                // Each child is assumed to be an ImageView. Any other view type throws
                // ClassCastException.
                ImageView thumbView = (ImageView) itemView;
                thumbView.getGlobalVisibleRect(bounds);
            }
            imgs.get(i).setBounds(bounds);
            // Copies getUrl into imageUrl, the field set for the preview screen.
            imgs.get(i).setImageUrl(imgs.get(i).getUrl());
        }
        return imgs;

    }

    public static void startPreview(Activity activity, NineGridImageView mNineGridImageView, List<NoveltyImageBean> imgs, int currentPosition) {

        // The beans are updated in place and the list is returned. Both this call and the one
        // inside setImgs therefore write bounds into the same objects, and the second call's
        // values are the ones that reach the preview.
        computeBoundsBackward(mNineGridImageView, imgs);

        PreviewBuilder.from(activity)
                .setImgs(computeBoundsBackward(mNineGridImageView, imgs))
                .setCurrentIndex(currentPosition)
                .setProgressColor(R.color.xui_config_color_main_theme)
                .setType(PreviewBuilder.IndicatorType.Dot)
                .start();

    }
}
