/*
 * Shows a school's personnel as a sectioned list whose content depends on allDataBean, which
 * ARouter injects in onCreate. The bean's type picks the adapter, layout manager and data
 * together. An empty type or "lead" uses SchoolOrgAdapter with leader groups, and "tree" uses
 * SchoolTreeOrgAdapter with organization names. Both kinds of data are flattened into
 * SchoolPersonnelSection rows, with a header for each group followed by its members. Tapping a
 * child view of a non-header row opens a PersonInfoDialog for that row's LeadBean.ListBean.
 */
package com.garrario.module_home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_home.adapter.SchoolOrgAdapter;
import com.garrario.module_home.adapter.SchoolTreeOrgAdapter;
import com.garrario.module_home.dialog.PersonInfoDialog;
import com.garrario.module_home.entity.LeadBean;
import com.garrario.module_home.entity.SchoolOverviewBean;
import com.garrario.module_home.entity.SchoolPersonnelSection;
import com.garrario.module_home.vm.OrgViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/SchoolOrg")
public class  SchoolOrgFragment extends BaseListFragment<OrgViewModel, SchoolPersonnelSection> {
    /**
     * 由ARouter从参数中注入
     */
    SchoolOverviewBean.AllDataBean allDataBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAdapter, lazyLoad and LayoutManager all read allDataBean, so it has to be filled here
        // first.
        ARouter.getInstance().inject(this);
    }
    /**
     * adapter
     */
    @Override
    protected BaseQuickAdapter<SchoolPersonnelSection, BaseViewHolder> getAdapter() {
        // An empty type is handled like "lead"; a type that is neither "lead" nor "tree" reaches
        // the final return and yields null.
        if(TextUtils.isEmpty(allDataBean.getType())){
            return new SchoolOrgAdapter();
        }else{
            if(allDataBean.getType().equals("lead")){
                return new SchoolOrgAdapter();
            }else if(allDataBean.getType().equals("tree")){
                return new SchoolTreeOrgAdapter();
            }
        }
        return null;
    }
    /**
     * 根据不同的类型设置不同的数据
     */
    @Override
    protected void lazyLoad() {
        // Loads the sections matching the type chosen in getAdapter, so the rows fit the adapter
        // in use.
        if(TextUtils.isEmpty(allDataBean.getType())){
            setData(setLeadData(allDataBean.getLead()));
        }else{
            if(allDataBean.getType().equals("lead")){
                setData(setLeadData(allDataBean.getLead()));
            }
            if(allDataBean.getType().equals("tree")){
                setData(setTreeData(allDataBean.getTree().getList()));
            }
        }
    }
    @Override
    protected RecyclerView.LayoutManager LayoutManager() {
        // An empty type keeps the base layout manager, "lead" uses a 3-column grid, and "tree"
        // uses a 2-column grid with two extra 15 arguments.
        if(TextUtils.isEmpty(allDataBean.getType())){
            return super.LayoutManager();
        }else{
            if(allDataBean.getType().equals("lead")){
                return  getGridManager(3);
            }else if(allDataBean.getType().equals("tree")){
                return  getGridManager(2,15,15);
            }
        }
        return null;
    }
    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        SchoolPersonnelSection item = mAdapter.getData().get(position);
        // Header rows are skipped; only member rows open the person dialog.
        if(!item.isHeader()){
            LeadBean.ListBean listBean= (LeadBean.ListBean) item.getObject();
            new PersonInfoDialog.Builder(mContext).setGravity(Gravity.CENTER).setListBean(listBean).show();
        }
    }
    /**
     * 构建领导数据
     */
    private List<SchoolPersonnelSection> setLeadData(List<LeadBean> list) {
        List<SchoolPersonnelSection> sectionList = new ArrayList<>();
        // Null or empty input gives an empty list rather than null, so setData always receives a
        // list.
        if (list == null || list.isEmpty())
            return sectionList;
        for (LeadBean leadBean : list) {
            // Example: two LeadBeans with 2 and 3 members produce 7 rows in the order header, 2
            // members, header, 3 members.
            sectionList.add(new SchoolPersonnelSection(true,leadBean.getTitle()));
            for (LeadBean.ListBean listBean : leadBean.getList()) {
                sectionList.add(new SchoolPersonnelSection(false,listBean));
            }
        }
        return sectionList;
    }
    /**
     * 构建树组织数据
     *
     */
    private List<SchoolPersonnelSection> setTreeData(List<SchoolOverviewBean.AllDataBean.TreeBean.TreeListBean> list) {
        List<SchoolPersonnelSection> sectionList = new ArrayList<>();
        if (list == null || list.isEmpty())
            return sectionList;
        for (SchoolOverviewBean.AllDataBean.TreeBean.TreeListBean treeListBean : list) {
            sectionList.add(new SchoolPersonnelSection(true,treeListBean.getName()));
            // Each name in getItoName becomes a child row that holds a String instead of a
            // LeadBean.ListBean.
            for (String name :  treeListBean.getItoName()) {
                sectionList.add(new SchoolPersonnelSection(false,name));
            }
        }
        return sectionList;
    }
}
