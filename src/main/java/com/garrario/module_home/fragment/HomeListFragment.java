/*
 * Home screen for one organisation. Its type and org id come from the fragment arguments; the id
 * seeds mCurrentOrgId, which, together with type, forms the request map for the view model. Each
 * HomeBean, whether preloaded by HomePreloadUtils or fetched, goes through setData. setData fills
 * the top bar, the list header (banner, notice marquee, three fixed entries, a grid of at most six
 * menu entries), the footer, and a flat list of activity and news sections. setData also builds
 * mOrgParam, which most navigations in switchMenu hand on. Event-bus messages and the org popup
 * change mCurrentOrgId and fetch again, and row clicks come back through the binder listener
 * interfaces.
 */
package com.garrario.module_home.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sunfusheng.marqueeview.MarqueeView;
import com.garrario.module_base.ListPopup;
import com.garrario.module_base.NavPageBean;
import com.garrario.module_base.adapter.interflow.CdzItemBinder;
import com.garrario.module_base.adapter.interflow.NoveltyItemBinder;
import com.garrario.module_base.base.BaseMultipleStatusFragment;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.InterflowBean;
import com.garrario.module_base.entity.home.NewsListBean;
import com.garrario.module_base.entity.home.SecondNavigationBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.service.HomePreloadUtils;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.StringUtil;
import com.garrario.module_base.view.popmenu.MenuTextPopup;
import com.garrario.module_base.widget.BannerIndicator;
import com.garrario.module_base.widget.BasePopupWindow;
import com.garrario.module_home.R;
import com.garrario.module_home.adapter.GridViewAdapter;
import com.garrario.module_home.adapter.ImageBannerAdapter;
import com.garrario.module_home.adapter.binder.EmptyItemBinder;
import com.garrario.module_home.adapter.binder.GetMoreItemBinder;
import com.garrario.module_home.adapter.binder.MoreItemBinder;
import com.garrario.module_home.adapter.binder.activity.ActivityItemBinder;
import com.garrario.module_home.adapter.binder.news.NewsListItemBinder;
import com.garrario.module_home.entity.GetMoreItemBean;
import com.garrario.module_home.entity.MoreItemBean;
import com.garrario.module_home.vm.HomeViewModel;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The router path lets other modules create this fragment by path. The listener interfaces route
 * clicks from every registered item binder and from pull-to-refresh back into this class.
 */
