/*
 * Fetches a URL over one shared OkHttp client and streams the body to a file, reporting progress
 * and the result through OnDownloadListener. download builds the request and enqueues it. The
 * response callback writes to dir/fileName.tmp and then renames that file into place. Each path
 * through download ends in onSuccess or onFail, and onProgress calls come before that only when
 * the server sends a length. md5 is a separate helper for naming files.
 */
package com.garrario.module_base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a file. The listener is called on OkHttp's background thread, so callers
 * post to the main thread before touching views.
 */
public class DownloadManager {

    /**
     * One client serves all downloads, so the calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface OnDownloadListener {
        void onSuccess(File file);

        /**
         * @param progress 0..100
         */
        void onProgress(int progress);

        void onFail();
    }

    /**
     * Lower-case hex MD5 of the text, used to name cached files after their URL.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so %02x always gives two digits; for
                // example -1 becomes ff rather than a sign-extended value, and 16 digest bytes
                // give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves url as dir/fileName. The body goes to a ".tmp" file first and is renamed when
     * complete, so a file found under fileName is always whole.
     */
    public static void download(String url, String dir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            // A malformed or non-http(s) URL makes the builder throw, and the failure is then
            // reported at once on the caller's thread rather than on OkHttp's.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFail();
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(dir, fileName);
                File temp = new File(dir, fileName + ".tmp");
                // Closing the body in try-with-resources releases the connection on every path,
                // including the early returns.
                try (ResponseBody body = response.body()) {
                    // HTTP error statuses such as 404 count as failures and produce no file.
                    if (!response.isSuccessful() || body == null) {
                        listener.onFail();
                        return;
                    }
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        listener.onFail();
                        return;
                    }
                    // contentLength is -1 when the server sends no length; then total > 0 is false
                    // and only the final result is reported.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // The product is computed in long arithmetic. For example, with
                                // total 200000, one full 8192-byte read gives 819200 / 200000 = 4.
                                // lastProgress starts at -1 so each percentage is reported once,
                                // not once per read.
                                int progress = (int) (done * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onProgress(progress);
                                }
                            }
                        }
                    }
                    // The old file is removed first so that the rename does not meet an existing
                    // target.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        // The partial .tmp file is removed so it does not linger in dir.
                        temp.delete();
                        listener.onFail();
                        return;
                    }
                    listener.onSuccess(target);
                } catch (IOException e) {
                    // A read or write error can only come from the stream loop, before the target
                    // is touched, so the old target stays and only the partial .tmp is deleted.
                    temp.delete();
                    listener.onFail();
                }
            }
        });
    }
}
