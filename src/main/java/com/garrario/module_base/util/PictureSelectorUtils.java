/*
 * Starts PictureSelector sessions for choosing or capturing photos and videos, shows lists of
 * media in its full-screen preview, and picks a usable file path from a result. Each open method
 * creates a builder from the activity, sets the Glide image engine, and applies the compression
 * and video limits held in the constants. Each then hands the chosen items to the caller's
 * OnResultCallbackListener through forResult. Methods that take a temp list pass it as
 * selectionData, so earlier picks start out selected. getFilePath takes one LocalMedia from such a
 * result and returns the first of its paths that exists on disk.
 */
package com.garrario.module_base.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCustomCameraInterfaceListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.garrario.module_base.GlideEngine;
import com.garrario.module_base.R;

import java.util.List;

/*
 * 对图片选择器的工具类
 * */

public class PictureSelectorUtils {
    /**
     * Size in KB passed to minimumCompressSize by every selector method that follows, each of
     * which turns compression on.
     */
    private static final Integer MIN_COMPRESS_SIZE = 100; //压缩开关小于100K的不压缩
    /**
     * Output quality of compressed images, passed to compressQuality by every selector method
     * here.
     */
    private static final Integer COMPRESS_QUALITY = 80; //质量
    /**
     * Passed to videoQuality by every selector method except openMultipleSelectorWithCustomCamera.
     */
    private static final Integer VIDEO_QUALITY = 0; //视频质量 0 or 1
    /**
     * A float in MB for queryMaxFileSize. It is set by every selector method except
     * openSinglePicture and openMultipleSelectorWithCustomCamera.
     */
    private static final float QUERY_MAX_FILE_SIZE = 50; //查询自定义文件上的最大大小（以MB为单位）
    /**
     * Used as videoMaxSecond by the image-gallery, camera and type-based multi-select methods. It
     * also defines RECORD_VIDEO_SECOND.
     */
    private static final Integer VIDEO_MAX_SECOND = 15;//最大录像
    /**
     * Passed to videoMinSecond wherever the video limits are applied, including
     * openMultipleSelectorAllType.
     */
    private static final Integer VIDEO_MIN_SECOND = 3; //最小秒数
    /**
     * Tied to VIDEO_MAX_SECOND, so changing that one constant changes both the recording length
     * and the allowed video length.
     */
    private static final Integer RECORD_VIDEO_SECOND = VIDEO_MAX_SECOND;//拍摄秒数
    /**
     * Passed to maxVideoSelectNum, so at most one video can be in a selection even when up to 9
     * items are allowed.
     */
    private static final int MAX_VIDEO_SELECT_NUM = 1; //最大视频选择

    /**
     * 获取媒体文件可用的本地路径
     *
     * @param media
     */
    public static String getFilePath(LocalMedia media) {
        // Picks the first candidate that exists as a file, in this order: compressed, crop
        // output, Android Q copy, real path. When both compressed and cropped files exist, the
        // compressed one wins. getPath is returned unchecked as the last resort. A null media
        // throws NullPointerException.
        if (media.getCompressPath() != null && FileUtils.isFile(media.getCompressPath()))
            return media.getCompressPath();
        else if (media.getCutPath() != null && FileUtils.isFile(media.getCutPath()))
            return media.getCutPath();
        else if (media.getAndroidQToPath() != null && FileUtils.isFile(media.getAndroidQToPath()))
            return media.getAndroidQToPath();
        else if (media.getRealPath() != null && FileUtils.isFile(media.getRealPath()))
            return media.getRealPath();
        else return media.getPath();
    }

