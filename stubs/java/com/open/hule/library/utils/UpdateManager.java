// Stand-in for AppUpdate (com.open.hule.library), which no registry serves: only the members this app calls.
package com.open.hule.library.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.open.hule.library.entity.AppUpdate;
import com.open.hule.library.view.BaseDialog;

/**
 * Shows the update reminder built from AppUpdate.getUpdateResourceId(). The layout's views are found
 * by these id names, each optional:
 * tvTitle (title), tvVersion (new version), tvFileSize (size), tvContentTips (heading of the notes),
 * tvContent (notes), btnUpdateLater (closes; hidden on a forced update), btnUpdateNow.
 * "Update now" hands the download address to the system (a browser); the library's own download,
 * progress and install are not reproduced.
 */
public class UpdateManager {

    private BaseDialog mUpdateRemindDialog;

    public void startUpdate(FragmentActivity activity, AppUpdate appUpdate) {
        if (activity == null || activity.isFinishing() || appUpdate == null) {
            return;
        }
        BaseDialog dialog = new BaseDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated against a parent so the layout's own width is kept; the layout draws its own background.
        View view = LayoutInflater.from(activity).inflate(appUpdate.getUpdateResourceId(), new FrameLayout(activity), false);
        dialog.setContentView(view, view.getLayoutParams());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        boolean force = appUpdate.isForceUpdate();
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(!force);

        setText(view, "tvTitle", appUpdate.getUpdateTitle() != 0 ? activity.getString(appUpdate.getUpdateTitle()) : null);
        setText(view, "tvVersion", appUpdate.getNewVersionCode());
        setText(view, "tvFileSize", appUpdate.getFileSize());
        setText(view, "tvContentTips", appUpdate.getUpdateContentTitle() != 0 ? activity.getString(appUpdate.getUpdateContentTitle()) : null);
        setText(view, "tvContent", appUpdate.getUpdateInfo());

        View later = find(view, "btnUpdateLater");
        if (later != null) {
            later.setVisibility(force ? View.GONE : View.VISIBLE);
            later.setOnClickListener(v -> dialog.dismiss());
        }
        View now = find(view, "btnUpdateNow");
        if (now != null) {
            now.setOnClickListener(v -> {
                openUrl(activity, appUpdate.getNewVersionUrl());
                if (!force) {
                    dialog.dismiss();
                }
            });
        }
        mUpdateRemindDialog = dialog;
        dialog.show();
    }

    /**
     * The reminder shown by startUpdate, or null before it.
     */
    public BaseDialog getUpdateRemindDialog() {
        return mUpdateRemindDialog;
    }

    private static View find(View root, String idName) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static void setText(View root, String idName, CharSequence text) {
        View view = find(root, idName);
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    private static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // no browser on the device
        }
    }
}
