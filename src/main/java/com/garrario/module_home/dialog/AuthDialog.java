/*
 * Builds a dialog from home_dialog_auth with a confirm button and a close icon, both routed to the
 * Builder's onClick. The close icon dismisses the dialog, while confirm only calls the Listener's
 * apply and leaves the dialog open, so the listener has to close it if needed.
 */
package com.garrario.module_home.dialog;

import android.content.Context;
import android.view.View;

import com.garrario.module_base.dialog.BaseDialog;
import com.garrario.module_home.R;

//授权
public class AuthDialog {


    public interface Listener {

        /**
         * 申请
         */
        void apply();

    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private Listener mListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.home_dialog_auth);
            setOnClickListener(R.id.btn_ok);
            setOnClickListener(R.id.ic_close);

        }


        public Builder setListener(Listener listener) {
            mListener = listener;
            return this;
        }


        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ic_close) {
                dismiss();
            } else if (view.getId() == R.id.btn_ok) {
                // With no listener set, tapping the confirm button does nothing.
                if (mListener != null) {
                    mListener.apply();
                }
            }

        }

    }
}
