/*
 * Builds and shows an AppCompat dialog from settings collected on a Builder. The Builder stores
 * the content, size, gravity, animation, cancel flags and listeners, and creates a BaseDialog on
 * the first show(). After that, each setter also passes its change straight to the live dialog.
 * The dialog registers itself as the platform's only show, cancel and dismiss listener and passes
 * each event on to every listener in its lists, so any number of listeners can watch one event.
 */
package com.garrario.module_base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog built by a Builder: content layout, gravity, size, animation and listeners are set on
 * the Builder, and the dialog is created on the first show().
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * Called in the order they were added; a listener added twice is called twice.
     */
    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    /**
     * Window features must be requested before content is set, so the no-title request is made
     * here in the constructor.
     */
    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Calling the platform's setOnShowListener, setOnCancelListener or setOnDismissListener
        // later would replace this forwarding and silence the lists.
        super.setOnShowListener(this);
        super.setOnCancelListener(this);
        super.setOnDismissListener(this);
        // The content draws its own background.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void addOnShowListener(OnShowListener listener) {
        mShowListeners.add(listener);
    }

    public void addOnCancelListener(OnCancelListener listener) {
        mCancelListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        for (OnShowListener listener : mShowListeners) {
            // Passes this BaseDialog instead of the platform's DialogInterface argument.
            listener.onShow(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (OnCancelListener listener : mCancelListeners) {
            listener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (OnDismissListener listener : mDismissListeners) {
            listener.onDismiss(this);
        }
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    public interface OnKeyListener {
        /**
         * @return true when the key event was consumed
         */
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }

    /**
     * B is the concrete Builder subclass, so each setter's unchecked cast lets chained calls keep
     * the subclass type.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> implements ContextAction, ClickAction {

        private final Context mContext;
        /**
         * Null until create(); setters check it to decide whether to apply a change right away.
         */
        private BaseDialog mDialog;
        private View mContentView;

        private int mAnimStyle = AnimAction.DEFAULT;
        private int mGravity = Gravity.CENTER;
        /**
         * Tells an explicit setGravity apart from the CENTER default, which would otherwise be
         * chosen from the animation.
         */
        private boolean mGravitySet;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        /**
         * Kept so that listeners added before create() are copied onto the new dialog.
         */
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        /**
         * Read only in create(), so setting it after the dialog exists has no effect.
         */
        private OnKeyListener mKeyListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Inflates the content; the layout's own width and height become the dialog size unless
         * setWidth/setHeight say otherwise.
         */
        public B setContentView(@LayoutRes int layoutId) {
            // Inflating into a throwaway FrameLayout without attaching gives the root view layout
            // params built from its width and height attributes.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        private B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // A size is taken from the layout only while it is still WRAP_CONTENT: a layout
                // with width 300px sets mWidth to 300, but an earlier setWidth(MATCH_PARENT) is
                // kept.
                if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mWidth = params.width;
                }
                if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mHeight = params.height;
                }
            }
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimStyle = animStyle;
            // Before create(), the style is only stored and is applied there.
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setWindowAnimations(animStyle);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            mGravitySet = true;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            // applySize does nothing until the dialog exists.
            applySize();
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            applySize();
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                // Also stored in mCancelable so create() uses it.
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /**
         * Sets the text colour of the TextView with the given id in the content.
         */
        public B setTextColor(@IdRes int viewId, @ColorInt int color) {
            ((TextView) findViewById(viewId)).setTextColor(color);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            // Stored for create() and, once the dialog exists, also registered on it directly.
            if (mDialog != null) {
                mDialog.addOnShowListener(listener);
            }
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            mCancelListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnCancelListener(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        public B setOnKeyListener(OnKeyListener listener) {
            mKeyListener = listener;
            return (B) this;
        }

        /**
         * Creates the dialog from the settings made so far.
         */
        private BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("setContentView must be called before the dialog is created");
            }
            BaseDialog dialog = new BaseDialog(mContext);
            // Keeps the layout root's margins and gravity.
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                dialog.setContentView(mContentView, params);
            } else {
                dialog.setContentView(mContentView);
            }
            dialog.setCancelable(mCancelable);
            // The platform's setCanceledOnTouchOutside(true) also makes a dialog cancelable, so it
            // is skipped for a dialog that must stay non-cancelable.
            if (mCancelable) {
                dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            for (OnShowListener listener : mShowListeners) {
                dialog.addOnShowListener(listener);
            }
            for (OnCancelListener listener : mCancelListeners) {
                dialog.addOnCancelListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                dialog.addOnDismissListener(listener);
            }
            if (mKeyListener != null) {
                // The keyCode argument is dropped; the listener's return value decides whether the
                // key is consumed.
                dialog.setOnKeyListener((d, keyCode, event) -> mKeyListener.onKey(mDialog, event));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // An explicit setGravity wins; otherwise gravityOf picks a gravity from the
                // animation style, e.g. AnimAction.LEFT gives START | CENTER_VERTICAL.
                window.setGravity(mGravitySet ? mGravity : gravityOf(mAnimStyle));
                window.setWindowAnimations(mAnimStyle);
                // Dims the activity behind the dialog.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Assigned before applySize, which returns early while mDialog is null.
            mDialog = dialog;
            applySize();
            return dialog;
        }

        public BaseDialog show() {
            // Only the first show() creates the dialog; later calls show the same instance with
            // its settings and listeners.
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            // The window size only sticks once the dialog is showing.
            applySize();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                // The dialog is kept, so a later show() brings back the same instance.
                mDialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                // Content views exist only after setContentView, so lookups made before it fail at
                // once.
                throw new IllegalStateException("setContentView must be called first");
            }
            return mContentView.findViewById(id);
        }

        /**
         * Without an explicit gravity the dialog sits where its animation comes from, e.g. a
         * bottom sheet at the bottom.
         */
        private static int gravityOf(int animStyle) {
            if (animStyle == AnimAction.BOTTOM) {
                return Gravity.BOTTOM;
            } else if (animStyle == AnimAction.TOP) {
                return Gravity.TOP;
            } else if (animStyle == AnimAction.LEFT) {
                return Gravity.START | Gravity.CENTER_VERTICAL;
            } else if (animStyle == AnimAction.RIGHT) {
                return Gravity.END | Gravity.CENTER_VERTICAL;
            }
            // Any other style, including the default, centres the dialog.
            return Gravity.CENTER;
        }

        private void applySize() {
            // Before create(), sizes are only stored; they are applied when the dialog is built
            // and shown.
            if (mDialog == null || mDialog.getWindow() == null) {
                return;
            }
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            // Values are pixels or the MATCH_PARENT / WRAP_CONTENT constants, taken from
            // setWidth/setHeight or from the content layout.
            params.width = mWidth;
            params.height = mHeight;
            mDialog.getWindow().setAttributes(params);
        }
    }
}
