/*
 * Settings host activity. It hides the base status bar view and loads SettingMainFragment as the
 * root of its fragment container.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.base.BaseActivity;
import com.garrario.module_me.R;
import com.garrario.module_me.fragment.SettingMainFragment;

@Route(path = "/me/Setting")
public class SettingActivity extends BaseActivity {
    @Override
    protected void initStatusBar(View view) {
        super.initStatusBar(view);
        view.setVisibility(View.GONE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.base_container_fragment;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        loadRootFragment(R.id.container_fragment, SettingMainFragment.newInstance());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

@Override
protected void LeftClickL() {
    // The back button pops a fragment while more than one sits on the back stack. Example: root
    // plus one pushed page gives a count of 2, so one pop returns to the root. With the root alone
    // the count is 1, and the activity finishes with its exit transition.
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
    pop();
} else {
    ActivityCompat.finishAfterTransition(this);
}
}
    @Override
    protected String getContentTitle() {
        return "设置";
    }
}
