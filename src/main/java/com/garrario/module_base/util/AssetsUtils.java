/*
 * Reads text files from the app's assets through the application context from Utils.getApp, and
 * can parse them into objects with Gson. getJsonObject calls getString for the text and hands it
 * to Gson.
 */
package com.garrario.module_base.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class AssetsUtils {

    private AssetsUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * Lines are joined without their line breaks, which does not matter for JSON but changes other
     * text. An IOException, such as a missing file, is printed, and whatever was read so far is
     * returned, so a missing file gives an empty string.
     */
    public static String getString(String fileName) {
        Context context = Utils.getApp();
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static <T> T getJsonObject(String fileName, Class<T> cls) {
        String json = getString(fileName);
        // Gson returns null for an empty string, so a missing asset makes this return null rather
        // than throw.
        return new Gson().fromJson(json, cls);
    }
}
