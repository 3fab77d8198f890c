/*
 * Shows the QR code screen in a window-style layout with the title bar hidden, reusing the parent
 * QR code activity for everything else.
 */
package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.im.R;

public class QrCodeDisplayWindowActivity extends QrCodeDisplayActivity {

    private final String TAG = QrCodeDisplayWindowActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity_show_qrcode_window);
        initView();
    }

    private void initView() {
        getTitleBar().setVisibility(View.GONE);
        // With no title bar shown, tapping anywhere on the main container is how the user closes
        // this window.
        findViewById(R.id.profile_ll_qr_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.profile_activity_show_qrcode_window;
    }
}
