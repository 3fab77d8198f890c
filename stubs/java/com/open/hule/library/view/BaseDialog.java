// Stand-in for AppUpdate (com.open.hule.library), which no registry serves: only the members this app calls.
package com.open.hule.library.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The update reminder dialog; tells a DismissListener when it closes.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public void setOnDismissListener(DismissListener listener) {
        super.setOnDismissListener(dialog -> listener.onDismissListener());
    }

    public interface DismissListener {
        void onDismissListener();
    }
}