@Route(path = "/home/HomeListFragment")
public class HomeListFragment extends BaseMultipleStatusFragment<HomeViewModel> implements View.OnClickListener,
        ActivityItemBinder.ActClickListener, NewsListItemBinder.NewsClickListener,
        MoreItemBinder.MoreClickListener, NoveltyItemBinder.NoveltyListener,
        CdzItemBinder.CdzListener, OnRefreshListener, GetMoreItemBinder.GetMoreClickListener {

    /**
     * Organisation type. It is injected from the "type" argument, replaced by the
     * home_refresh_data event, put into each request map by getParameter, and copied into
     * UserNManager.
     */
    String type;

    /**
     * Injected org id. It is read only once, in initContentView, to seed mCurrentOrgId.
     */
    long parameter;

    /**
     * One adapter for every row. initItemBinder registers a binder per item class, and each row is
     * drawn by the binder registered for its object's class.
     */
    private BaseBinderAdapter mHomeAdapter;

    /**
     * Dimming view shown while the org switch popup is open. The popup's dismiss callback hides it
     * again.
     */
    private View mBgPop;
    private ImageView mIvArrow;
    private TextView mTvOrgName;
    private TextView mTvOrgType;

    /**
     * Header picture, shown only when the org header type is not 1. In that case the name and type
     * texts are hidden.
     */
    private ImageView mHeadBg;
    private ImageView mIvBack;
    /**
     * The header and footer views are created in initRecyclerView and added to the adapter once.
     * Later loads refill them in place.
     */
    private View mHeadView;
    private View mFootView;
    private Banner mBanner;
    private MarqueeView mTvMarqueeTwo;
    private GridView mGridView;
    private ViewPager mViewPager;
    private BannerIndicator mIndicator;

    /**
     * Icons of the three fixed entries. setColumns stores each entry's menu type as the view tag,
     * and onClick reads that tag.
     */
    private ImageView mIvRkOne;
    private ImageView mIvRkTwo;
    private ImageView mIvRkThree;
    private TextView mTvRkOne;
    private TextView mTvRkTwo;
    private TextView mTvRkThree;

    private LinearLayout mLayoutTop;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycler;

    /**
     * Row position to refresh when a "CDZ" event arrives. clickToDetail stores the item position
     * plus one, and discussClick stores the bean position unchanged.
     */
    private int mCurrentPosition;
    /**
     * Org whose data is requested. It starts as the injected parameter and is replaced by the
     * selected entry in setJoinOrgData, by both org events, and by a choice in the switch popup.
     */
    private long mCurrentOrgId;

    private HomeBean mHomeBean;
    private OrgParam mOrgParam;
    private CdzItemBinder mCdzItemBinder;
    /**
     * Joined organisations. This is null until setJoinOrgData runs, and the switch popup and arrow
     * need at least two entries.
     */
    private List<SecondNavigationBean.JoinOrgBean> mJoinOrgList;

    /**
     * Latest value emitted by the view model's novelty state. It is handed to the pending runnable
     * as the count to show.
     */
    private String mNumber;
    /**
     * Row update queued by collectLikeClick. It runs when the novelty state LiveData emits, and
     * the last one stored runs on every emission after that.
     */
    private Runnable runnable;

    /**
     * Stores "type" and the org id as "parameter", the keys the injector reads.
     */
    public static HomeListFragment getInstance( String type,long orgId) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putLong("parameter",orgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initStatusBar() {
        // Lets ImmersionBar pad the top background view for the status bar height so the title bar
        // sits below it.
        ImmersionBar.setTitleBar(mActivity, getViewById(R.id.iv_top_bg));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("=======homeList:onCreate");
        // Injection fills type and parameter from the arguments before type is written to the
        // shared UserNManager.
        ARouter.getInstance().inject(this);
        UserNManager.getUserNManager().setType(type);
    }

    @Override
    protected int getMultipleChildLayout() {
        return R.layout.home_fragment_list_test;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        // Injection is repeated here so parameter is filled before it seeds mCurrentOrgId below.
        ARouter.getInstance().inject(this);

        mCurrentOrgId = parameter;
        log("=======homeList:initContentView");
        // initTop and initRecyclerView must run before initLoadData. A preloaded HomeBean makes
        // setData run at once, and setData writes to the top bar, header and footer views created
        // here.
        initTop();

        mSmartRefreshLayout = getViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled. The list shows one response and never pages.
        mSmartRefreshLayout.setEnableLoadMore(false);

        initRecyclerView();
        initLoadData();
    }

    public void initRecyclerView() {
        mRecycler = getViewById(R.id.home);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        //屏蔽动画
        Objects.requireNonNull(mRecycler.getItemAnimator()).setChangeDuration(0);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // The header and footer are added before setAdapter, so they are part of the adapter from
        // the first layout.
        mHomeAdapter = new BaseBinderAdapter();
        // mRecycler is assigned before this call so the header inflates with the RecyclerView's
        // layout params without being attached to it.
        mHomeAdapter.addHeaderView(mHeadView = initHeadView());
        mHomeAdapter.addFooterView(mFootView = initFootView());
        // Binders must be registered before rows are set. A row whose class has no binder cannot
        // be drawn.
        initItemBinder();
        mRecycler.setAdapter(mHomeAdapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // action is a field of the base class. It is set to 1 for a pull-to-refresh here and to 0
        // for the first load in initLoadData.
        action = 1;
        requestSchoolData();
        // The refresh indicator is closed right away. The data request keeps running, and its
        // LiveData result later calls setData.
        refreshLayout.finishRefresh();
    }

    private void initTop() {
        mLayoutTop = getViewById(R.id.layout_top);
        getViewById(R.id.iv_type_search).setOnClickListener(this);

        mIvBack = getViewById(R.id.iv_back);
        mHeadBg = getViewById(R.id.iv_top_bg);
        mTvOrgName = getViewById(R.id.tv_org_name);
        mTvOrgType = getViewById(R.id.tv_org_type);
        mIvArrow = getViewById(R.id.iv_arrow);
        mBgPop = getViewById(R.id.bg_pop);
        mIvBack.setOnClickListener(this);
        mTvOrgName.setOnClickListener(this);
    }

    private View initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.home_list_fragment_head, mRecycler, false);
        mBanner = headView.findViewById(R.id.banner);

        mTvMarqueeTwo = headView.findViewById(R.id.marqueeView);

        mIvRkOne = headView.findViewById(R.id.iv_rk_one);
        mIvRkTwo = headView.findViewById(R.id.iv_rk_two);
        mIvRkThree = headView.findViewById(R.id.iv_rk_three);
        mTvRkOne = headView.findViewById(R.id.tv_rk_one);
        mTvRkTwo = headView.findViewById(R.id.tv_rk_two);
        mTvRkThree = headView.findViewById(R.id.tv_rk_three);

        mViewPager = headView.findViewById(R.id.viewPager);
        mGridView = headView.findViewById(R.id.gridView);
        mIndicator = headView.findViewById(R.id.indicator);

        headView.findViewById(R.id.tv_notice).setOnClickListener(this);
        mIvRkOne.setOnClickListener(this);
        mIvRkTwo.setOnClickListener(this);
        mIvRkThree.setOnClickListener(this);

        return headView;
    }

    private View initFootView() {
        return getLayoutInflater().inflate(R.layout.home_list_fragment_foot, mRecycler, false);
    }

    private void initItemBinder() {
        // Plain String rows are the placeholders that setActivityData and setNewsData add for an
        // empty section. MoreItemBean rows are section headings.
        mHomeAdapter.addItemBinder(String.class, new EmptyItemBinder());
        mHomeAdapter.addItemBinder(MoreItemBean.class, new MoreItemBinder().setMoreClickListener(this));
        mHomeAdapter.addItemBinder(GetMoreItemBean.class, new GetMoreItemBinder().setGetMoreClickListener(this));
        mHomeAdapter.addItemBinder(ActivityListBean.class, new ActivityItemBinder().setActClickListener(this));
        mHomeAdapter.addItemBinder(NewsListBean.class, new NewsListItemBinder().setNewsClickListener(this));
        mHomeAdapter.addItemBinder(NoveltyListBean.class, new NoveltyItemBinder(getActivity()).setNoveltyListener(this));
        // The CdzItemBinder is kept in a field so the "CDZ" event and the collect and like
        // callbacks can update its rows in place.
        mHomeAdapter.addItemBinder(CdzBean.class, mCdzItemBinder = new CdzItemBinder().setClickListener(this));
    }

    private void initLoadData() {
        action = 0;
        // The preloaded bean is used only if it is still cached. setData clears it afterwards, so
        // every later load goes to the network.
        if (HomePreloadUtils.getInstance().getHomeBean() == null) {
            requestSchoolData();
        } else {
            setData(HomePreloadUtils.getInstance().getHomeBean());
        }
        // The joined organisations for the switch list behind the org name, the same way.
        if (HomePreloadUtils.getInstance().getSecondNavBean() == null) {
            requestJoinOrgData();
        } else {
            setJoinOrgData(HomePreloadUtils.getInstance().getSecondNavBean());
        }
    }

    @Override
    protected void dataObserver() {
        log("=======homeList:dataObserver");
        // Sticky observation also delivers a page_nav posted before this fragment subscribed. The
        // first home tab to see a link takes it (null for the others and later ones), so it opens once.
        LiveEventBus.get("page_nav", NavPageBean.class).observeSticky(this, bean -> {
            if (bean != null) {
                LiveEventBus.get("page_nav").post(null);
            }
            RouterUtil.bannerNavActivity(getActivity(), bean, null);
        });

        // An org change from elsewhere replaces both org id and type, updates the shared type, and
        // fetches the home data for that pair.
        getEventMsg("home_refresh_data", (data) -> {
            EnterHomeParam param = (EnterHomeParam) data;
            if (param != null) {
                showBack(false);
                mCurrentOrgId = param.getOrgId();
                type = param.getType();
                LogUtils.e("BaseEventKey.HOME_REFRESH::::::::mCurrentOrgId:::::" + mCurrentOrgId);
                LogUtils.e("BaseEventKey.HOME_REFRESH::::::::type:::::" + type);
                UserNManager.getUserNManager().setType(type);
                requestSchoolData();
            }
        });

        getEventMsg("switch_single_school", (data) -> {
            EnterHomeParam param = (EnterHomeParam) data;
            if (param != null) {
                // The switch is ignored until the joined list has arrived, and it is also ignored
                // when that list is empty.
                if (mJoinOrgList == null || mJoinOrgList.isEmpty()) {
                    return;
                }

                long orgId = param.getOrgId();
                boolean isEq = false;
                for (SecondNavigationBean.JoinOrgBean orgBean : mJoinOrgList) {
                    if (orgBean.getOrgId() == orgId) {
                        isEq = true;
                        break;
                    }
                }

                if (!isEq) {
                    shortToast("不存在当前已加入的组织列表中");
                    return;
                }

                showBack(false);
                // No request is made for the org already shown. For example, with current org 5,
                // an event for 5 only calls showBack, while an event for 7 that is in the list
                // sets 7 and fetches.
                if (mCurrentOrgId != orgId) {
                    mCurrentOrgId = orgId;
                    requestSchoolData();
                }
            }
        });

        getEventMsg("CDZ", (data -> {
            CdzBean cdzBean = (CdzBean) data;
            // Updates the row at the position stored by clickToDetail or discussClick, using the
            // bean sent back in the event.
            mCdzItemBinder.upItem(cdzBean, mCurrentPosition);
        }));

        // Collect and like requests report through this LiveData. The stored count is set first
        // because the pending runnable passes it to the binder.
        mViewModel.getNoveltyStateLiveData().observe(this, number -> {
            mNumber = number;
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_type_search) {
            RouterUtil.navGuideActivity("home");
        } else if (id == R.id.iv_back) {
            showMorePopDialog(v, new MenuTextPopup.OnListener() {
                @Override
                public void onSelected(BasePopupWindow popupWindow, int position) {
                    if (position == 0) {
                        RouterUtil.navActivity("/me/community");
                    }
                }
            });
        } else if (id == R.id.tv_org_name) {
            showPop();
        } else if (id == R.id.tv_notice) {
            switchMenu(102, "");
        } else if (id == R.id.iv_rk_one || id == R.id.iv_rk_two || id == R.id.iv_rk_three) {
            if (v.getTag() == null) {
                return;
            }
            int menuType = (int) v.getTag();

            switchMenu(menuType, "");
        }
    }

    private void requestJoinOrgData() { //获取加入组织数据
        log("requestJoinOrgData");
        HomeListFragment homeListFragment = this;
        mViewModel.getJoinOrgData(getParameter()).observe(this, bean -> {
            homeListFragment.setJoinOrgData(bean);
        });
    }

    private void requestSchoolData() {
        log("requestSchoolData");
        HomeListFragment homeListFragment = this;
        mViewModel.getSchoolData(getParameter(), "multiState").observe(this, bean -> {
            homeListFragment.setData(bean);
        });
    }

    /**
     * The map is built at call time, so a request sends whatever mCurrentOrgId and type hold at
     * that moment. After the popup picks org 7, the refresh sends orgId 7.
     */
    private HashMap<String, Object> getParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("type", type);
        map.put("orgId", mCurrentOrgId);
        return map;
    }

    @Override
    public void moreClick(MoreItemBean item) {
        // News headings pass their configId and areaType through the four-argument switchMenu,
        // while activity and interflow headings pass only the title. Any other tag does nothing.
        switch (item.getTag()) {
            case "activity":
                switchMenu(3, item.getTitle());
                break;
            case "news":
                switchMenu(101, item.getTitle(), item.getConfigId(), item.getAreaType());
                break;
            case "interflow":
                switchMenu(18, item.getTitle());
                break;
        }
    }

    /**
     * In this method the int parameter type hides the String field type. A value of 0 toggles
     * collect and 1 toggles like, and any other value does nothing. The state before the click
     * picks the request: an already collected or liked bean gets a cancel, and the queued update
     * then passes "1"; otherwise an operate request is sent and "0" is passed. The update waits
     * for the novelty state emission.
     */
    @Override
    public void collectLikeClick(CdzBean bean, int type) {
        if (!showAuthDialog()) {
            return;
        }
        String id = bean.getId();
        if (type == 0) {
            if (CdzUtil.getCollectSelect(bean.getCollection())) {  //点击之前默认收藏状态&& 点击事件为取消收藏
                mViewModel.requestNoveltyOperateCancel(id, type);
                runnable = () -> {
                    mCdzItemBinder.upCollect(bean, mNumber, "1");
                };
            } else {
                mViewModel.requestNoveltyOperate(id, type);//未收藏进入这里
                runnable = () -> {
                    mCdzItemBinder.upCollect(bean, mNumber, "0");
                };
            }
        }
        else if (type == 1) {
            if (CdzUtil.getZanSelect(bean.getZan())) {
                mViewModel.requestNoveltyOperateCancel(id, type);
                runnable = () -> {
                    mCdzItemBinder.upLike(bean, mNumber, "1");
                };
            } else {
                mViewModel.requestNoveltyOperate(id, type);//未点赞进入这里
                runnable = () -> {
                    mCdzItemBinder.upLike(bean, mNumber, "0");
                };
            }
        }
    }

    @Override
    public void clickToDetail(NoveltyListBean noveltyItem) {
        // Novelty rows store their position one lower than the adapter needs, so one is added
        // here. discussClick uses the CdzBean position as it is.
        mCurrentPosition = noveltyItem.getPosition() + 1;
        totNovelty(noveltyItem.getNoveltyId());
    }

    @Override
    public void discussClick(CdzBean bean) {
        mCurrentPosition = bean.getPosition();
        totNovelty(bean.getId());
    }

    @Override
    public void shareClick(CdzBean bean) {
        if (!showAuthDialog()) {
            return;
        }
        // The share is recorded with the view model under code 3 before the share sheet opens.
        mViewModel.shareDetails(bean.getId(), 3);
        CdzUtil.shareNovelty(mContext, bean);
    }

    @Override
    public void newsClick(NewsListBean bean) {
        if (!showAuthDialog()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("title", bean.getTopTitle());
        // mOrgParam exists only after setData has run at least once. The news id and section title
        // travel in its map.
        mOrgParam.setMapParam(map);
        RouterUtil.navActivity("/publishnews/details", mOrgParam);
    }

    @Override
    public void actClick(ActivityListBean act) {
        if (!showAuthDialog()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("actId", act.getId());
        RouterUtil.navActivity("/publish/ACT_DETAIL", mOrgParam.setMapParam(map));
    }

    private void totNovelty(String noveltyId) {
        if (!showAuthDialog()) {
            return;
        }

        RouterUtil.navNoveltyActivity(noveltyId, "0");
    }

    /**
     * The arrow appears only with two or more orgs, the same limit showPop checks. A non-empty
     * list marks the user as interested, and the first entry flagged selected becomes
     * mCurrentOrgId, though no request is made here; the next request uses that id. The preloaded
     * navigation bean is cleared either way, so it is used once.
     */
    private void setJoinOrgData(SecondNavigationBean bean) {
        log("setJoinOrgData");
        mJoinOrgList = bean.getIndexAddCommunityList();

        mIvArrow.setVisibility(mJoinOrgList == null || mJoinOrgList.size() < 2 ? View.GONE : View.VISIBLE);

        if (mJoinOrgList == null || mJoinOrgList.isEmpty()) {
            //do nothing
        } else {
            int size = mJoinOrgList.size();
            UserNManager.getUserNManager().setInterested(true);
            for (int i = 0; i < size; i++) {
                SecondNavigationBean.JoinOrgBean orgBean = mJoinOrgList.get(i);
                if (orgBean.isSelect()) {
                    mCurrentOrgId = orgBean.getOrgId();
                    break;
                }
            }
        }

        HomePreloadUtils.getInstance().setSecondNavBean(null);
    }

    /**
     * Header type 1 shows the org title and subtitle as text, each passed through
     * StringUtil.ConverString with 11, and hides the picture. Any other type hides the texts,
     * keeping their space, and loads headPicture with Glide.
     */
    private void setData(HomeBean homeBean) {
        log("setData");
        mHomeBean = homeBean;
        if (mHomeBean.getOrgHeader().headType == 1) {
            mTvOrgName.setVisibility(View.VISIBLE);
            mTvOrgType.setVisibility(View.VISIBLE);
            mHeadBg.setVisibility(View.GONE);

            //无头部 图片
            mTvOrgName.setText(StringUtil.ConverString(mHomeBean.getOrgHeader().headMianTitle, 11));
            mTvOrgType.setText(StringUtil.ConverString(mHomeBean.getOrgHeader().headSubTitle, 11));

        } else {
            mTvOrgName.setVisibility(View.INVISIBLE);
            mTvOrgType.setVisibility(View.INVISIBLE);
            mHeadBg.setVisibility(View.VISIBLE);

            //有头部
            Glide.with(this).load(mHomeBean.getOrgHeader().headPicture).into(mHeadBg);
        }

        // mOrgParam is rebuilt on each load from the new community id and org id. The org values
        // are then published to UserNManager before the header, footer and list are filled.
        mOrgParam = new OrgParam(mHomeBean.getCommunityId(), mHomeBean.getOrgId());
        UserNManager.getUserNManager().setType(mHomeBean.getType());
        UserNManager.getUserNManager().setCommunityId(mHomeBean.getCommunityId());
        UserNManager.getUserNManager().setCommunityName(mHomeBean.getCommunityName());
        UserNManager.getUserNManager().setManage(mHomeBean.isIsManage());
        UserNManager.getUserNManager().setOrgId(mHomeBean.getOrgId());
        UserNManager.getUserNManager().setLocalOrgId(mHomeBean.getBrandId());
        setHeadData();
        setFootData(mHomeBean.getOrgFooter());
        setHomeData();

        // Clearing the preload cache makes the next initLoadData request fresh data instead of
        // showing this bean again.
        HomePreloadUtils.getInstance().setHomeBean(null);
    }

    private String formatOrgType(String orgType) {
        if ("shanghui".equals(orgType)) {
            return "商   会";
        } else if ("xiehui".equals(orgType)) {
            return "协   会";
        } else if ("xiaoyou".equals(orgType)) {
            return "校友联谊会";
        } else if ("sidonghui".equals(orgType)) {
            return "私董会";
        } else if ("read".equals(orgType)) {
            return "读书会";
        } else if ("jia".equals(orgType)) {
            return "宗亲会";
        }
        return "";
    }

    /**
     * The popup needs at least two orgs. Each entry is a pair of display name and org id, and the
     * current id is passed to the builder.
     */
    private void showPop() {
        if (mJoinOrgList == null || mJoinOrgList.size() < 2) {
            return;
        }
        mIvArrow.setSelected(true);
        List<Object[]> list = new ArrayList<>();
        for (SecondNavigationBean.JoinOrgBean bean : mJoinOrgList) {
            list.add(new Object[]{bean.getGname(), bean.getOrgId()});
        }
        new ListPopup.Builder(mContext, mCurrentOrgId)
                .setList(list)
                .setListener(new ListPopup.OnListener() {
                    @Override
                    public void onSelected(String text, Object data) {
                        long orgId = (long) data;
                        // Choosing the org already shown does nothing. Otherwise the new id is
                        // stored and published, and autoRefresh starts the refresh, which calls
                        // onRefresh and requests data with the new id.
                        if (orgId == mCurrentOrgId) {
                            return;
                        }

                        mCurrentOrgId = orgId;
                        mTvOrgName.setText(text);
                        UserNManager.getUserNManager().setOrgId(orgId);
                        mSmartRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void dismiss() {
                        mIvArrow.setSelected(false);
                        mBgPop.setVisibility(View.GONE);
                    }
                }).showAsDropDown(mTvOrgName);
        // The dimming view is shown after the popup opens, and the popup's dismiss callback hides
        // it again.
        mBgPop.setVisibility(View.VISIBLE);
    }

    public void showMorePopDialog(View v, MenuTextPopup.OnListener listener) {
        DialogUtils.showHomeMenuPopup(getContext(), v, listener);
    }

    /**
     * The header view is made visible only if it was INVISIBLE. The four sections are then
     * refilled from mHomeBean.
     */
    private void setHeadData() {
        log("setHomeData");
        // A header hidden with GONE stays hidden here.
        if (mHeadView.getVisibility() == View.INVISIBLE) {
            mHeadView.setVisibility(View.VISIBLE);
        }

        setBanner();
        setNotice();
        setColumns();
        setMenuList();
    }

    /**
     * When there is no banner info or picture list, the banner keeps whatever it showed before.
     * Each clicked banner item is cast to NavPageBean and opened with the current mOrgParam.
     */
    private void setBanner() {
        HomeBean.IndexBannerInfoListBean info = mHomeBean.getIndexBannerInfoList();
        if (info == null) {
            return;
        }
        List list = info.getPicture();

        if (list == null) {
            return;
        }
        mBanner.setAdapter(new ImageBannerAdapter(list))
                .setIndicator(new CircleIndicator(mContext))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorWidth((int) BannerUtils.dp2px(8), (int) BannerUtils.dp2px(8))
                .setOnBannerListener((data, position) -> {
                    if (!showAuthDialog()) {
                        return;
                    }

                    NavPageBean bean = (NavPageBean) data;
                    RouterUtil.bannerNavActivity(getActivity(), bean, mOrgParam);
                });

        // Autoplay starts here. onSupportVisible and onSupportInvisible later restart and stop it
        // as the tab is shown and hidden.
        mBanner.start();
    }

    /**
     * The marquee lines follow the order of the notice list, so a clicked position indexes the
     * same list.
     */
    private void setNotice() {
        HomeBean.NoticeInfoBean info = mHomeBean.getNoticeInfo();
        if (info == null) {
            return;
        }
        List<String> notices = new ArrayList<>();
        List<HomeBean.NoticeInfoBean.ListBean> list = info.getList();

        if (list == null || list.isEmpty()) {
            // With no notices, one placeholder line is shown, and the click handler below returns
            // early because the list is empty.
            notices.add("暂无公告");
        } else {
            for (HomeBean.NoticeInfoBean.ListBean bean : info.getList()) {
                notices.add(bean.getContent());
            }
        }

        mTvMarqueeTwo.setTypeface(Typeface.DEFAULT_BOLD);
        mTvMarqueeTwo.startWithList(notices);
        mTvMarqueeTwo.setOnItemClickListener((position, textView) -> {
            if (!showAuthDialog()) {
                return;
            }
            if (list == null || list.isEmpty()) {
                return;
            }
            // Code 103 passes the notice id in the title argument, and switchMenu forwards it to
            // the notice detail.
            switchMenu(103, list.get(position).getId());
        });
    }

    /**
     * 前三个固定入口：图标、名称和菜单类型
     */
    private void setColumns() {
        List<HomeBean.IndexKingKongInfoListBean> list = mHomeBean.getIndexFixKingKongList();
        if (list == null) {
            return;
        }

        int size = list.size();

        // Only indexes 0 to 2 are used, so entries beyond three are ignored. With fewer than three
        // entries, the remaining slots keep their previous icon, text and tag.
        for (int i = 0; i < size; i++) {
            HomeBean.IndexKingKongInfoListBean item = list.get(i);
            int menuType = item.getMenuType();
            String name = item.getName();

            if (i == 0) {
                PhotoUtil.loadImgDefault(mIvRkOne, item.getIcon(), DiskCacheStrategyEnum.ALL);
                mIvRkOne.setTag(menuType);
                mTvRkOne.setText(name);

            } else if (i == 1) {
                PhotoUtil.loadImgDefault(mIvRkTwo, item.getIcon(), DiskCacheStrategyEnum.ALL);
                mIvRkTwo.setTag(menuType);
                mTvRkTwo.setText(name);

            } else if (i == 2) {
                PhotoUtil.loadImgDefault(mIvRkThree, item.getIcon(), DiskCacheStrategyEnum.ALL);
                mIvRkThree.setTag(menuType);
                mTvRkThree.setText(name);
            }
        }
    }


    private void setMenuList() {
        List<HomeBean.KingKongInfo> list = mHomeBean.getKingkongs();
        if (list == null) {
            return;
        }

        // The grid is capped at six entries. For example, nine menus from the server show as the
        // first six.
        if (list.size() > 6) {
            list = mHomeBean.getKingkongs().subList(0, 6);
        }

        mGridView.setAdapter(new GridViewAdapter(mActivity, list, (item) -> {
            // menuType arrives as a string and is parsed here. A non-numeric value throws
            // NumberFormatException when the item is clicked.
            switchMenu(Integer.parseInt(item.menuType), item.name, item.configId, item.areaType);
        }));
    }

    /**
     * The content sections become one flat row list. Only menuType "12" (activity) and "22" (news)
     * are turned into rows, and other types are skipped.
     */
    private void setHomeData() {
        log("setHomeData");

        List<Object> list = new ArrayList<>();
        log("mHomeBean.getContents()::::" + mHomeBean.getContents());
        if (mHomeBean.getContents() != null && mHomeBean.getContents().size() > 0) {
            List<HomeBean.ContentsListBean> beanList = mHomeBean.getContents();
            for (HomeBean.ContentsListBean bean : beanList) {
                if (bean.menuType.equals("12")) { //活动
                    list.addAll(setActivityData(bean));
                } else if (bean.menuType.equals("22")) { //新闻
                    list.addAll(setNewsData(bean));
                }
            }
        }

        // setList replaces all rows. A response with no contents therefore clears the list,
        // leaving only the header and footer.
        mHomeAdapter.setList(list);
    }

    /**
     * The untyped section data is serialised to JSON and parsed back as a typed list of
     * ActivityListBean.
     */
    private List<Object> setActivityData(HomeBean.ContentsListBean bean) {
        List<ActivityListBean> list = GsonUtils.fromJson(GsonUtils.toJson(bean.data), new TypeToken<List<ActivityListBean>>() {
        }.getType());
        List<Object> dataList = new ArrayList<>();

        // Each section is a heading row followed by its items, or by one placeholder string when
        // there are none. Two activities give three rows. The heading's flag tells whether items
        // exist.
        dataList.add(new MoreItemBean(bean.title, "activity", !list.isEmpty()));
        if (list.isEmpty()) {
            dataList.add("暂无");
        } else {
            dataList.addAll(list);
        }
        return dataList;
    }

    private List<Object> setNewsData(HomeBean.ContentsListBean bean) {
        List<NewsListBean> list = GsonUtils.fromJson(GsonUtils.toJson(bean.data), new TypeToken<List<NewsListBean>>() {
        }.getType());
        List<Object> dataList = new ArrayList<>();
        // The news heading also carries configId and areaType, which moreClick passes on to the
        // news list screen.
        dataList.add(new MoreItemBean(bean.title, "news", !list.isEmpty(), bean.configId, bean.areaType));
        if (list.isEmpty()) {
            dataList.add("暂无");
        } else {
            for (NewsListBean news : list) {
                // Each news item keeps its section title, which newsClick later sends as the
                // detail page title.
                news.setTopTitle(bean.title);
            }

            dataList.addAll(list);
        }
        return dataList;
    }

    //获取交流会数据项
    private List<Object> setInterflowData(InterflowBean bean) {
        List<NoveltyListBean> list = bean.getList();
        List<Object> dataList = new ArrayList<>();
        dataList.add(new MoreItemBean(bean.getTitle(), bean.getSign(), !list.isEmpty()));
        if (list.isEmpty()) {
            dataList.add("暂无");
        } else {
            for (NoveltyListBean novelty : list) {
                dataList.add(novelty);
            }
        }
        return dataList;
    }

    /**
     * With no footer info, the footer keeps its previous content.
     */
    private void setFootData(HomeBean.OrgFooter item) {
        if (item == null) {
            return;
        }

        // Footer type 1 shows text. An empty line becomes INVISIBLE so its space is kept, and the
        // picture is removed with GONE.
        if (item.footType == 1) {
            if (!TextUtils.isEmpty(item.footContent1)) {
                mFootView.findViewById(R.id.main_title).setVisibility(View.VISIBLE);
                ((TextView) mFootView.findViewById(R.id.main_title)).setText(item.footContent1);
            } else {
                mFootView.findViewById(R.id.main_title).setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(item.footContent2)) {
                mFootView.findViewById(R.id.sub_title).setVisibility(View.VISIBLE);
                ((TextView) mFootView.findViewById(R.id.sub_title)).setText(item.footContent2);
            } else {
                mFootView.findViewById(R.id.sub_title).setVisibility(View.INVISIBLE);
            }

            mFootView.findViewById(R.id.main_pic).setVisibility(View.GONE);

        } else {
            // Any other footer type shows only the picture. Both text lines are removed, and an
            // empty picture URL leaves an invisible placeholder.
            mFootView.findViewById(R.id.main_title).setVisibility(View.GONE);
            mFootView.findViewById(R.id.sub_title).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.footPicture)) {
                PhotoUtil.loadImgDefault(mFootView.findViewById(R.id.main_pic), item.footPicture, DiskCacheStrategyEnum.ALL);
                mFootView.findViewById(R.id.main_pic).setVisibility(View.VISIBLE);
            } else {
                mFootView.findViewById(R.id.main_pic).setVisibility(View.INVISIBLE);
            }

        }
    }

    private void scrollPlay() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("Play")
                            && (position < firstVisibleItem || position > lastVisibleItem
                            && getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            && !GSYVideoManager.isFullState(getActivity())) {
                        GSYVideoManager.releaseAllVideos();
                        mHomeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Maps a menu code to a route. Most routes get mOrgParam with a map of the code and title, and
     * codes with no case do nothing. mOrgParam must already exist from setData for every route
     * that uses it.
     */
    private void switchMenu(int menuType, String title) {
        if (!showAuthDialog()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        switch (menuType) {
            case 0:
            case 1:
            case 7:
            case 8:
            case 9:
            case 10:
                map.put("menuType", String.valueOf(menuType));
                map.put("title", title);
                mOrgParam.setMapParam(map);
                RouterUtil.navActivity("/home/org_introduction", mOrgParam);
                break;
            case 2: //校友会
                map.put("title", title);
                mOrgParam.setMapParam(map);
                RouterUtil.navActivity("/home/alumni_org", mOrgParam);
                break;
            case 30:
                map.put("menuType", String.valueOf(menuType));
                map.put("title", title);
                mOrgParam.setMapParam(map);
                RouterUtil.navActivity("/home/home_branch_list", mOrgParam);
                break;
            case 3: //活动
            case 12: //活动
                map.put("menuType", String.valueOf(menuType));
                map.put("title", title);
                mOrgParam.setMapParam(map);
                RouterUtil.navActivity("/publish/act_list_new", mOrgParam);

                break;
            case 14: //分享
            case 17://邀请入会 ，分享
                RouterUtil.navShareInviate(mHomeBean.getCommunityName(), mHomeBean.getCommunityIcon(), mHomeBean.getOrgId());
                break;
            case 15: //申请(列表中)
                map.put("enter", "0");
                // The apply page also receives the current type on mOrgParam, and the map marks
                // entry "0".
                mOrgParam.setType(getType());
                RouterUtil.navActivity("/home/ApplyOrgNew", mOrgParam.setMapParam(map));
                break;
            case 16: //本地组织
                // The local org page gets a new OrgParam with the brand id in place of the org id.
                RouterUtil.navActivity("/home/localOrg",
                        new OrgParam(mOrgParam.getCommunityId(), mHomeBean.getBrandId()));
                break;
            case 18: //交流会
                map.put("menuType", String.valueOf(menuType));
                map.put("title", title);
                mOrgParam.setMapParam(map);
                RouterUtil.navActivity("/publish/novelty_list", mOrgParam);
                break;
            case 19:
            case 20:
            case 22: //新闻
            case 101://新闻
                map.put("menuType", String.valueOf(menuType));
                map.put("title", title);
                mOrgParam.setMapParam(map);
                RouterUtil.navActivity("/publish/news_type_list", mOrgParam);
                break;
            case 21:
            case 24:
                map.put("menuType", String.valueOf(menuType));
                map.put("title", title);
                mOrgParam.setMapParam(map);
                RouterUtil.navActivity("/publish/novelty_list", mOrgParam);
                break;
            case 23:
                RouterUtil.navActivity("/publish/notice_list", mOrgParam);
                break;
            case 25:
                RouterUtil.navActivity("/home/ApplyManager", mOrgParam);
                break;
            case 26:
                map.put("menuType", String.valueOf(menuType));
                map.put("title", title);
                mOrgParam.setMapParam(map);
                RouterUtil.navActivity("/publish/demand_type_list", mOrgParam);
                break;
            case 4:
                RouterUtil.navActivity("/live/main_list", mOrgParam);
                break;
            case 102:
                RouterUtil.navActivity("/publish/notice_list", mOrgParam);
                break;
            case 103: //通知公告list详情
                // For code 103 the title argument holds the notice id supplied by setNotice.
                RouterUtil.toNoticeDetail(title);
                break;
            default:
                break;
        }
    }

    /**
     * Only news codes 101 and 22 pass configId and areaType along, and the club list (30) its menu's
     * id, configId, as menuId; other codes fall back to the two-argument version.
     */
    private void switchMenu(int menuType, String title, String configId, String areaType) {
        if (!showAuthDialog()) {
            return;
        }
        if (menuType == 101 || menuType == 22 || menuType == 30) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("menuType", String.valueOf(menuType));
            map.put("title", title);
            map.put("configId", configId);
            map.put("areaType", areaType);
            map.put("menuId", configId);
            mOrgParam.setMapParam(map);
            RouterUtil.navActivity(menuType == 30 ? "/home/home_branch_list" : "/publish/news_type_list", mOrgParam);
        } else {
            switchMenu(menuType, title);
        }
    }

    /**
     * Banner and marquee restart whenever the tab becomes visible, and the shared org id is reset
     * to this fragment's org. The null check covers the time before initHeadView has created the
     * views.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor(R.color.navBarColor).init();
        if (mBanner != null) {
            mBanner.start();
            mTvMarqueeTwo.startFlipping();
        }
        UserNManager.getUserNManager().setOrgId(mCurrentOrgId);
    }

    /**
     * Video playback, banner autoplay and marquee flipping stop while the tab is hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        GSYVideoManager.onPause();
        if (mBanner != null) {
            mBanner.stop();
            mTvMarqueeTwo.stopFlipping();
        }
    }

    /**
     * All videos are released and the banner is destroyed with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

    /**
     * This works like moreClick but uses the second title. News always goes through the
     * two-argument switchMenu, so, for example, "news" opens the news list without configId or
     * areaType.
     */
    @Override
    public void getMoreClick(GetMoreItemBean item) {
        switch (item.getTag()) {
            case "activity":
                switchMenu(3, item.getSecondTitle());
                break;
            case "news":
                switchMenu(101, item.getSecondTitle());
                break;
            case "interflow":
                switchMenu(18, item.getSecondTitle());
                break;
        }
    }

    /**
     * 始终允许继续操作
     **/
    private boolean showAuthDialog() {
        return true;
    }

    private void showBack(boolean visible) {
    }


}