    /**
     * Unlike the other multi-select methods, this one applies videoMinSecond but does not call
     * videoMaxSecond.
     */
    public static void openMultipleSelectorAllType(Activity activity, List<LocalMedia> temp, OnResultCallbackListener onResultCallbackListener) {
        // Gallery of images and videos, 1 to 9 items with at most one video, using the custom
        // camera and no crop. The items in temp are passed back so the picker reopens with them
        // selected.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .isReturnEmpty(true)
                .isPreviewImage(true)
                .isOriginalImageControl(true)
                .isGif(false)
                .isCamera(true)
                .isUseCustomCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .minimumCompressSize(MIN_COMPRESS_SIZE)
                .compressQuality(COMPRESS_QUALITY)
                .maxVideoSelectNum(MAX_VIDEO_SELECT_NUM)
                .recordVideoSecond(RECORD_VIDEO_SECOND)
                .videoMinSecond(VIDEO_MIN_SECOND)
                .videoQuality(VIDEO_QUALITY)  //视频质量 0 or 1
                .queryMaxFileSize(QUERY_MAX_FILE_SIZE)
                .selectionData(temp)
                .selectionMode(PictureConfig.MULTIPLE).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(onResultCallbackListener);
    }


    /**
     * Same settings as openMultipleSelectorAllType, including the custom camera and no crop, but
     * the gallery lists images only. The video settings are still passed even though no videos are
     * listed.
     */
    public static void openMultipleSelectorPicture(Activity activity, List<LocalMedia> temp, OnResultCallbackListener onResultCallbackListener) {
        PictureSelector.create(activity)
                .openGallery(
                        PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .isReturnEmpty(true)
                .isPreviewImage(true)
                .isOriginalImageControl(true)
                .isGif(false)
                .isCamera(true)
                .isUseCustomCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .minimumCompressSize(MIN_COMPRESS_SIZE)
                .compressQuality(COMPRESS_QUALITY)
                .videoQuality(VIDEO_QUALITY)  //视频质量 0 or 1
                .maxVideoSelectNum(MAX_VIDEO_SELECT_NUM)
                .recordVideoSecond(RECORD_VIDEO_SECOND)
                .videoMaxSecond(VIDEO_MAX_SECOND)
                .videoMinSecond(VIDEO_MIN_SECOND)
                .queryMaxFileSize(QUERY_MAX_FILE_SIZE)
                .selectionData(temp)
                .selectionMode(PictureConfig.MULTIPLE).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(onResultCallbackListener);
    }

    /**
     * 单纯拍摄照片
     *
     * @param activity
     */
    public static void openCameraPicture(Activity activity, boolean isCrop, OnResultCallbackListener onResultCallbackListener) {
        // Opens the camera straight away for a photo, with no earlier selection passed in. When
        // isCrop is true the shot is cropped with free-style cropping at a 3:2 ratio. The
        // gallery-style settings such as maxSelectNum and imageSpanCount are set here as well.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .isReturnEmpty(true)
                .isPreviewImage(true)
                .isOriginalImageControl(true)
                .isGif(false)
                .isCamera(true)
                .isEnableCrop(isCrop)
                .freeStyleCropEnabled(true)
                .isCompress(true)
                .minimumCompressSize(MIN_COMPRESS_SIZE)
                .compressQuality(COMPRESS_QUALITY)
                .videoQuality(VIDEO_QUALITY)  //视频质量 0 or 1
                .maxVideoSelectNum(MAX_VIDEO_SELECT_NUM)
                .recordVideoSecond(RECORD_VIDEO_SECOND)
                .videoMaxSecond(VIDEO_MAX_SECOND)
                .videoMinSecond(VIDEO_MIN_SECOND)
                .queryMaxFileSize(QUERY_MAX_FILE_SIZE)
                .withAspectRatio(3, 2)
                .selectionMode(PictureConfig.MULTIPLE).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(onResultCallbackListener);
    }


    /**
     * 【单选 拍照】选择图片
     *
     * @param activity
     * @param onResultCallbackListener
     */
    public static void openSinglePicture(Activity activity, OnResultCallbackListener onResultCallbackListener) {
        // Uses a square crop, because 3 by 3 is the same ratio as 1:1.
        openSinglePicture(activity, 3, 3, onResultCallbackListener);
    }


    /**
     * Single-image gallery pick with mandatory cropping at the given ratio. isReturnEmpty is false
     * here, unlike the multi-select pickers. isOriginalImageControl is called twice, first with
     * false and then with true. No video duration or file-size limits are set.
     */
    public static void openSinglePicture(Activity activity, int aspectRatioX, int aspectRatioY, OnResultCallbackListener onResultCallbackListener) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .isReturnEmpty(false)
                .isOriginalImageControl(false)
                .isPreviewImage(true)
                .isGif(false)//是否显示gif
                .isCamera(true)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isEnableCrop(true)//裁剪
                .freeStyleCropEnabled(true)//是否可以自由旋转
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .isCompress(true)//压缩必须在裁剪后
                .minimumCompressSize(MIN_COMPRESS_SIZE)
                .compressQuality(COMPRESS_QUALITY)
                .videoQuality(VIDEO_QUALITY)  //视频质量 0 or 1
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.SINGLE)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(onResultCallbackListener);
    }


    /**
     * Opens the camera for photos and passes temp as the current selection. The multi-select
     * limits of 1 to 9 items, no crop and compression are kept.
     */
    public static void openMultipleImagePictureToCamera(Activity activity, List<LocalMedia> temp, OnResultCallbackListener onResultCallbackListener) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .isGif(false)
                .isCamera(true)
                .isMaxSelectEnabledMask(true)
                .isOriginalImageControl(true)
                .isReturnEmpty(false)
                .isPreviewImage(true)
                .maxSelectNum(9)                           //可选取的最大数量
                .minSelectNum(1)                            //最小选择数量
                .imageSpanCount(4)                          //每行显示个数
                .isEnableCrop(false)
                .isCompress(true)
                .minimumCompressSize(MIN_COMPRESS_SIZE)     //多少kb以下的图片不压缩
                .compressQuality(COMPRESS_QUALITY)     //图片压缩后输出质量
                .videoQuality(VIDEO_QUALITY)  //视频质量 0 or 1
                .maxVideoSelectNum(MAX_VIDEO_SELECT_NUM)  //视频最大选择个数
                .recordVideoSecond(RECORD_VIDEO_SECOND)     //录制视频秒数
                .videoMaxSecond(VIDEO_MAX_SECOND)
                .videoMinSecond(VIDEO_MIN_SECOND)
                .queryMaxFileSize(QUERY_MAX_FILE_SIZE)  // 查询指定后缀格式资源最大值限制,单位M
                .selectionData(temp)                        //最终选择的图片集合
                .selectionMode(PictureConfig.MULTIPLE).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(onResultCallbackListener);
    }

    /**
     * 按类型多选
     *
     * @param context
     */
    public static void openMultiplePictureCamera(Activity context, int type, List<LocalMedia> temp, OnResultCallbackListener onResultCallbackListener) {
        // type goes straight to openGallery, for example PictureMimeType.ofAll() or ofImage().
        // Unlike openMultipleSelectorAllType, it calls neither isUseCustomCamera nor
        // isReturnEmpty, and it does call videoMaxSecond.
        PictureSelector.create(context)
                .openGallery(type)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)//每行显示个数
                .isWeChatStyle(true)
                .isGif(false)
                .isCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .isMaxSelectEnabledMask(true)
                .isWithVideoImage(true)//图片和视频是否可以同选,只在ofAll模式下有效
                .isOriginalImageControl(true)
                .isPreviewVideo(true)     // 是否可预览视频(播放) true or false
                .isPreviewImage(true)
                .isEnableCrop(false)
                .isCompress(true)
                .minimumCompressSize(MIN_COMPRESS_SIZE)     //多少kb以下的图片不压缩
                .compressQuality(COMPRESS_QUALITY)     //图片压缩后输出质量
                .videoQuality(VIDEO_QUALITY)  //视频质量 0 or 1
                .maxVideoSelectNum(MAX_VIDEO_SELECT_NUM)  //视频最大选择个数
                .recordVideoSecond(RECORD_VIDEO_SECOND)     //录制视频秒数
                .videoMaxSecond(VIDEO_MAX_SECOND)
                .videoMinSecond(VIDEO_MIN_SECOND)
                .queryMaxFileSize(QUERY_MAX_FILE_SIZE)  // 查询指定后缀格式资源最大值限制,单位M
                .selectionData(temp)
                .selectionMode(PictureConfig.MULTIPLE).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(onResultCallbackListener);
    }


    /**
     * 多选图片
     *
     * @param context
     */
    public static void openReportUserMultipleImagePictureToCamera(Activity context, List<LocalMedia> temp, OnResultCallbackListener onResultCallbackListener) {
        // Applies the same settings as openMultiplePictureCamera, only in a different call order,
        // with the gallery fixed to images.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)//每行显示个数
                .isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .isMaxSelectEnabledMask(true)
                .isWithVideoImage(true)//图片和视频是否可以同选,只在ofAll模式下有效
                .isOriginalImageControl(true)
                .isPreviewVideo(true)     // 是否可预览视频(播放) true or false
                .isPreviewImage(true)
                .isGif(false)
                .isCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .minimumCompressSize(MIN_COMPRESS_SIZE)     //多少kb以下的图片不压缩
                .compressQuality(COMPRESS_QUALITY)     //图片压缩后输出质量
                .videoQuality(VIDEO_QUALITY)  //视频质量 0 or 1
                .maxVideoSelectNum(MAX_VIDEO_SELECT_NUM)  //视频最大选择个数
                .recordVideoSecond(RECORD_VIDEO_SECOND)     //录制视频秒数
                .videoMaxSecond(VIDEO_MAX_SECOND)
                .videoMinSecond(VIDEO_MIN_SECOND)
                .queryMaxFileSize(QUERY_MAX_FILE_SIZE)  // 查询指定后缀格式资源最大值限制,单位M
                .selectionData(temp)
                .selectionMode(PictureConfig.MULTIPLE).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(onResultCallbackListener);
    }

