package com.garrario.module_publish.util;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.DemandMenu;
import com.garrario.module_publish.repository.DemandRepository;

import java.util.HashMap;

/**
 * The publish icon of a list's title bar (publish_demand_list_title) with the demand list's member
 * check: the user's standing in the organisation, as the demand menu gives it (1 a member, -1 an
 * application waiting, 0 not joined), decides whether the form at path opens.
 */
public class PublishIcon {

    public static void bind(Activity page, OrgParam org, String path) {
        // the demand list's search has no place on these lists
        page.findViewById(R.id.iv_right_img).setVisibility(View.GONE);
        page.findViewById(R.id.iv_publish).setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orgId", org.getOrgId());
            map.put("userId", UserNManager.getUserNManager().getUserId());
            new DemandRepository().requestDemandMenu(map).subscribeWith(new RxSubscriber<DemandMenu>() {
                @Override
                public void onSuccess(DemandMenu menu) {
                    switch (menu.isAddOrg()) {
                        case 1:
                            RouterUtil.navActivity(path);
                            break;
                        case -1:
                            ToastUtils.showShort("您的加入组织申请正在审核中，请耐心等待");
                            break;
                        case 0:
                            DialogUtils.confirmCancelDialog(page, "", "您尚未加入该组织，需要完善资料", "马上完善", "我再想想", () -> {
                                HashMap<String, Object> enter = new HashMap<>();
                                enter.put("enter", "0");
                                org.setType(UserNManager.getUserNManager().getType());
                                RouterUtil.navActivity("/home/ApplyOrgNew", org.setMapParam(enter));
                            });
                            break;
                    }
                }
            });
        });
    }
}
