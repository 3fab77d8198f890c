/*
 * Keeps all blocks as children of one vertical LinearLayout inside the scroll view. Text blocks
 * are DeletableEditText; picture blocks are RelativeLayout frames whose tag holds the picture
 * path, and that tag is the only place the path is kept. buildEditData walks the children in order
 * and reads text from edit texts and the tag from any other child. insertImage puts a frame after
 * the focused block, starts loading the picture through XRichText and moves focus to a new
 * paragraph below it.
 */
package com.garrario.module_base.widget.richtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text paragraphs and pictures in one column: a picture goes in after the paragraph being edited,
 * with a new paragraph after it.
 */
public class RichTextEditor extends ScrollView {
    private final LinearLayout allLayout;
    private final int imageHeight;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 200 dp in pixels, passed to the image loader as the picture height. For example, density
        // 2.0 gives 400 px.
        imageHeight = (int) (200 * getResources().getDisplayMetrics().density);
        EditText first = newEditText();
        // Only the first paragraph gets the hint from this editor's XML attributes; paragraphs
        // added later have none.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        first.setHint(a.getText(0));
        a.recycle();
        allLayout.addView(first);
    }

    /**
     * One block: the text of a paragraph, or the address of a picture.
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                // Any child that is not an EditText is taken to be a picture frame, and its tag is
                // cast to String.
                data.imagePath = (String) child.getTag();
            }
            list.add(data);
        }
        return list;
    }

    public void insertImage(String imagePath) {
        // indexOfChild returns -1 when nothing is focused or the focused view is not a direct
        // child. Then index becomes 0 and is reset to append at the end. With focus on child 2,
        // the frame goes in at 3 and the new paragraph at 4.
        int index = allLayout.indexOfChild(allLayout.findFocus()) + 1;
        if (index == 0) {
            index = allLayout.getChildCount();
        }
        RelativeLayout frame = new RelativeLayout(getContext());
        frame.setTag(imagePath);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image);
        allLayout.addView(frame, index);
        XRichText.getInstance().loadImage(imagePath, image, imageHeight);
        EditText next = newEditText();
        allLayout.addView(next, index + 1);
        next.requestFocus();
    }

    private EditText newEditText() {
        DeletableEditText edit = new DeletableEditText(getContext());
        // Removing the background drops the edit text's underline, so the paragraphs read as one
        // flowing column.
        edit.setBackground(null);
        edit.setMinLines(1);
        return edit;
    }
}
