/*
 * Gives an implementer shortcuts for resources, formatted strings, colors, drawables, activity
 * launches and system services. All of them come from the one abstract getContext(). Each default
 * method reads the context on every call, so an implementer only has to supply it.
 */
package com.garrario.module_base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * @desc: Context意图
 *
 */
public interface ContextAction {

    /**
     * 获取 Context 对象
     */
    Context getContext();

    /**
     * 获取Resources 对象
     */
    default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 根据资源Id获取字符串
     */
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    /**
     * 根据资源Id获取字符串（有参数）
     */
    default String getString(@StringRes int id, Object... formatArgs) {
        // Goes through getResources(), so formatArgs fill the format placeholders of the string
        // resource.
        return getResources().getString(id, formatArgs);
    }

    /**
     * 根据资源Id获取Drawable
     */
    default Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 根据资源Id获取颜色
     */
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 启动一个 Activity
     */
    default void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 启动一个 Activity
     */
    default void startActivity(Intent intent) {
        // A non-Activity context has no task of its own to launch into, so FLAG_ACTIVITY_NEW_TASK
        // is added. An Activity context launches unchanged.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /**
     * 获取系统级服务
     */
    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }

}
