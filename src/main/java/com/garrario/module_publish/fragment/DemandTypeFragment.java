/*
 * Shows a paged list of demand entries that three filter menus (category, release time and
 * processing state) can narrow, each dropping down in a shared popup below the sort bar. ARouter
 * injection sets type, orgId and from; when from is empty the menu options are requested and the
 * sort bar is shown. List pages and menu data arrive through two LiveData streams observed in
 * dataObserver. Choosing a popup item stores its value as a current filter id and reloads the list
 * from page 1. popType tells setArrow, getTypeList and the item listener which menu is open.
 */
package com.garrario.module_publish.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.adapter.DemandInfoAdapter;
import com.garrario.module_publish.adapter.DemandPopListAdapter;
import com.garrario.module_publish.entity.DemandInfoBean;
import com.garrario.module_publish.entity.DemandMenu;
import com.garrario.module_publish.vm.DemandViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述： 需求fragment展示
 */
@Route(path = "/publish/demand_list")
public class DemandTypeFragment extends BaseListFragment<DemandViewModel, DemandInfoBean> implements View.OnClickListener {
    /**
     * Package-private rather than private so the injector in the same package can assign it; sent
     * as supplier in every list request.
     */
    @Autowired
    String type;
    /**
     * When non-empty, list requests filter by this organization; when empty or null, they filter
     * by the current user as publisher.
     */
    @Autowired
    String orgId;
    /**
     * Any non-empty value hides the sort bar and skips the menu request.
     */
    @Autowired
    String from;
    private TextView tvClass, tvTimeUp, tvStatus;
    private ImageView imageViewArrowClass;
    private ImageView imageViewArrowTime;
    private ImageView imageViewArrowStatus;
    private LinearLayout linearLayoutClassHeader;
    private LinearLayout linearLayoutTimeHeader;
    private LinearLayout linearLayoutStatusHeader;

    private RecyclerView recyclerViewPop;
    private PopupWindow pop;
    private DemandPopListAdapter mSortsListAdapter;
    public static final int POP_TYPE_CLASS = 0;//分类
    public static final int POP_TYPE_TIME = 1;//时间
    public static final int POP_TYPE_STATUS = 2;//状态
    /**
     * Set in showPop before the arrows and the list change, and read again when an item is
     * clicked.
     */
    private int popType = POP_TYPE_CLASS;
    private LinearLayout relativeLayoutSorts;
    /**
     * Start empty and are replaced only by non-null lists from the menu response, so a popup
     * opened before the menu arrives, or when from is set, shows no options.
     */
    private List<DemandMenu.MenuVL> classPopData = new ArrayList<>();
    private List<DemandMenu.MenuVL> timePopData = new ArrayList<>();
    private List<DemandMenu.MenuVL> statusPopData = new ArrayList<>();
    private List<DemandInfoBean> mDemandInfoBeanList = new ArrayList<>();
    /**
     * Copied from the menu response and stays 0 until one arrives.
     */
    public int isAddOrg = 0;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Has to run before from and orgId are read, because only this injection sets those
        // fields.
        ARouter.getInstance().inject(this);
        // Headers are bound even when the sort bar is hidden, so the click handler and the arrow
        // resets can use them in either case.
        initPopHeader(getView());
        if (TextUtils.isEmpty(from)) {
            requestMenu();
            getView().findViewById(R.id.sort_app_bar).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.sort_app_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_demand_type_fragment;
    }

    @Override
    protected BaseQuickAdapter<DemandInfoBean, BaseViewHolder> getAdapter() {
        return new DemandInfoAdapter();
    }

