package com.garrario.module_base.dialog;

import com.garrario.module_base.R;

/**
 * @desc: 动画接口
 *
 */
public interface AnimAction {

    /** 不使用动画 */
    int NO_ANIM = 0;

    /** Toast 动画 */
    int TOAST = android.R.style.Animation_Toast;

    /** 默认动画 */
    int DEFAULT = R.style.ScaleAnimStyle;

    /** 缩放动画 */
    int SCALE = R.style.ScaleAnimStyle;

    /** IOS动画 */
    int IOS = R.style.IOSAnimStyle;

    /** 顶部动画 */
    int TOP = R.style.TopAnimStyle;

    /** 底部动画 */
    int BOTTOM = R.style.BottomAnimStyle;

    /** 左边动画 */
    int LEFT = R.style.LeftAnimStyle;

    /** 右边动画 */
    int RIGHT = R.style.RightAnimStyle;
}
