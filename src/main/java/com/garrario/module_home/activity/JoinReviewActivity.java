/*
 * Shows a join-review screen. It only gives its layout to BaseActivity and leaves view setup and
 * data loading empty.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;

import com.garrario.module_base.base.BaseActivity;
import com.garrario.module_home.R;

public class JoinReviewActivity extends BaseActivity{
    @Override
    public int getContentLayout() {
        return R.layout.home_activity_join_review;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
