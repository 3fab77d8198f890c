/*
 * Sets up a Banner with slide data, a click listener and one of three looks. Slides come either
 * from a ready BannerBean list or from raw items that are turned into slides by a converter. Each
 * build method first fills in the slide list if it is missing, then attaches the matching adapter.
 * build uses a circle indicator and autoplay, buildWithTitle uses rounded corners, a gallery
 * effect and no auto loop, and buildTitleWithCount uses the title-and-count adapter.
 */
package com.garrario.module_base.view.banner;

import com.yalantis.ucrop.util.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerUtilBuilder<T> {
    private List<T> data;
    private List<BannerBean> bannerBeans;
    private Banner banner;
    private OnBannerClickListener onBannerClickListener;
    private OnBannerDataConvert<T> onBannerDataConvert;

    /**
     * Returns a raw type, so T is not checked for callers who start here.
     */
    public static BannerUtilBuilder getInstance(Banner banner) {
        return new BannerUtilBuilder(banner);
    }

    public BannerUtilBuilder(Banner banner) {
        this.banner = banner;
    }

    //设置原始数据
    public BannerUtilBuilder setData(List<T> data) {
        this.data = data;
        return this;
    }

    //设置轮播图数据
    public BannerUtilBuilder setBannerData(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
        return this;
    }

    //设置点击监听
    public BannerUtilBuilder setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
        return this;
    }

    //设置转换器
    public BannerUtilBuilder setBannerDataConvert(BannerUtilBuilder.OnBannerDataConvert onBannerDataConvert) {
        this.onBannerDataConvert = onBannerDataConvert;
        return this;
    }

    /**
     * A list given through setBannerData takes priority. Raw data is converted only when that list
     * is null, so in that case both setData and setBannerDataConvert must be set. The converted
     * list is kept in the field, so a later build call reuses it and does not convert again.
     */
    public Banner build() {
        //数据转换
        if (bannerBeans == null) {
            bannerBeans = new ArrayList<>();
            // Order is kept: slide i comes from data item i. An empty data list gives a banner
            // with no slides.
            for (int i = 0; i < data.size(); i++) {
                bannerBeans.add(onBannerDataConvert.onDataConvert(data.get(i)));
            }
        }

        banner.setAdapter(new ImageBannerAdapter(bannerBeans))
                .setIndicator(new CircleIndicator(banner.getContext()))
                .setIndicatorGravity(1)
                .setOnBannerListener((data, position) -> onBannerClickListener.onBannerClick((BannerBean) data, position));
        // Autoplay starts here.
        banner.start();
        return banner;
    }

    public Banner buildWithTitle() {
        //数据转换
        if (bannerBeans == null) {
            bannerBeans = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                bannerBeans.add(onBannerDataConvert.onDataConvert(data.get(i)));
            }
        }

        // Auto loop is turned off and start is not called.
        banner.setAdapter(new ImageWithTitleBannerAdapter(bannerBeans))
                .setBannerRound(ScreenUtils.dip2px(banner.getContext(), 4))
                .setBannerGalleryEffect(45, 12)
                .setOnBannerListener((data, position) -> onBannerClickListener.onBannerClick((BannerBean) data, position))
                .isAutoLoop(false);
        return banner;
    }

    /**
     * No indicator or style is set here, unlike build; only the adapter and the click listener are
     * attached before start.
     */
    public Banner buildTitleWithCount() {
        //数据转换
        if (bannerBeans == null) {
            bannerBeans = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                bannerBeans.add(onBannerDataConvert.onDataConvert(data.get(i)));
            }
        }

        banner.setAdapter(new ImageTitleCountBannerAdapter(bannerBeans))
                .setOnBannerListener((data, position) -> onBannerClickListener.onBannerClick((BannerBean) data, position))
                .start();
        return banner;
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerBean bean, int position);
    }

    public interface OnBannerDataConvert<T> {
        BannerBean onDataConvert(T data);
    }
}
