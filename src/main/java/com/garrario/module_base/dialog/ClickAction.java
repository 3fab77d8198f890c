/*
 * Lets an implementer become the click listener of several views by id, looking each one up
 * through its own findViewById. onClick does nothing unless overridden.
 */
package com.garrario.module_base.dialog;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * @desc: 设置多个View点击监听接口
 *
 */

public interface ClickAction extends View.OnClickListener {




    /**
     *  View点击事件监听
     */
    @Override
    default void onClick(View v) {

    }

    /**
     *  设置点击监听
     */
    default void setOnClickListener(@IdRes int ...ids) {
        for (int id : ids) {
            this.<View>findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 代理实现 findViewById
     */
    <V extends View> V findViewById(@IdRes int id);

}
