/*
 * Adapts ImageBean items for the nine-grid view. Each cell is a rounded, center-cropped image
 * loaded from the item's image URL. When preview is enabled, a tap opens a preview of all items
 * starting at the tapped index. The list used for that preview is built from each item's artwork
 * path.
 */
package com.garrario.module_base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.garrario.module_base.entity.ImageBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.PictureSelectorUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 自定义全宫格
 * </pre>
 */
public class GridImageViewAdapter extends NineGridImageViewAdapter<ImageBean> {
    /**
     * These preview entries are filled once, so later taps reuse them even if the list passed in
     * has changed.
     */
    private List<LocalMedia> mLocalMedia = new ArrayList<>();
    /**
     * The no-arg constructor leaves this false, so taps run only the base class behaviour.
     */
    private boolean isItemImageClick = false;

    public GridImageViewAdapter() {

    }

    public GridImageViewAdapter(boolean isItemImageClick) {
        this.isItemImageClick = isItemImageClick;
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, ImageBean t) {
        // A null or empty URL leaves the cell without a loaded image.
        if (TextUtils.isEmpty(t.getImageUrl())){
            return;
        }
        PhotoUtil.loadImgDefault(imageView,t.getImageUrl());
    }

    @Override
    protected void onItemImageClick(ImageView imageView, int index, List<ImageBean> list) {
        super.onItemImageClick(imageView, index, list);
        if (isItemImageClick) {
            // The list is built only while it is empty. For example, three images give three
            // entries on the first tap, and none are added afterwards.
            if (mLocalMedia.size() == 0) {
                for (ImageBean imageBean : list) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imageBean.getArtwork());
                    mLocalMedia.add(localMedia);
                }
            }
            // The cast requires the image view's context to be an Activity.
            PictureSelectorUtils.externalPreview((Activity) imageView.getContext(), index, mLocalMedia); //查看详情
        }
    }

    @Override
    protected ImageView generateImageView(Context context) {
        RadiusImageView imageView = new RadiusImageView(context);
        imageView.setCornerRadius(DensityUtils.dp2px(5));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
