/*
 * Holds one image entry, optionally paired with a video link, in the shape the preview widget's
 * IPreviewInfo contract asks for, and can be passed between components as a Parcelable. The public
 * constructors and setters fill the links. The Parcel constructor and writeToParcel move the image
 * link, bounds, description and video link in one fixed order, and CREATOR uses that order to
 * rebuild instances.
 */
package com.garrario.module_base.entity.main;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

public class NoveltyImageBean implements IPreviewInfo {

    private int type;
    /**
     * 图片链接
     */
    private String imageUrl;

    /**
     * 视频链接
     */
    private String mVideoUrl;

    /**
     * 具体图片位置缩略图的位置及方向
     */
    private Rect mBounds;

    /**
     * 图片描述信息
     */
    private String mDescription = "描述信息";

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public NoveltyImageBean(String image) {
        this.imageUrl = image;
    }
    /**
     * The first argument is the video link and the second the image link, so callers must pass
     * them in that order.
     */
    public NoveltyImageBean(String video, String image) {
        this.imageUrl = image;
        this.mVideoUrl = video;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getUrl() {
        return imageUrl;
    }

    @Override
    public String getVideoUrl() {
        return mVideoUrl;
    }

    @Override
    public Rect getBounds() {
        return null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: image link, bounds,
     * description, video link. Changing one side without the other shifts every later value.
     */
    protected NoveltyImageBean(Parcel in) {
        imageUrl = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        mDescription = in.readString();
        mVideoUrl = in.readString();
    }

    public static final Parcelable.Creator<NoveltyImageBean> CREATOR = new Parcelable.Creator<NoveltyImageBean>() {
        @Override
        public NoveltyImageBean createFromParcel(Parcel in) {
            return new NoveltyImageBean(in);
        }

        @Override
        public NoveltyImageBean[] newArray(int size) {
            return new NoveltyImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeParcelable(mBounds, flags);
        dest.writeString(mDescription);
        dest.writeString(mVideoUrl);
    }
}
