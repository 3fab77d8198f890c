/*
 * Builds a scale-animated dialog with a title, a message, and confirm and cancel views. The
 * setters store strings. show() copies them into the views, hides any view whose text is null or
 * empty, then calls the base show(). Both buttons route through onClick, which dismisses the
 * dialog and notifies the OnListener for the confirm view only.
 */
package com.garrario.module_base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrario.module_base.R;

/**
 * @desc: 属性提示框 标题 消息 确定 取消
 *
 */
public class ConfirmCancelDialog {



    /**
     * Only confirm is reported; cancel just dismisses.
     */
    public interface OnListener {

        /**
         * 点击确定
         */
        void onConfirm();
     }


    public final static class Builder extends BaseDialog.Builder<Builder>{

        private final TextView mTvTitle;
        private final TextView mContent;
        private final TextView mTvConfirm;
        private final TextView mTvCancel;

        private OnListener mOnListener;
        private String title;
        private String content;
        private String confirm;
        private String cancel;


        public Builder(Context context){
            super(context);
            setContentView(R.layout.base_dialog_confirm_cancel);
            setAnimStyle(AnimAction.SCALE);

            mTvTitle =  findViewById(R.id.tv_title);
            mContent = findViewById(R.id.tv_content);
            mTvConfirm = findViewById(R.id.tv_confirm);
            mTvCancel = findViewById(R.id.tv_cancel);

            // Both buttons share this Builder as their listener, so onClick tells them apart by
            // view id.
            setOnClickListener(R.id.tv_confirm);
            setOnClickListener(R.id.tv_cancel);

        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public Builder setWidth(int width) {
            return super.setWidth(width);
        }

        @Override
        public Builder setHeight(int height) {
            return super.setHeight(height);
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mOnListener = listener;
            return this;
        }

        @Override
        public BaseDialog show() {
            mTvTitle.setText(title);
            mContent.setText(content);
            mTvConfirm.setText(confirm);
            mTvCancel.setText(cancel);

            // Each view is hidden independently. Passing an empty cancel, as
            // DialogUtils.contentDefineDialog does, leaves a single confirm button.
            mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE: View.VISIBLE);
            mContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE: View.VISIBLE);
            mTvConfirm.setVisibility(TextUtils.isEmpty(confirm) ? View.GONE: View.VISIBLE);
            mTvCancel.setVisibility(!TextUtils.isEmpty(cancel) ? View.VISIBLE: View.GONE);
           return super.show();
        }

        @Override
        public void onClick(View view) {
            // Dismisses before notifying. A null listener is allowed, and then confirm only
            // dismisses.
            dismiss();
            int viewId = view.getId();
            if (viewId ==  R.id.tv_confirm){
                if (mOnListener != null) {
                    mOnListener.onConfirm();
                }

            }
        }
    }

}
