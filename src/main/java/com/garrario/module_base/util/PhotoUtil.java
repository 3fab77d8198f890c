/*
 * Static image-loading helpers over the XUI ImageLoader. Most overloads funnel into the
 * five-argument loadImgDefault. It sends URLs ending in .gif to the gif loader and every other URL
 * to loadImage, with a LoadOption from getLoadOption that carries placeholder, error drawable and
 * cache strategy. The int-resource overload, and loadHeadImg through it, instead build a
 * LoadOption from one drawable, and loadImg passes no option at all.
 */
package com.garrario.module_base.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.garrario.module_base.R;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.imageview.strategy.LoadOption;

public class PhotoUtil {
    public static void loadImgDefault(ImageView iv, String url, int resId) {
        // The drawable for resId is looked up from the application context and handed to the
        // LoadOption constructor.
        LoadOption loadOption = new LoadOption(ContextCompat.getDrawable(Utils.getApp(), resId));
        ImageLoader.get().loadImage(iv, url, loadOption);
    }

    public static void loadImgDefault(ImageView iv, String url) {
        // A null literal cannot match the int overload, so this resolves to the
        // DiskCacheStrategyEnum version. It uses the default drawables with a null strategy.
        loadImgDefault(iv, url, null);
    }

    public static void loadImgDefault(ImageView iv, String url, DiskCacheStrategyEnum strategy) {
        loadImgDefault(iv, url, ContextCompat.getDrawable(Utils.getApp(), R.mipmap.bg_default), ContextCompat.getDrawable(Utils.getApp(), R.mipmap.bg_default), strategy);
    }

    public static void loadImgDefault(ImageView iv, String url, Drawable placeholder, Drawable error, DiskCacheStrategyEnum strategy) {
        // A null URL becomes empty so that endsWith cannot throw.
        if (url == null) {
            url = "";
        }
        // The check is case-sensitive, so ".GIF" takes the normal path. The gif path ignores
        // placeholder, error and strategy and always uses RESOURCE caching.
        if (url.endsWith(".gif")) {
            LogUtils.dTag("gif", url);
            ImageLoader.get().loadGifImage(iv, url, DiskCacheStrategyEnum.RESOURCE);
        } else {
            ImageLoader.get().loadImage(iv, url, getLoadOption(placeholder, error, strategy));
        }
    }

    public static void loadHeadImg(ImageView iv, String url) {
        loadImgDefault(iv, url, R.mipmap.bg_default_head);
    }

    public static void loadImg(ImageView iv, String url) {
        ImageLoader.get().loadImage(iv, url);
    }

    private static LoadOption getLoadOption(Drawable placeholder, Drawable error, DiskCacheStrategyEnum strategy) {
        LoadOption option = new LoadOption();
        option.setCacheStrategy(strategy);
        option.setPlaceholder(placeholder);
        option.setError(error);
        return option;
    }
}
