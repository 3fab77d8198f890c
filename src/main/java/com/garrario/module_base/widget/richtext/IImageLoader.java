/*
 * Loads the image at a URL into an ImageView at a given picture width.
 */
package com.garrario.module_base.widget.richtext;

import android.widget.ImageView;

/**
 * @ClassName IImageLoader
 * @Description 图片加载接口
 */

public interface IImageLoader {
    void loadImage(String url, ImageView imageView, int picWidth);
}
