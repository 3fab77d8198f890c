/*
 * Builds one ActivityListFragment per tab for the same community and org, with list kind "0" for
 * activities and "1" for reviews. The pages are created in initContentView and loaded into
 * fl_container in initData with index 0 shown first. select() switches the tab flags and the
 * visible page together. mOrgParam is parsed in onCreate and is then read by the title, the icon
 * binding and both pages.
 */
package com.garrario.module_publish.activity.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.base.BaseActivity;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_publish.R;
import com.garrario.module_publish.fragment.ActivityListFragment;
import com.garrario.module_publish.util.PublishIcon;
import com.google.gson.Gson;

/**
 * An organisation's activities and their reviews (the "parameter" OrgParam), one tab each.
 */
@Route(path = "/publish/act_list")
public class ActListActivity extends BaseActivity {
    private OrgParam mOrgParam;
    private ActivityListFragment[] mPages;
    private View[] mTabs;

    @Override
    protected int getContentLayout() {
        return R.layout.publish_activity_act_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is ready for any hook the base class calls from there.
        mOrgParam = new Gson().fromJson(getIntent().getStringExtra("parameter"), OrgParam.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getContentTitle() {
        // the home menu names the page in the map it sends
        Object title = mOrgParam.getMapParam() == null ? null : mOrgParam.getMapParam().get("title");
        // Falls back to the tab name when there is no map, no "title" key, or the title text is
        // empty; a map with title "Alumni events" gives that text.
        return title == null || TextUtils.isEmpty(title.toString()) ? getString(R.string.publish_act_tab) : title.toString();
    }

    @Override
    protected int titleBarLayoutId() {
        return R.layout.publish_demand_list_title;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        PublishIcon.bind(this, mOrgParam, "/publish/ACT");
        // The tabs are kept in the same order as mPages, because select() uses one index for both
        // arrays.
        mTabs = new View[]{findViewById(R.id.tv_tab_act), findViewById(R.id.tv_tab_review)};
        mPages = new ActivityListFragment[]{
                ActivityListFragment.getInstance(getString(R.string.publish_act_tab), "0", mOrgParam.getCommunityId(), mOrgParam.getOrgId()),
                ActivityListFragment.getInstance(getString(R.string.publish_review_tab), "1", mOrgParam.getCommunityId(), mOrgParam.getOrgId())};
        for (int i = 0; i < mTabs.length; i++) {
            // A per-iteration copy, since the lambda needs an effectively final index.
            int index = i;
            mTabs[i].setOnClickListener(v -> select(index));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Page 0 starts visible, which matches tab 0 being marked selected on the next line.
        loadMultipleRootFragment(R.id.fl_container, 0, mPages);
        mTabs[0].setSelected(true);
    }

    private void select(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        // Called after the flags are updated, so the marked tab and the shown page always agree.
        showHideFragment(mPages[index]);
    }
}
