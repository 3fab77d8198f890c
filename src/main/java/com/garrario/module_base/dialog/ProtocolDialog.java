/*
 * Builds a dialog whose text contains two tappable links, each opening a page through RouterUtil,
 * plus confirm and cancel buttons. The constructor resolves the link color and a transparent
 * highlight color, then builds the spanned text with SpanUtils. Both buttons route to onClick,
 * which dismisses and then calls the matching Listener method. setGravity(Gravity.CENTER) also
 * switches the dialog to the scale animation.
 */
package com.garrario.module_base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.garrario.module_base.R;
import com.garrario.module_base.router.RouterUtil;

/**
 * @desc: 协议弹窗
 *
 */
public class ProtocolDialog {


    public interface Listener {

        /**
         * 点击确定按钮
         */
        void confirm();

        /**
         * 点击取消按钮
         */
        void cancel();
    }

    public final static class Builder extends BaseDialog.Builder<Builder> {

        private Listener mListener;

        /**
         * The click spans below run these lambdas. They open pages through RouterUtil and do not
         * dismiss the dialog.
         */
        private View.OnClickListener protocolClick = view -> RouterUtil.navProtocolWebView();

        private View.OnClickListener privacyClick = view -> RouterUtil.navPolicyWebView();

        private final int mColor;
        private final int transparent;




        public Builder(Context context) {
            super(context);

            setContentView(R.layout.base_dialog_protocol);

            TextView mTvProtocol = findViewById(R.id.tv_protocol);
            // Both colors are read before the text is built, since the spans and the highlight use
            // them.
            mColor = ContextCompat.getColor(context, R.color.color_text_C84739);
            transparent = ContextCompat.getColor(context, R.color.color_text_transparent);

            // A transparent highlight hides the pressed tint when a link span is tapped.
            setHighlightColor(mTvProtocol);
            // Each setClickSpan applies to the segment appended just before it. So only the second
            // and fourth segments are clickable, drawn in mColor without underline.
            SpanUtils.with(mTvProtocol)
                    .append("\u60a8\u53ef\u4ee5\u4ed4\u7ec6\u9605\u8bfb")
                    .append("\u300a\u4e91\u77e5\u4fe1\u7528\u6237\u534f\u8bae\u300b")
                    .setClickSpan(mColor, false, protocolClick)
                    .append("\u548c")
                    .append("\u300a\u4e91\u77e5\u4fe1\u9690\u79c1\u653f\u7b56\u300b")
                    .setClickSpan(mColor, false, privacyClick)
                    .append("\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002")
                    .create();

            setOnClickListener(R.id.btnOk);
            setOnClickListener(R.id.btnCancel);

        }

        /**
         *
         *  移除点击设置粘腻
         * @param view
         */
        private void setHighlightColor(View view){
            ((TextView) view).setHighlightColor(transparent);
        }


        public Builder setListener(Listener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public Builder setGravity(int gravity) {
            // Only CENTER switches to the scale animation; other gravities keep whatever style was
            // set before.
            if (gravity == Gravity.CENTER) {
                // 设置动画
                setAnimStyle(AnimAction.SCALE);
            }
            return super.setGravity(gravity);
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            return super.setCancelable(cancelable);
        }

        @Override
        public void onClick(View v) {
            // Dismisses first, then dispatches by view id to confirm() or cancel().
            dismiss();
            // 根据 ID 来分发点击事件
            int viewId = v.getId();
            if (viewId == R.id.btnOk){
                mListener.confirm();
            }else if (viewId == R.id.btnCancel){
                mListener.cancel();
            }
        }

    }
}
