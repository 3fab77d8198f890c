/*
 * Shows the signed-in user's name, avatar and a sectioned grid of menu entries, and routes taps on
 * them to other screens. lazyLoad asks the view model for the user info and the menu, and the
 * observers registered in dataObserver fill the header views, cache the user in UserNManager and
 * rebuild the adapter list. Pull-to-refresh and the "user_info"/"user_menu" bus events trigger the
 * same requests again. mUserInfoBean is shared between the user observer and onClick, so the
 * header buttons do nothing until the first user info has arrived. Menu taps are dispatched on
 * each MenuBean's numeric id.
 */
package com.garrario.module_me.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garrario.module_base.base.AbsLifecycleFragment;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.BaseMeSection;
import com.garrario.module_base.entity.UserInfoBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.widget.GridSectionAverageGapItemDecoration;
import com.garrario.module_me.R;
import com.garrario.module_me.activity.ActTypeActivity;
import com.garrario.module_me.activity.AppManagerActivity;
import com.garrario.module_me.activity.JoinCommunityActivity;
import com.garrario.module_me.activity.MangeCommunityActivity;
import com.garrario.module_me.activity.NoveltyTypeActivity;
import com.garrario.module_me.activity.UserInfoActivity;
import com.garrario.module_me.adapter.PersonalCenterAdapter;
import com.garrario.module_me.entity.MenuBean;
import com.garrario.module_me.vm.PersonalCenterViewModel;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/Me")
public class PersonalCenterFragment extends AbsLifecycleFragment<PersonalCenterViewModel> implements View.OnClickListener, OnItemChildClickListener, OnRefreshListener {
    private PersonalCenterAdapter mPersonalCenterAdapter;
    private RadiusImageView mRadiusImageView;
    private TextView mTvName;
    private RecyclerView mContentRecyclerView;
    /**
     * Null until the user info observer first fires; onClick checks it as a gate.
     */
    private UserInfoBean mUserInfoBean;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected void initStatusBar() {
        // Adjusts the settings icon's view for the status bar height so it is not drawn under the
        // status bar.
        ImmersionBar.setTitleBar(mActivity, getViewById(R.id.iv_setting));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied on every visibility change, so this page's navigation bar style is restored each
        // time it becomes visible.
        ImmersionBar.with(this).navigationBarDarkIcon(true).navigationBarColor(R.color.navBarColor).init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.me_fragment_main;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mSmartRefreshLayout = getViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used, since the menu list has no paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRadiusImageView = getViewById(R.id.iv_image);
        mTvName = getViewById(R.id.tv_name);
        getViewById(R.id.iv_setting).setOnClickListener(this);
        getViewById(R.id.layout_info).setOnClickListener(this);
        getViewById(R.id.iv_scan).setOnClickListener(this);
        mContentRecyclerView = getViewById(R.id.recyclerView);
        mContentRecyclerView.setBackgroundColor(Color.WHITE);
        mContentRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mPersonalCenterAdapter = new PersonalCenterAdapter();
        mContentRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(15.0F, 15.0F, 18.0F, 18.0F));
        mContentRecyclerView.setAdapter(mPersonalCenterAdapter);
        mPersonalCenterAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Both results arrive through the LiveData observers set up in dataObserver, not as return
        // values.
        mViewModel.getUserInfo();
        mViewModel.getUserMenu();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mViewModel.getUserInfo();
        // Closes the refresh indicator right after the request is issued, not when the new user
        // info arrives; only user info is reloaded here, and the menu stays as it is.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getUserInfoLiveData().observe(this, userInfoBean -> {
            // Storing the bean unlocks the header buttons in onClick, and it is also handed to
            // UserNManager so other code can read the current user.
            mUserInfoBean = userInfoBean;
            mTvName.setText(mUserInfoBean.getUsername());
            UserNManager.getUserNManager().setUserInfoBean(userInfoBean);
            PhotoUtil.loadHeadImg(mRadiusImageView, userInfoBean.getHeadPicture());
            // Notifies listeners of "contact_info", with no payload, after each user info update.
            postEventMsg("contact_info", null);
        });
        mViewModel.getUserMenuLiveData().observe(this, menuBean -> {
            // Builds a flat list of three sections, each a header followed by that section's
            // items; for example, 2 common, 3 community and 4 base items give 12 entries. Header
            // flags such as "commonUse" are what onItemChildClick checks.
            List<BaseMeSection> list = new ArrayList<>();
            list.add(new BaseMeSection(true, "常用功能", "commonUse", true));
            list.addAll(addItem(menuBean.getCommonUse()));
            list.add(new BaseMeSection(true, "社群应用", "communityApp", false));
            list.addAll(addItem(menuBean.getCommunityApplication()));
            list.add(new BaseMeSection(true, "基础功能", "base_toolbar_tab_control_fragment", false));
            list.addAll(addItem(menuBean.getBase()));
            mPersonalCenterAdapter.setList(list);
        });

        // Other screens can post these keys to force a reload of the user info or the menu; the
        // payload is ignored.
        LiveEventBus.get("user_info").observe(this, (o) -> {
            mViewModel.getUserInfo();
        });
        LiveEventBus.get("user_menu").observe(this, (o) -> {
            mViewModel.getUserMenu();
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every header button is ignored until user info has loaded once.
        if (mUserInfoBean == null) return;
        if (id == R.id.layout_info) {
            startActivity(UserInfoActivity.class);
        } else if (id == R.id.iv_setting) {
            RouterUtil.navActivity("/me/Setting");
        } else if (id == R.id.iv_scan) {
            startScanQrCode();
        }
    }

    private void startScanQrCode() {
        // Opens the QR code screen with the current user's id and the display flag "1".
        ARouter.getInstance().build("/Chat/qrcode")
                .withString("targer_id_from", UserNManager.getUserNManager().getUserId())
                .withString("qrcode_display_from", "1")
                .navigation();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, which mixes headers and menu items.
        BaseMeSection item = (BaseMeSection) mPersonalCenterAdapter.getData().get(position);
        if (item.isHeader()) {
            // Only the "commonUse" header reacts, opening the app manager; taps on the other two
            // headers do nothing.
            if (item.getFlag().equals("commonUse")) {
                startActivity(AppManagerActivity.class);
            }
        } else {
            // Non-header entries carry the MenuBean they were built from in addItem.
            MenuBean bean = (MenuBean) item.getObject();
            int beanId = bean.getId();
            // Ids without a case, such as 4, fall through, and nothing happens.
            switch (beanId) {
                case 1://用户详情
                    startActivity(UserInfoActivity.class);
                    break;
                case 2://管理社区
                    startActivity(MangeCommunityActivity.class);
                    break;
                case 3://加入社区
                    startActivity(JoinCommunityActivity.class);
                    break;
                case 5:
                    startActivity(NoveltyTypeActivity.class);
                    break;
                case 6://活动管理
                    startActivity(ActTypeActivity.class);
                    break;
                case 7://我的直播
                    RouterUtil.navActivity("/live/broadcast_type");
                    break;
                case 18:
                    ARouter.getInstance().build("/publish/demand_type_list").withString("from", "me").navigation();
                    break;
                case 110:
                    RouterUtil.navActivity("/shop/main");
                    break;
            }
        }
    }


    /**
     * Wraps each MenuBean in a non-header section entry and keeps their order; an empty list
     * yields no entries, so that section shows only its header.
     */
    private List<BaseMeSection> addItem(List<MenuBean> list) {
        List<BaseMeSection> beans = new ArrayList<>();
        for (MenuBean bean : list) {
            beans.add(new BaseMeSection(false, bean));
        }
        return beans;
    }

}
