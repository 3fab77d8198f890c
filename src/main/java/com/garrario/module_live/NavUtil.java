/*
 * Opens the right screen for a live item by first loading its detail through LiveViewModel and
 * then branching on the returned status. Statuses 1–3 open the preview detail and 5–6 the
 * recording detail. Status 4 runs a chain of requests: token, then private key, then stream URL,
 * and only then opens the video web view. Any other status shows a toast.
 */
package com.garrario.module_live;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_live.entity.BroadcastDetailBean;
import com.garrario.module_live.vm.LiveViewModel;

/**
 * 导航工具类
 *
 * @package com.garrario.module_live
 */
public class NavUtil {
    /**
     * 根据Id跳转到不同的界面
     *
     * @param activity
     * @param id
     */
    public static void navById(final FragmentActivity activity, final String id) {
        // ViewModelProviders.of(activity) scopes the model to the activity, so navStatusById gets
        // this same instance back.
        LiveViewModel liveViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
        liveViewModel.liveBroadcastDetail(id).observe(activity, new Observer<BroadcastDetailBean>() {
            @Override
            public void onChanged(BroadcastDetailBean bean) {
                // The observer stays registered for the activity's lifetime, so every new detail
                // value it delivers runs navigation again.
                navStatusById(activity, id, bean.getStatusId(), bean.getOrg());
            }
        });
    }

    /**
     * @param activity
     * @param id
     * @param statusId
     * @param org
     */
    public static void navStatusById(final FragmentActivity activity, final String id, int statusId, String org) {
        final LiveViewModel vm = ViewModelProviders.of(activity).get(LiveViewModel.class);
        // For example, statusId 2 routes to /live/soon_detail, 6 to /live/record_detail, and 7
        // falls to the toast.
        switch (statusId) {
            case 1:
            case 2:
            case 3:
                RouterUtil.navStrActivity("/live/soon_detail", id);//直播预告详情
                break;
            case 4://直播中
                // The token is needed for the final URL request and the web view, so an empty
                // token ends the chain without any message.
                vm.getLiveToken().observe(activity, token -> {
                    if (TextUtils.isEmpty(token)) return;
                    vm.getPrivateKey(id, org).observe(activity, liveBroadcastAuth -> {
                        // An empty key means no access, so a toast is shown and the URL is never
                        // requested.
                        if (TextUtils.isEmpty(liveBroadcastAuth)) {
                            ToastUtils.showShort("无权访问");
                        } else {
                            vm.getLiveBroadcastUrl(id, liveBroadcastAuth, token).observe(activity, url -> {
                                RouterUtil.navigationVideoWebView(url, token);
                            });
                        }
                    });
                });
                break;
            case 5:
            case 6:
                RouterUtil.navStrActivity("/live/record_detail", id);//直播回看详情
                break;
            default:
                ToastUtils.showShort("无法查看");
                break;
        }
    }
}
