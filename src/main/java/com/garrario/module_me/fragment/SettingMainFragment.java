/*
 * Settings page that leads to account security, the privacy and user agreement web pages, cache
 * clearing and logout. Cache clearing and logout each ask for confirmation in a dialog first. The
 * cache row shows the current cache size and is recomputed after each clear.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.garrario.module_base.base.BaseFragment;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.EventKey;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.CleanDataUtils;
import com.garrario.module_me.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * <pre>
 *
 *      desc   : 设置 main 页面
 *
 * </pre>
 */
public class SettingMainFragment extends BaseFragment implements View.OnClickListener {

    public static SettingMainFragment newInstance() {
        return new SettingMainFragment();
    }

    @Override
    protected boolean isAddTitleView() {
        return !super.isAddTitleView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.me_fragment_setting_main;
    }

    /**
     * Kept as a field so the size text can be refreshed after clearing.
     */
    private SuperTextView cleanCacheTv;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        getViewById(R.id.column_account).setOnClickListener(this);
        getViewById(R.id.btn_exit_login).setOnClickListener(this);
        getViewById(R.id.privacy).setOnClickListener(this);
        getViewById(R.id.protocol).setOnClickListener(this);

        //清除缓存
        cleanCacheTv=getViewById(R.id.clean);
        cleanCacheTv.setOnClickListener(this);
        // Shows the cache size reported by CleanDataUtils as the row's right-hand text.
        cleanCacheTv.setRightString(CleanDataUtils.getTotalCacheSize(getContext()));
    }

    @Override
    public void onClick(View view) {
        // 账户与安全
        if (view.getId() == R.id.column_account) {
            // Pushes the account page within this fragment's own stack rather than starting a new
            // activity.
            start(AccountSecurityFragment.newInstance());
        } else if (view.getId() == R.id.privacy) { //隐私协议
            RouterUtil.navigationWebView("https://res.app.example/pages/index/privacy");
        } else if (view.getId() == R.id.protocol) { //用户协议
            RouterUtil.navigationWebView("https://res.app.example/pages/index/protocol");
        } else if (view.getId() == R.id.clean) {
            DialogUtils.contentDialog(mActivity, "清除缓存", ()->{
                CleanDataUtils.clearAllCache(getContext());
                // Recomputed right after clearing so the row shows the remaining size.
                cleanCacheTv.setRightString(CleanDataUtils.getTotalCacheSize(getContext()));
            });
        } else if (view.getId() == R.id.btn_exit_login) {  //退出登录
            DialogUtils.contentDialog(mActivity, "确定退出", ()->{
                // Logout runs in this order: the exit event is posted, the stored login is
                // cleared, every open activity is finished, and then the login screen is opened,
                // so no earlier screens are left behind it.
                EventKey.EventTool.postExitEvent();
                UserNManager.getUserNManager().outLogin();
                ActivityUtils.finishAllActivities();
                RouterUtil.navActivity("/sign/Login");
            });
        }
    }

    @Override
    protected String getContentTitle() {
        return "设置";
    }
}
