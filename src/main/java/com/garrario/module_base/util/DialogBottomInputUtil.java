/*
 * Shows a bottom sheet with a text box and a submit button for posting a comment, and limits the
 * text to 100 chars with a filter that shows a toast when no room is left. Both
 * showInputDiscussDialog overloads build the same sheet: submitting non-empty text passes it to
 * the listener, hides the keyboard and dismisses the sheet, and any dismissal also toggles the
 * keyboard off. The overload with a hint also trims the text first. Each call returns the shown
 * dialog so the caller can dismiss it later.
 */
package com.garrario.module_base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.garrario.module_base.R;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;

public class DialogBottomInputUtil {


    /**
     * Called on submit, but only when the box is not empty.
     */
    public interface OnDiscussSubmitListener {

        void onSubmitText(String string);
    }
    public static Dialog showInputDiscussDialog(Context context,
          OnDiscussSubmitListener onDiscussSubmitListener) {
        BottomSheet discuss = new BottomSheet(context);
        discuss.setContentView(R.layout.base_dialog_bottom_discuss);
        EditText edtDiscussContent = discuss.findViewById(R.id.edt_discuss_content);
        TextView tvSubDiscuss = discuss.findViewById(R.id.tv_sub_discuss);

        // Empty text leaves the sheet open and sends nothing.
        tvSubDiscuss.setOnClickListener((v) -> {
            String content = edtDiscussContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            onDiscussSubmitListener.onSubmitText(content);
            KeyboardUtils.hideSoftInput(edtDiscussContent);
            discuss.dismiss();
        });

        // The cast means context must be an Activity, or a ClassCastException is thrown when the
        // sheet is dismissed.
        discuss.setOnDismissListener((DialogInterface dialog) ->
                KeyboardUtils.hideSoftInputByToggle((Activity) context));
        discuss.show();
        // A dim amount of 0 keeps the screen behind the sheet from darkening.
        discuss.getWindow().setDimAmount(0);
        edtDiscussContent.requestFocus();
        // setFilters replaces any filters the layout gave the field.
        edtDiscussContent.setFilters(new InputFilter[]{new MyLengthFilter(100,context)});
        KeyboardUtils.showSoftInput();
        return discuss;
    }

    //在输入框发表评论
    public static Dialog showInputDiscussDialog(Context context,
                                                String hintStr,
                                                OnDiscussSubmitListener onDiscussSubmitListener) {
        BottomSheet discuss = new BottomSheet(context);
        discuss.setContentView(R.layout.base_dialog_bottom_discuss);
        EditText edtDiscussContent = discuss.findViewById(R.id.edt_discuss_content);
        edtDiscussContent.setHint(hintStr);
        TextView tvSubDiscuss = discuss.findViewById(R.id.tv_sub_discuss);

        tvSubDiscuss.setOnClickListener((v) -> {
            String content = edtDiscussContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Trimming happens after the empty check, so text made only of spaces reaches the
            // listener as an empty string.
            content = content.trim();
            onDiscussSubmitListener.onSubmitText(content);
            KeyboardUtils.hideSoftInput(edtDiscussContent);
            discuss.dismiss();
        });

        discuss.setOnDismissListener((DialogInterface dialog) ->
                KeyboardUtils.hideSoftInputByToggle((Activity) context));
        discuss.show();
        discuss.getWindow().setDimAmount(0);
        edtDiscussContent.requestFocus();
        edtDiscussContent.setFilters(new InputFilter[]{new MyLengthFilter(100,context)});
        KeyboardUtils.showSoftInput();
        return discuss;
    }

    /**
     * 限制输入的文字长度，超出时提示
     */
    public static class MyLengthFilter implements InputFilter {

        /**
         * Largest length the field may hold, counted in chars rather than code points.
         */
        private final int mMax;
        private Context context;
        public MyLengthFilter(int max, Context context) {
            mMax = max;
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // keep is how many new chars still fit: the max minus the current length once the
            // replaced range is removed. Example: max 100, 98 chars present, nothing selected, 5
            // typed gives keep 2.
            int keep = mMax - (dest.length() - (dend - dstart));
            // No room at all: show the toast and drop the whole input.
            if (keep <= 0) {
                Toast.makeText(context, "字数不能超过" + mMax, Toast.LENGTH_SHORT).show();
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the input unchanged.
                return null;
            } else {
                // Cut the input to keep chars; if the last kept char is a high surrogate, drop it
                // too so a surrogate pair is not split, and return empty if nothing is left. With
                // start 0 and keep 2, chars 0 and 1 are kept. No toast is shown for this partial
                // cut.
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }

        public int getMax() {
            return mMax;
        }
    }
}
