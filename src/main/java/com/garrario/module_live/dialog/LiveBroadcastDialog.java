/*
 * Builds a centered dialog whose content view is inflated from the live_dialog_broadcast layout.
 */
package com.garrario.module_live.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrario.module_base.dialog.CenterDialog;
import com.garrario.module_live.R;

public class LiveBroadcastDialog {
    public static class Builder extends CenterDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected View contentView() {
            // Passing mLayoutContent with attach set to false gives the inflated root that
            // parent's layout parameters without adding it to the parent here.
            return LayoutInflater.from(mContext).inflate(R.layout.live_dialog_broadcast, mLayoutContent, false);
        }


    }
}
