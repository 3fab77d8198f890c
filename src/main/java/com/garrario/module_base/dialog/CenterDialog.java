/*
 * Abstract base for a centered dialog with a title, confirm and cancel views, and a LinearLayout
 * slot for body content. A subclass supplies the body through contentView(). The constructor calls
 * it once and adds the result to the slot when it is non-null. The setters store text, and show()
 * applies it to the views before delegating to the base show(). Both buttons dismiss the dialog
 * through onClick.
 */
package com.garrario.module_base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.module_base.R;

/**
 * @desc: 中间弹出的对话框
 *
 */
public class CenterDialog {

    public abstract static class Builder extends BaseDialog.Builder<Builder>{

        protected Context mContext;

        private final TextView mTvTitle;
        private final TextView mTvConfirm;
        private final TextView mTvCancel;

        protected final LinearLayout mLayoutContent;

        private String title;
        private String confirm;
        private String cancel;


        public Builder(Context context) {
            super(context);

            // Assigned before contentView() is called below, so an override can use mContext
            // there.
            mContext = context;

            setContentView(R.layout.base_dialog_center);
            setAnimStyle(AnimAction.SCALE);


            mTvTitle =  findViewById(R.id.tv_title);
            mTvConfirm =  findViewById(R.id.tv_confirm);
            mTvCancel =  findViewById(R.id.tv_cancel);

            setOnClickListener(R.id.tv_confirm);
            setOnClickListener(R.id.tv_cancel);

            mLayoutContent = findViewById(R.id.layout_content);
            // contentView() runs inside this constructor once per Builder. A null result leaves
            // the slot empty.
            if (contentView() != null) {
                mLayoutContent.addView(contentView());
            }


        }

        public CenterDialog.Builder setTitle(String title) {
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

        public CenterDialog.Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public CenterDialog.Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        @Override
        public BaseDialog show() {
            mTvTitle.setText(title);
            mTvConfirm.setText(confirm);
            mTvCancel.setText(cancel);

            // An empty title becomes INVISIBLE rather than GONE, so it keeps its space in the
            // layout. Empty button text removes the button entirely.
            mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE: View.VISIBLE);

            mTvConfirm.setVisibility(TextUtils.isEmpty(confirm) ? View.GONE: View.VISIBLE);

            mTvCancel.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE: View.VISIBLE);

            return super.show();
        }

        @Override
        public void onClick(View view) {
            // Confirm and cancel both just dismiss; no callback reports which one was pressed.
            dismiss();
        }

        protected abstract View contentView();

    }
}
