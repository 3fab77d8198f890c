/*
 * Builds a dialog with an optional title, an EditText, and cancel and confirm views. The setters
 * store values. show() applies the title and cancel text with their visibility, and fills the hint
 * and text only when they are non-empty. Confirm passes the dialog and the current text to the
 * InputCallback before dismissing; cancel only dismisses.
 */
package com.garrario.module_base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrario.module_base.R;

/**
 * @desc:   带文字输入框
 *
 */
public class InputDialog {

    public final static class Builder extends BaseDialog.Builder<Builder>{

        private final TextView mTvBottomTitle;
        private final TextView mTvBottomCancel;
        private final EditText mEditContent;
        private final TextView mTvConfirm;

        private InputCallback mCallBack;

        private String title;
        private String cancel;
        private String inputHint,content;

         public Builder(Context context){
             super(context);

            setContentView(R.layout.base_dialog_input);
            mTvBottomTitle =  findViewById(R.id.tv_title);
            mTvBottomCancel =  findViewById(R.id.tv_cancel);
            mEditContent =  findViewById(R.id.edt_content);
            mTvConfirm = findViewById(R.id.tv_confirm);

            setOnClickListener(R.id.tv_cancel);
            setOnClickListener(R.id.tv_confirm);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelTitle(String title) {
            this.cancel = title;
            return this;
        }

        /**
         * Stores the hint, prefill text and callback together. With a null callback, confirm just
         * dismisses.
         */
        public Builder setInputHint(String hint,String content, InputCallback callback) {
             this.inputHint = hint;
             this.content = content;
             this.mCallBack = callback;
            return this;
        }

        @Override
        public BaseDialog show() {
            mTvBottomTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE: View.VISIBLE);
            mTvBottomTitle.setText(title);
            mTvBottomCancel.setVisibility(!TextUtils.isEmpty(cancel) ? View.VISIBLE: View.GONE);
            mTvBottomCancel.setText(cancel);
            // An empty hint or content leaves the EditText as it was, so text set by an earlier
            // show() stays on a later one.
            if (!TextUtils.isEmpty(inputHint)) mEditContent.setHint(inputHint);
            if (!TextUtils.isEmpty(content)) mEditContent.setText(content);
            return super.show();
        }

        @Override
        public void onClick(View view) {

            int viewId = view.getId();
            // The text is read and the callback called before dismiss() runs.
            if (viewId ==  R.id.tv_confirm && mCallBack != null){
                mCallBack.onInput(getDialog(),mEditContent.getText().toString());
            }
            dismiss();
        }
    }


    /**
     * Receives the dialog and the EditText text at the moment confirm is tapped. The text may be
     * empty.
     */
    public interface InputCallback{

        /**
         *
         * dialog 输入框
         */
        void onInput(BaseDialog dialog,String content);
    }

}
