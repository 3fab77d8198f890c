// Stand-in for com.yalantis.ucrop.util.ScreenUtils (PictureSelector's old uCrop module), which no registry serves: only the members this app calls.
package com.yalantis.ucrop.util;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
