package com.garrario.module_home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.router.RouterUtil;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.AppTestSupport;

/**
 * Steps the module_home join tests share: signing in, following a route, tapping list rows,
 * picking pictures.
 */
final class JoinSteps {
    private JoinSteps() {
    }

    /**
     * Signs a user in, then takes organisation 101 (东方大学校友会) as the current one, as its home
     * page stores it; returns the user id.
     */
    static String signInAt101(String phone) throws IOException {
        String userId = AppTestSupport.signIn(phone);
        UserNManager user = UserNManager.getUserNManager();
        user.setType("xiaoyou");
        user.setOrgId(101);
        user.setCommunityId(101);
        user.setCommunityName("东方大学校友会");
        return userId;
    }

    /** The intent ARouter starts for a path (with the "parameter" extra, as RouterUtil sends it). */
    static Intent route(String path, Object parameter) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RouterUtil.navActivity(path, parameter);
        return started();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row of a list at a position, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list whose tv_org_name shows this name, or null. */
    static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView text = row.findViewById(R.id.tv_org_name);
            if (text != null && name.equals(text.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The text of a view in a row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the entry of the bottom list dialog showing this text. */
    static void pick(String entry) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.bottom_Recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(list, i).findViewById(R.id.tv_content);
            if (entry.equals(((TextView) item).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /**
     * Taps a picture view and answers the picture selector it opens with this file, as a user
     * picking it does.
     */
    static void pickPicture(Activity page, int viewId, File file) throws ReflectiveOperationException {
        pickPicture(page, viewId, file, null);
    }

    /** The same, for a picture that the selector cut down to crop (when crop is not null). */
    static void pickPicture(Activity page, int viewId, File file, File crop) throws ReflectiveOperationException {
        // The selector ignores a tap within 800 ms of the one before; each pick here is a new tap.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
        PictureSelectionConfig.listener = null;
        page.findViewById(viewId).performClick();
        OnResultCallbackListener<LocalMedia> selector = PictureSelectionConfig.listener;
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        if (crop != null) {
            media.setRealPath(file.getAbsolutePath());
            media.setCut(true);
            media.setCutPath(crop.getAbsolutePath());
        }
        selector.onResult(new ArrayList<>(List.of(media)));
    }

    /** A picture file of one colour. */
    static File picture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The bytes the stand-in serves at a URL. */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
