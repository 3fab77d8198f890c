/*
 * Keeps one current advert and decides whether it may be shown. The advert is persisted as JSON in
 * SPUtils and its resource file is downloaded into a cache directory. A per-day display counter is
 * also kept in SPUtils. receiveAdvert stores a new advert and starts its download. needAdvertShow
 * allows display only while today's count is below the advert's frequency and the file is already
 * on disk. advertCountAdd records each display.
 */
package com.garrario.module_base.advert;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.garrario.module_base.entity.advert.AdvertBean;
import com.garrario.module_base.util.DownloadManager;

import java.io.File;
import java.text.SimpleDateFormat;

public class AdvertUtil {

    /**
     * Holds the day string that the stored counter belongs to. A counter saved on another day
     * reads as 0.
     */
    private static final String SP_COUNT_DATE = "sp_advert_date";
    public static final String SP_KEY = "advertBan_key";
    public static final String SP_count_KEY = "advertBan_count_key";
    private AdvertBean currentAdvert;
    /**
     * This is a cached copy of today's display count, refreshed from SPUtils before each use.
     */
    private int currentAdvertFrequence;
    private static AdvertUtil advertUtil;

    public static AdvertUtil getInstance() {
        if (advertUtil == null) {
            advertUtil = new AdvertUtil();
        }
        return advertUtil;
    }

    /**
     * Restores the last stored advert. A missing or blank JSON leaves currentAdvert null, so
     * needAdvertShow returns false until an advert is received.
     */
    public AdvertUtil() {
        String advertJson = SPUtils.getInstance().getString(SP_KEY);
        if (advertJson != null && !TextUtils.isEmpty(advertJson)) {
            currentAdvert = GsonUtils.fromJson(advertJson, AdvertBean.class);
            currentAdvertFrequence = getTodayAdvertCount();
        }
    }

    /**
     * The daily counter is not reset here, so a new advert inherits today's count.
     */
    public void receiveAdvert(AdvertBean advertBean) {
        // 与当前广告资源相同时不再处理
        if (advertBean != null && advertBean.getResource() != null &&
                currentAdvert != null &&
                advertBean.getResource().equals(currentAdvert.getResource())) {
            return;
        }
        currentAdvert = advertBean;
        // The advert is persisted even when it is null, replacing whatever was stored before.
        SPUtils.getInstance().put(SP_KEY, GsonUtils.toJson(advertBean));
        if (advertBean != null && !TextUtils.isEmpty(advertBean.getResource())) {
            downloadUrl(advertBean.getResource());
        }
    }

    public boolean needAdvertShow() {
        currentAdvertFrequence = getTodayAdvertCount();
        // The frequency must parse as an integer, or Integer.valueOf throws. With frequency "3",
        // counts 0 to 2 pass and count 3 stops the advert.
        if (currentAdvert != null && Integer.valueOf(currentAdvert.getFrequency()) > currentAdvertFrequence) {
            String filePath = getFilePath(currentAdvert.getResource());
            File file = new File(filePath);
            // The advert is shown only after its download has finished, because the file must
            // already exist.
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public void advertCountAdd() {
        // Re-reading first means the first display on a new day saves 1, not the previous day's
        // total plus one.
        currentAdvertFrequence = getTodayAdvertCount();
        currentAdvertFrequence++;
        saveAdvertCount();
    }

    private void saveAdvertCount() {
        // The count and today's date are written together, so getTodayAdvertCount can tell which
        // day the count belongs to.
        SPUtils.getInstance().put(SP_count_KEY, currentAdvertFrequence);
        SPUtils.getInstance().put(SP_COUNT_DATE, getToday());
    }

    private String getToday() {
        return TimeUtils.getNowString(new SimpleDateFormat("yyyy年MM月dd日"));
    }

    /**
     * If the count was saved yesterday as 2, the date strings differ, so 0 is returned today.
     */
    private int getTodayAdvertCount() {
        int count = SPUtils.getInstance().getInt(SP_count_KEY);
        String date = SPUtils.getInstance().getString(SP_COUNT_DATE);
        if (getToday().equals(date)) {
            return count;
        }
        return 0;
    }


    /**
     * Needs a current advert whose length is an integer string.
     */
    public int getTimeLength() {
        return Integer.valueOf(currentAdvert.getLength());
    }

    public File getFile() {
        return new File(getFilePath(currentAdvert.getResource()));
    }

    public String getSavePath() {
        String savePath;
        // Uses the external cache when external storage is mounted and falls back to the app's
        // internal cache otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Utils.getApp().getExternalCacheDir().getPath();
        } else {
            savePath = Utils.getApp().getCacheDir().getPath();
        }
        return savePath;
    }

    /**
     * Returns "" for an empty URL, and File("").exists() is false. The name is DownloadManager.md5
     * of the whole URL plus the text from the last '.', so "…/ad.mp4" maps to that hash plus
     * ".mp4". The URL must contain a '.'.
     */
    private String getFilePath(String url) {
        String absolutePath = "";
        if (!TextUtils.isEmpty(url)) {
            int end = url.lastIndexOf('.');
            String fileName = DownloadManager.md5(url) + url.substring(end);
            String savePath = getSavePath();
            // 当前的图片的保存路径名称
            File targetFile = new File(savePath, fileName);
            absolutePath = targetFile.getAbsolutePath();
        }
        return absolutePath;
    }

    /**
     * Builds the same name as getFilePath, so needAdvertShow finds the downloaded file.
     */
    private void downloadUrl(String url) {
        int end = url.lastIndexOf('.');
        String fileName = DownloadManager.md5(url) + url.substring(end);
        String savePath = getSavePath();
        // 当前的图片的保存路径名称
        File targetFile = new File(savePath, fileName);
        // An existing file is reused and nothing is fetched.
        if (targetFile.exists()) {

        } else {
            DownloadManager.download(url, savePath, fileName,
                    new DownloadManager.OnDownloadListener() {
                        @Override
                        public void onSuccess(File file) {
                            LogUtils.d("onSuccess " + file.getAbsolutePath());
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onFail() {

                        }

                    });
        }
    }


}
