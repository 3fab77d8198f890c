/*
 * Turns status strings into toggle states or button labels, builds a CdzBean share and interaction
 * record from a NoveltyListBean, and opens the share dialog from such a record or from a bare URL.
 * getCdz sets the title, description, picture and URL that the second shareNovelty passes to
 * DialogUtils.shareDialog.
 */
package com.garrario.module_base.util;

import android.content.Context;
import android.text.TextUtils;

import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.main.NoveltyListBean;

public class CdzUtil {

    /**
     * Only the exact string "0" counts as selected; null and every other value give false.
     */
    public static boolean getZanSelect(String status) {
        return "0".equals(status);
    }

    public static boolean getCollectSelect(String status) {
        return "0".equals(status);
    }

    /**
     * Count labels: null, empty or "0" shows the fixed label text instead of a number, and any
     * other value is shown as is, so "12" stays "12".
     */
    public static String getZanNumber(String status) {
        return "0".equals(status)||TextUtils.isEmpty(status) ? "点赞" : status;
    }
    public static String getCollectNumber(String status) {
        return "0".equals(status)||TextUtils.isEmpty(status) ? "收藏" : status;
    }
    public static String getDiscussNumber(String status) {
        return TextUtils.isEmpty(status) ||status.equals("0")? "评论" : status;
    }
    public static String getReplyNumber(String status) {
        return TextUtils.isEmpty(status)||status.equals("0") ? "回复" : status;
    }

    /**
     * Empty content falls back to a default share title. The picture is the first image when
     * videoState is 0 and the image list is non-null and non-empty, the frame image when
     * videoState is 1, and an empty string otherwise, including state 0 with no images. A null
     * bean throws NullPointerException.
     */
    public static CdzBean getCdz(NoveltyListBean bean) {
        String title = bean.getNoveltyContent();
        if (TextUtils.isEmpty(title)) {
            title = "分享新鲜事";
        }
        String imgUrl = "";
        //视频 图片
        if (bean.getVideoState() == 0 && bean.getNoveltyImage() != null) {
            if (bean.getNoveltyImage().size() > 0) {
                imgUrl = bean.getNoveltyImage().get(0).getImageUrl();
            }

        } else if (bean.getVideoState() == 1) {
            imgUrl = bean.getFrameImage();
        }
        return new CdzBean()
                .setId(bean.getNoveltyId())
                .setZan(bean.getZan())
                .setCollection(bean.getCollection())
                .setZanNumber(bean.getZanNumber())
                .setCollectionNumber(bean.getCollectionNumber())
                .setDiscussNumber(bean.getDiscussNumber())
                .setShareTitle(title)
                .setSharePic(imgUrl)
                .setShareDescription(bean.getUserName() + " 发布了新鲜事，邀请您来看")
                .setShareUrl(bean.getShareUrl());
    }

    /**
     * Title, description and picture are passed empty, so only the URL is filled in.
     */
    public static void shareNovelty(Context context, String url) {
        DialogUtils.shareDialog(context, "", "", "", url);
    }

    public static void shareNovelty(Context context, CdzBean bean) {
        DialogUtils.shareDialog(context, bean.getShareTitle(), bean.getShareDescription(), bean.getSharePic(), bean.getShareUrl());
    }
}
