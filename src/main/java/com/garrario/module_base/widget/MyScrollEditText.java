/*
 * Enforces the length limit after each edit and passes the text on to an optional InputWatcher.
 * Text within the limit goes straight to textChanged. Over-long text is trimmed, which makes the
 * TextWatcher run again on the trimmed text, and lengthHint follows.
 */
package com.garrario.module_base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A multi-line input that scrolls inside itself and holds at most 500 characters: text past the
 * limit is cut off and the watcher's lengthHint is called.
 */
public class MyScrollEditText extends AppCompatEditText {
    /**
     * Counts chars, not code points, so the cut can fall between the two halves of a surrogate
     * pair.
     */
    private static final int MAX_LENGTH = 500;
    private InputWatcher mInputWatcher;

    public MyScrollEditText(Context context) {
        this(context, null);
    }

    public MyScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > MAX_LENGTH) {
                    // Changing s inside afterTextChanged calls this method again. For example, a
                    // paste that makes 520 chars is cut to 500, the nested call sends those 500 to
                    // textChanged, and lengthHint fires after that.
                    s.delete(MAX_LENGTH, s.length());
                    if (mInputWatcher != null) {
                        mInputWatcher.lengthHint();
                    }
                    // The return stops the outer call from sending the same text to textChanged a
                    // second time.
                    return;
                }
                if (mInputWatcher != null) {
                    mInputWatcher.textChanged(s.toString());
                }
            }
        });
    }

    public void setInputWatcher(InputWatcher inputWatcher) {
        mInputWatcher = inputWatcher;
    }

    public interface InputWatcher {
        void textChanged(String content);

        void lengthHint();
    }
}
