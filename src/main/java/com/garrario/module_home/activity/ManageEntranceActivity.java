/*
 * Shows a management menu for one community, which arrives through ARouter's "parameter" extra.
 * The menu is a header with the community's icon and name above five fixed text entries.
 * getAdapter creates the header and keeps its views, and initData later fills them and sets the
 * list. Only the notice entry navigates anywhere, passing the same community on; the other entries
 * show a "not yet open" toast.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.adapter.ManageEntranceAdapter;
import com.garrario.module_home.vm.ManagerViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理入口
 */
@Route(path = "/home/ManageEntrance")
public class ManageEntranceActivity extends BaseListLifecycleActivity<ManagerViewModel, String> {
    @Autowired(name = "parameter")
    CommunityBean parameter;
    private ImageView mIvOrgImg;
    private TextView mTvOrgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so parameter is already set if the base class's
        // onCreate goes on to reach initData.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseQuickAdapter<String, BaseViewHolder> getAdapter() {
        ManageEntranceAdapter adapter = new ManageEntranceAdapter();
        // Inflating against mRecyclerView with attachToRoot false gives the header that parent's
        // layout params, while the adapter alone attaches it.
        View view = getLayoutInflater().inflate(R.layout.home_manage_entrance_head, mRecyclerView, false);
        adapter.addHeaderView(view);
        // These header views are written in initData, so initData must not run before getAdapter
        // has assigned them.
        mIvOrgImg = view.findViewById(R.id.iv_org_img);
        mTvOrgName = view.findViewById(R.id.tv_org_name);
        return adapter;
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<String> list = new ArrayList<>();
        // Requires parameter to be non-null, so the activity must be opened with a "parameter"
        // extra that parses to a CommunityBean.
        PhotoUtil.loadImgDefault(mIvOrgImg, parameter.getIcon());
        mTvOrgName.setText(parameter.getName());
        // itemClick maps positions 0 to 4 to these entries in exactly this order, so reordering
        // here changes what each tap does.
        list.add("加入审核");
        list.add("内容审核");
        list.add("应用管理");
        list.add("公告管理");
        list.add("群二维码");
        setData(list);
        setEnable(true, false);
    }

    @ColorInt
    @Override
    protected int bgColor() {
        return ContextCompat.getColor(mContext, R.color.page_color_FFF0F0F0);
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemClick(adapter, view, position);
        // Positions 0–2 and 4 only toast; position 3 (公告管理) forwards the current community to the
        // notice-creation route.
        switch (position) {
            case 0:
            case 1:
            case 2:
                shortToast("暂无开放");
                break;
            case 3:
                RouterUtil.navActivity("/publish/noticeCreate", parameter);

                break;
            case 4:
                shortToast("暂无开放");
                break;
        }
    }

    @Override
    protected String getContentTitle() {
        return "管理入口";
    }
}