    private void requestMenu() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        // orgId is put as it stands, so a null orgId goes out as a null value.
        map.put("userId", UserNManager.getUserNManager().getUserId());
        mViewModel.requestDemandMenu(map);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each page sends its records to setData and its hasMore value to setTotalPage; the log
        // line prints the whole page object.
        mViewModel.pageListMutableLiveData().observe(this, pageList -> {
            LogUtils.e("dataObserver::::::pageList:::::" + pageList);
            setData(pageList.getRecordList());
            setTotalPage(pageList.getHasMore());
        });
        mViewModel.demandMenuMutableLiveData().observe(this, menu -> {
            if (menu.getClassifyId() != null) {
                classPopData = menu.getClassifyId();
            }
            if (menu.getReleaseTime() != null) {
                timePopData = menu.getReleaseTime();
            }
            if (menu.getProcessState() != null) {
                statusPopData = menu.getProcessState();
            }
            // Copied every time a menu arrives, unlike the three lists, which change only when
            // non-null.
            isAddOrg = menu.isAddOrg();
        });
    }

    @Override
    protected void lazyLoad() {
        // Unlike refresh and load more, this does not call the base implementation before
        // requesting.
        requestdemandList();
    }

    @Override
    protected void refreshData(int currentPage) {
        super.refreshData(currentPage);
        requestdemandList();
    }

    @Override
    protected void loadMoreData(int currentPage) {
        super.loadMoreData(currentPage);
        requestdemandList();
    }

    private void requestdemandList() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("pageIndex", page);
        // The page size is sent as the string "10", not a number.
        objectHashMap.put("pageSize", "10");
        // The organization view and the personal view exclude each other: when orgId is set, no
        // publisherId is sent.
        if (!TextUtils.isEmpty(orgId)) {
            objectHashMap.put("orgId", orgId);
        } else {
            objectHashMap.put("publisherId", UserNManager.getUserNManager().getUserId());
        }
        // All three filters go out on every request and are 0 until a popup item is chosen.
        objectHashMap.put("classifyId", currentClassId);
        objectHashMap.put("releaseTime", currentTimeId);
        objectHashMap.put("processState", currentStatusId);
        objectHashMap.put("supplier", type);

        mViewModel.requestDemandList(objectHashMap);
    }

    private void initPopHeader(View view) {
        imageViewArrowClass = view.findViewById(R.id.imageView_arrow_class);
        imageViewArrowTime = view.findViewById(R.id.imageView_arrow_time);
        imageViewArrowStatus = view.findViewById(R.id.imageView_arrow_status);
        tvClass = view.findViewById(R.id.tv_class);
        tvTimeUp = view.findViewById(R.id.tv_time_up);
        tvStatus = view.findViewById(R.id.tv_status);
        relativeLayoutSorts = view.findViewById(R.id.relativeLayout_sorts);
        linearLayoutClassHeader = view.findViewById(R.id.linearLayout_class_header);
        linearLayoutClassHeader.setOnClickListener(this);
        linearLayoutTimeHeader = view.findViewById(R.id.linearLayout_time_header);
        linearLayoutTimeHeader.setOnClickListener(this);
        linearLayoutStatusHeader = view.findViewById(R.id.linearLayout_status_header);
        linearLayoutStatusHeader.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // A tap on any header while the popup is open only closes it, even if the tap is on
        // another menu, so switching menus takes a second tap.
        if (i == R.id.linearLayout_class_header) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            } else {
                showPop(POP_TYPE_CLASS);
            }
        } else if (i == R.id.linearLayout_time_header) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            } else {
                showPop(POP_TYPE_TIME);
            }
        } else if (i == R.id.linearLayout_status_header) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            } else {
                showPop(POP_TYPE_STATUS);
            }
        } else if (i == R.id.view_blank) {
            pop.dismiss();
        }
    }

    private void showPop(int type) {
        // popType is set first because setArrow and the item listener both read it.
        popType = type;
        setArrow();
        // The popup and its two-column grid are built on first use and then reused for all three
        // menus.
        if (pop == null) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.publish_demand_pop, null);
            pop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Every dismissal, whether from a header tap, the blank area or an item choice,
            // returns all three headers to their idle look.
            pop.setOnDismissListener(() -> resetArrow());

            recyclerViewPop = inflate.findViewById(R.id.recyclerView_sorts);
            inflate.findViewById(R.id.view_blank).setOnClickListener(this);
            recyclerViewPop.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        // Comes after recyclerViewPop is assigned, because the first call attaches the adapter to
        // that view.
        initSortAdapter();
        mSortsListAdapter.setList(getTypeList(type));
        if (!pop.isShowing()) {
            // Anchored to relativeLayoutSorts, so the popup opens directly below the filter
            // headers.
            pop.showAsDropDown(relativeLayoutSorts);
        }

    }

    private List<DemandMenu.MenuVL> getTypeList(int type) {
        // An unknown type falls back to the category list.
        if (type == POP_TYPE_CLASS) {
            return classPopData;
        } else if (type == POP_TYPE_TIME) {
            return timePopData;
        } else if (type == POP_TYPE_STATUS) {
            return statusPopData;
        }
        return classPopData;
    }

    /**
     * Highlights only the header for popType with an up arrow, bold black text and the open
     * background; the final else covers the status menu and any other value.
     */
    private void setArrow() {
        if (popType == POP_TYPE_CLASS) {
            imageViewArrowClass.setImageResource(R.mipmap.ic_up_arrow);
            linearLayoutClassHeader.setBackgroundResource(R.drawable.shape_rectangle_0);
            tvClass.setTextColor(getActivity().getColor(R.color.black));
            tvClass.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (popType == POP_TYPE_TIME) {
            imageViewArrowTime.setImageResource(R.mipmap.ic_up_arrow);
            linearLayoutTimeHeader.setBackgroundResource(R.drawable.shape_rectangle_0);
            tvTimeUp.setTextColor(getActivity().getColor(R.color.black));
            tvTimeUp.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            imageViewArrowStatus.setImageResource(R.mipmap.ic_up_arrow);
            linearLayoutStatusHeader.setBackgroundResource(R.drawable.shape_rectangle_0);
            tvStatus.setTextColor(getActivity().getColor(R.color.black));
            tvStatus.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Resets all three headers, not just the open one, so it works whichever menu was shown.
     */
    private void resetArrow() {
        imageViewArrowClass.setImageResource(R.mipmap.ic_down_arrow);
        imageViewArrowTime.setImageResource(R.mipmap.ic_down_arrow);
        imageViewArrowStatus.setImageResource(R.mipmap.ic_down_arrow);
        linearLayoutClassHeader.setBackgroundResource(R.color.page_color_FFF3F3F3);
        linearLayoutTimeHeader.setBackgroundResource(R.color.page_color_FFF3F3F3);
        linearLayoutStatusHeader.setBackgroundResource(R.color.page_color_FFF3F3F3);
        tvClass.setTextColor(getActivity().getColor(R.color.color_text_333333));
        tvTimeUp.setTextColor(getActivity().getColor(R.color.color_text_333333));
        tvStatus.setTextColor(getActivity().getColor(R.color.color_text_333333));
        tvClass.setTypeface(Typeface.DEFAULT);
        tvTimeUp.setTypeface(Typeface.DEFAULT);
        tvStatus.setTypeface(Typeface.DEFAULT);
    }

    private void initSortAdapter() {
        // Created once, and the listener reads popType at click time, so one adapter serves the
        // category, time and status menus.
        if (mSortsListAdapter == null) {
            mSortsListAdapter = new DemandPopListAdapter();

            mSortsListAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (popType == POP_TYPE_CLASS) {
                    DemandMenu.MenuVL item = (DemandMenu.MenuVL) adapter.getItem(position);
                    tvClass.setText(item.getLabel());
                    currentClassId = item.getValue();
                } else if (popType == POP_TYPE_TIME) {
                    DemandMenu.MenuVL item = (DemandMenu.MenuVL) adapter.getItem(position);
                    tvTimeUp.setText(item.getLabel());
                    currentTimeId = item.getValue();
                } else if (popType == POP_TYPE_STATUS) {
                    DemandMenu.MenuVL item = (DemandMenu.MenuVL) adapter.getItem(position);
                    tvStatus.setText(item.getLabel());
                    currentStatusId = item.getValue();
                }
                // The new filter id is already stored; the list reloads from the first page as a
                // first load does. The dismiss below then resets the header styles.
                page = 1;
                refreshData(0);
                mRecyclerView.refreshDrawableState();
                pop.dismiss();
            });
            recyclerViewPop.setAdapter(mSortsListAdapter);
        }
    }

    private void testData() {
        // Adds six beans titled 需求中心0 through 需求中心5 to mDemandInfoBeanList.
        for (int i = 0; i < 6; i++) {
            DemandInfoBean demandInfoBean = new DemandInfoBean();
            demandInfoBean.setTitle("需求中心" + i);
            mDemandInfoBeanList.add(demandInfoBean);
        }
    }

    /**
     * 选中的分类
     */
    private int currentClassId = 0;
    /**
     * 选中的时间筛选
     */
    private int currentTimeId = 0;
    /**
     * 选中的状态筛选
     */
    private int currentStatusId = 0;

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        // Every child view of a row navigates, because there is no view id check; the item id is
        // sent as a string inside the map parameter of a new OrgParam.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", String.valueOf(getItemData().getId()));
        OrgParam orgParam = new OrgParam();
        orgParam.setMapParam(stringObjectHashMap);
        RouterUtil.navActivity("/publishdemand/details", orgParam);
    }

    /**
     * Hands a list straight to the base class without going through the request path.
     */
    public void setDataList(List<DemandInfoBean> dataList) {
        setData(dataList);
    }
}
