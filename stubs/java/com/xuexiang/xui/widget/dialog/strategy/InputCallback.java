// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.dialog.strategy;

import android.content.DialogInterface;

public interface InputCallback {

    void onInput(DialogInterface dialog, String input);
}
