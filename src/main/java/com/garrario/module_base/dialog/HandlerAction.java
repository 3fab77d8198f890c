/*
 * Lets implementers post work to one main-looper Handler shared by all of them. Each task is
 * tagged with the implementer as its token, so removeCallbacks() clears only that object's tasks.
 * post and postDelayed both end in postAtTime, with negative delays clamped to 0.
 */
package com.garrario.module_base.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public interface HandlerAction {

    /**
     * Handler对象
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    default Handler getHandler() {
        return HANDLER;
    }

    /**
     * 发布一个任务
     */
    default boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    /**
     * 延迟发布一个任务
     */
    default boolean postDelayed(Runnable r, long delayMillis) {
        // 这里对延迟时间进行预处理，当传进来的延迟时间小于0的时候将其设置为0
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 在指定的时间执行一个任务
     */
    default boolean postAtTime(Runnable r, long uptimeMillis) {
        // 这个方法，后面追加的程序对象，说白了就是一个Token标记
        // 我们在移除消息队列的时候需要使用到这个标记
        return HANDLER.postAtTime(r, this, uptimeMillis);
    }

    /**
     * 移除当前对象发布的所有消息和任务
     */
    default void removeCallbacks() {
        // 以当前对象作为 Token 标记进行移除
        HANDLER.removeCallbacksAndMessages(this);
    }
}
