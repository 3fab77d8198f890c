/*
 * Full-screen activity built on BaseActivity's template: it hides the base status-bar view and
 * lets ImmersionBar make the system status bar transparent, so content draws beneath it.
 */
package com.garrario.module_base.base;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

public class imagePreviewActivity extends BaseActivity {

    @Override
    protected void initStatusBar(final View statusBar) {
        super.initStatusBar(statusBar);
        // Done after the super call so the base setup cannot show the bar again.
        statusBar.setVisibility(View.GONE);
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
