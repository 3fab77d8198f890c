/*
 * A PopupWindow that dims the activity behind it and passes its dismissal on to several listeners,
 * plus a Builder that collects layout, size, animation, offsets, gravity, touch and dim settings.
 * The Builder creates the popup on the first showAsDropDown and reuses it on later calls. It keeps
 * its own listener list and hands it to the popup at creation, or passes new listeners straight to
 * a popup that already exists. Dimming sets the hosting Activity window's alpha to 1 minus the dim
 * amount in the four-argument showAsDropDown and back to 1 in onDismiss.
 */
package com.garrario.module_base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.garrario.module_base.dialog.ClickAction;
import com.garrario.module_base.dialog.ContextAction;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow built by a Builder. The screen behind it is dimmed by the Builder's dim amount
 * (0 = no dimming) while it shows.
 */
public class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private final Context mContext;
    /**
     * Listeners run in the order they were added; the popup itself fills the platform's single
     * dismiss-listener slot.
     */
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
    /**
     * Copied from the Builder at creation; a value of 0 or below turns dimming off entirely.
     */
    private float mDimAmount;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // Registering itself lets onDismiss restore the window alpha before the other listeners
        // run; a later setOnDismissListener call would replace this, so extra listeners go through
        // addOnDismissListener.
        super.setOnDismissListener(this);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    void setBackgroundDimAmount(float dimAmount) {
        // Package-private, so only the Builder sets it.
        mDimAmount = dimAmount;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Example: a dim amount of 0.4 sets the window alpha to 0.6 before the popup appears.
        setActivityAlpha(1 - mDimAmount);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void onDismiss() {
        setActivityAlpha(1f);
        for (OnDismissListener listener : mDismissListeners) {
            listener.onDismiss(this);
        }
    }

    private void setActivityAlpha(float alpha) {
        // Only an Activity has a window to fade, and with no dim amount the alpha is skipped on
        // show and on dismiss alike, so a popup without dimming never changes it.
        if (!(mContext instanceof Activity) || mDimAmount <= 0) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // This is the opacity of the whole activity window; the popup is its own window and stays
        // fully opaque on top.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> implements ContextAction, ClickAction {

        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;

        /**
         * -1 means no animation style was chosen, and the platform default stays.
         */
        private int mAnimStyle = -1;
        private int mGravity = Gravity.NO_GRAVITY;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mXOffset;
        private int mYOffset;
        /**
         * Drives both the focusable and the outside-touchable setting of the popup.
         */
        private boolean mOutsideTouchable = true;
        private float mDimAmount;

        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // Inflating against a throwaway FrameLayout without attaching gives the root view its
            // layout params, so the layout's own width and height become the popup size; if the
            // root has none, wrap_content stays.
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                mWidth = params.width;
                mHeight = params.height;
            }
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        /**
         * Horizontal alignment against the anchor in showAsDropDown, e.g. Gravity.RIGHT lines up
         * the right edges.
         */
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        public B setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return (B) this;
        }

        /**
         * 0 leaves the screen behind as it is, 1 blacks it out.
         */
        public B setBackgroundDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return (B) this;
        }

        /**
         * Sets the background drawable of a view in the content.
         */
        public B setBackground(@IdRes int viewId, @DrawableRes int drawableId) {
            findViewById(viewId).setBackgroundResource(drawableId);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            // Works before and after the first show: the list feeds the popup when it is created,
            // and a popup that already exists gets the listener at once.
            if (mPopupWindow != null) {
                mPopupWindow.addOnDismissListener(listener);
            }
            return (B) this;
        }

        private BasePopupWindow create() {
            // Runs once per Builder, from the first showAsDropDown. Size, animation, touch and dim
            // settings changed after that do not reach the popup.
            if (mContentView == null) {
                throw new IllegalArgumentException("setContentView must be called before the popup is created");
            }
            BasePopupWindow popupWindow = new BasePopupWindow(mContext);
            popupWindow.setContentView(mContentView);
            popupWindow.setWidth(mWidth);
            popupWindow.setHeight(mHeight);
            if (mAnimStyle != -1) {
                popupWindow.setAnimationStyle(mAnimStyle);
            }
            // One flag sets both, so a popup that ignores outside touches also takes no focus.
            popupWindow.setFocusable(mOutsideTouchable);
            popupWindow.setOutsideTouchable(mOutsideTouchable);
            // A background is what lets a touch outside close the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setBackgroundDimAmount(mDimAmount);
            for (OnDismissListener listener : mDismissListeners) {
                popupWindow.addOnDismissListener(listener);
            }
            mPopupWindow = popupWindow;
            return popupWindow;
        }

        public BasePopupWindow showAsDropDown(View anchor) {
            if (mPopupWindow == null) {
                create();
            }
            // Offsets and gravity are read here on every call, so they can change between shows.
            mPopupWindow.showAsDropDown(anchor, mXOffset, mYOffset, mGravity);
            return mPopupWindow;
        }

        public void dismiss() {
            // Before the first show there is no popup, and this does nothing.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        public BasePopupWindow getPopupWindow() {
            // Null until the first showAsDropDown.
            return mPopupWindow;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            // setBackground reaches views only through this method, so the content must be set
            // first.
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called first");
            }
            return mContentView.findViewById(id);
        }
    }
}
