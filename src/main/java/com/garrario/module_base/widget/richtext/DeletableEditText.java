/*
 * An EditText whose keyboard input connection is wrapped so that a one-character backspace, when
 * sent as a text deletion, reaches the view as DEL key-down and key-up events that key listeners
 * can see. Every other deletion and all other input pass to the default connection.
 */
package com.garrario.module_base.widget.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @ClassName DeletableEditText
 * @Description 监听键盘删除按钮
 */

public class DeletableEditText extends AppCompatEditText {
    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEditText(Context context) {
        super(context);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Passing true for mutable lets the wrapper's target be replaced later through setTarget.
        return new DeleteInputConnection(connection, true);
    }

    private class DeleteInputConnection extends InputConnectionWrapper {
        DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single backspace is turned into DEL key events
            if (beforeLength == 1 && afterLength == 0) {
                // Returns true only when both events succeed; if the key-down fails, the && stops
                // before the key-up is sent.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
            }
            // Other deletions, such as two characters back or any text after the cursor, go to the
            // wrapped connection unchanged.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
