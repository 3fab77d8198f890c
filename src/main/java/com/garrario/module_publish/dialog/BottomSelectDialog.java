/*
 * A Dialog subclass that only passes its context to Dialog.
 */
package com.garrario.module_publish.dialog;

import android.app.Dialog;
import android.content.Context;

public class BottomSelectDialog extends Dialog {
    public BottomSelectDialog(Context context) {
        super(context);
    }
}