/*************************************************外部预览 *****************************************/

    /**
     * 图片预览
     *
     * @param activity
     * @param position 当前选中位置
     * @param files
     */
    public static void externalPreview(Activity activity, int position, List<LocalMedia> files) {
        // Opens the library's full-screen preview over files, starting at index position. No
        // result listener is involved.
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, files);
    }

    /**
     * 图片预览
     *
     * @param activity
     * @param position 当前选中位置
     * @param files
     */
    public static void externalPreviewWithDelete(Activity activity, int position, List<LocalMedia> files) {
        // Runs the same builder chain as externalPreview.
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, files);
    }

    /**
     * 使用自定义相机的多选
     *
     * @param activity
     * @param temp
     * @param customCameraListener
     * @param onResultCallbackListener
     */
    public static void openMultipleSelectorWithCustomCamera(Activity activity, List<LocalMedia> temp, OnCustomCameraInterfaceListener customCameraListener, OnResultCallbackListener onResultCallbackListener
    ) {
        // Works like openMultipleSelectorAllType but binds customCameraListener and turns on
        // isWithVideoImage. It omits the video quality, duration and file-size settings.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .isReturnEmpty(true)
                .isPreviewImage(true)
                .isWithVideoImage(true)
                .isGif(false)
                .isCamera(true)
                .isUseCustomCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .minimumCompressSize(MIN_COMPRESS_SIZE)
                .compressQuality(COMPRESS_QUALITY)
                .isOriginalImageControl(true)
                .maxVideoSelectNum(MAX_VIDEO_SELECT_NUM)
                .selectionData(temp)
                .selectionMode(PictureConfig.MULTIPLE)
                .bindCustomCameraInterfaceListener(customCameraListener)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(onResultCallbackListener);
    }


}
