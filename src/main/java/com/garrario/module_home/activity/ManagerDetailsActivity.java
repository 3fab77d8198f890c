/*
 * Shows the home_activity_manager_details layout; both hooks are empty, so no views are set up and
 * no data is loaded.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;

import com.garrario.module_base.base.BaseActivity;
import com.garrario.module_home.R;

public class ManagerDetailsActivity extends BaseActivity {
    @Override
    public int getContentLayout() {
        return R.layout.home_activity_manager_details;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
