/*
 * Shows a user's QR code on a page below the title bar. onCreate reads the two intent extras
 * before it sets the layout, because setting the layout triggers onContentChanged, and that needs
 * targetId to draw. encode turns the "user:" content into a square bitmap with QR_SIZE pixels per
 * side.
 */
package cn.rongcloud.im.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import cn.rongcloud.im.R;

/**
 * Shows the QR code of the user given in "targer_id_from"; "qrcode_display_from" "1" means the
 * personal centre opened it for the signed-in user.
 */
@Route(path = "/Chat/qrcode")
public class QrCodeDisplayActivity extends TitleBaseActivity {
    /**
     * Side of the bitmap in pixels. It is both the size asked of the encoder and the width and
     * height of the pixel array.
     */
    private static final int QR_SIZE = 480;

    private String targetId;
    private String displayFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below; otherwise onContentChanged would see a null
        // targetId and draw nothing.
        targetId = getIntent().getStringExtra("targer_id_from");
        displayFrom = getIntent().getStringExtra("qrcode_display_from");
        setContentView(getContentViewId());
        // "1".equals(...) is false when the extra is missing, so a null displayFrom shows the
        // plain title.
        getTitleBar().setTitle("1".equals(displayFrom) ? getString(R.string.im_my_qrcode) : getString(R.string.im_qrcode));
    }

    public int getContentViewId() {
        return R.layout.profile_activity_show_qrcode;
    }

    /**
     * Draws the code each time a layout is set, so a subclass that sets its own still shows it.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ImageView qrCode = findViewById(R.id.profile_iv_qr_code);
        // Skips layouts that have no image view and intents that carry no target id.
        if (qrCode == null || targetId == null) {
            return;
        }
        qrCode.setImageBitmap(encode("user:" + targetId));
        ((TextView) findViewById(R.id.profile_tv_qr_id)).setText(getString(R.string.im_qrcode_user_id, targetId));
    }

    /** The content as a black-on-white QR code bitmap. */
    static Bitmap encode(String content) {
        BitMatrix matrix;
        try {
            // The margin hint of 1 keeps a quiet zone one module wide around the code.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                    Collections.singletonMap(EncodeHintType.MARGIN, 1));
        } catch (WriterException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Pixels are stored row by row: for example x = 3, y = 2 lands at index 2 * 480 +
                // 3 = 963.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }
}
