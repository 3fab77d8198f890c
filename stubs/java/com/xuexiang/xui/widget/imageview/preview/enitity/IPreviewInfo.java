// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.imageview.preview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One item of the image preview.
 */
public interface IPreviewInfo extends Parcelable {

    /** Image URL. */
    String getUrl();

    /** Where the thumbnail sits on screen, or null. */
    Rect getBounds();

    /** Video URL, or null/empty for a plain image. */
    String getVideoUrl();
}
