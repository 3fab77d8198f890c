package com.garrario.module_base.widget.richtext;

import android.widget.ImageView;

/**
 * Holds the image loader that the rich text editor uses for its pictures.
 */
public class XRichText {
    private static final XRichText INSTANCE = new XRichText();
    private IImageLoader imageLoader;

    public static XRichText getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Loads a picture through the loader set last; without one the view stays empty.
     */
    public void loadImage(String url, ImageView imageView, int height) {
        if (imageLoader != null) {
            imageLoader.loadImage(url, imageView, height);
        }
    }
}
