// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.imageview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.imageview.strategy.LoadOption;

/**
 * Loads images into views with Glide.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    /** path: anything Glide loads (URL string, Uri, File, resource id...). */
    public void loadImage(ImageView imageView, Object path) {
        loadImage(imageView, path, null);
    }

    public void loadImage(ImageView imageView, Object path, LoadOption option) {
        RequestOptions options = new RequestOptions();
        if (option != null) {
            if (option.getPlaceholder() != null) {
                options = options.placeholder(option.getPlaceholder());
            }
            if (option.getError() != null) {
                options = options.error(option.getError());
            }
            options = options.diskCacheStrategy(toGlide(option.getCacheStrategy()));
        }
        Glide.with(imageView).load(path).apply(options).into(imageView);
    }

    public void loadGifImage(ImageView imageView, Object path, DiskCacheStrategyEnum strategy) {
        Glide.with(imageView).asGif().load(path)
                .apply(new RequestOptions().diskCacheStrategy(toGlide(strategy)))
                .into(imageView);
    }

    /**
     * Any strategy other than ALL and RESOURCE, null included, becomes Glide's AUTOMATIC here,
     * while the library maps each of its strategies to the matching Glide one.
     */
    private static DiskCacheStrategy toGlide(DiskCacheStrategyEnum strategy) {
        if (strategy == DiskCacheStrategyEnum.ALL) {
            return DiskCacheStrategy.ALL;
        }
        if (strategy == DiskCacheStrategyEnum.RESOURCE) {
            return DiskCacheStrategy.RESOURCE;
        }
        return DiskCacheStrategy.AUTOMATIC;
    }
}
