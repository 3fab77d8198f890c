/*
 * Shows one organization's home page as a single list: a header with a banner, a four-column menu
 * grid and a notice marquee, then activity, news and novelty sections, each headed by a "more"
 * row. initData takes the orgId from the injected parameter, and refreshPagerData asks
 * HomeViewModel for a HomeBean. setData copies that bean into UserNManager and mHomeBean, builds
 * mOrgParam, and fills the header and the list. Clicks reported by the item binders open other
 * routes, passing mOrgParam along. Collect and like taps store a pending runnable, which the
 * novelty-state observer runs with the count it receives.
 */
package com.garrario.module_home.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sunfusheng.marqueeview.MarqueeView;
import com.garrario.module_base.NavPageBean;
import com.garrario.module_base.adapter.interflow.CdzItemBinder;
import com.garrario.module_base.adapter.interflow.NoveltyItemBinder;
import com.garrario.module_base.base.BaseListBinderActivity;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.entity.home.ActivityBean;
import com.garrario.module_base.entity.home.CompanyPost;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.InterflowBean;
import com.garrario.module_base.entity.home.NewsBean;
import com.garrario.module_base.entity.home.NewsListBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.widget.GridItemDecoration;
import com.garrario.module_home.R;
import com.garrario.module_home.adapter.ImageBannerAdapter;
import com.garrario.module_home.adapter.binder.EmptyItemBinder;
import com.garrario.module_home.adapter.binder.MenuItemBinder;
import com.garrario.module_home.adapter.binder.MoreItemBinder;
import com.garrario.module_home.adapter.binder.activity.ActivityItemBinder;
import com.garrario.module_home.adapter.binder.activity.ActivityWcBean;
import com.garrario.module_home.adapter.binder.activity.ActivityWcItemBinder;
import com.garrario.module_home.adapter.binder.news.NewsListItemBinder;
import com.garrario.module_home.dialog.SHuiVerifyDialog;
import com.garrario.module_home.entity.MoreItemBean;
import com.garrario.module_home.vm.HomeViewModel;
import com.xuexiang.xui.utils.DensityUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * initData dereferences `parameter` at once, so callers of this route must supply the "parameter"
 * extra.
 */
@Route(path = "/home/localOrg")
public class LocalOrgActivity extends BaseListBinderActivity<HomeViewModel> implements
        View.OnClickListener, MenuItemBinder.MenuListener, ActivityItemBinder.ActClickListener,
        NewsListItemBinder.NewsClickListener, MoreItemBinder.MoreClickListener,
        NoveltyItemBinder.NoveltyListener, CdzItemBinder.CdzListener {


    private Banner mBanner;
    private MarqueeView mTvMarqueeTwo;

    // injected by ARouter from the "parameter" extra
    OrgParam parameter;

    /**
     * Copied from parameter in initData and sent as "orgId" with every page request.
     */
    private long mOrgId;
    /**
     * Adapter of the header's menu grid; setMenuList replaces its contents on each load.
     */
    private BaseBinderAdapter mMenuAdapter;

    /**
     * Taken from getType() in initData and sent as "type" in the page request.
     */
    private String type;
    /**
     * Built from the loaded HomeBean's communityId and orgId, not from `parameter`; it stays null
     * until the first setData.
     */
    private OrgParam mOrgParam;

    /**
     * The main list mixes String placeholders, MoreItemBean headers, ActivityWcBean, NewsListBean,
     * NoveltyListBean and CdzBean rows. Each class that setHomeData adds needs a binder registered
     * here.
     */
    @Override
    protected void addItemBinder(BaseBinderAdapter adapter) {
        // Strings are the placeholder rows that setHomeData inserts for empty sections.
        adapter.addItemBinder(String.class, new EmptyItemBinder());

        adapter.addItemBinder(MoreItemBean.class, new MoreItemBinder().setMoreClickListener(this));
        ActivityWcItemBinder actItemBinder = new ActivityWcItemBinder(mContext);
        // The listener goes on the inner ActivityItemBinder, because that binder is the one that
        // reports actClick.
        actItemBinder.getActivityItemBinder().setActClickListener(this);
        adapter.addItemBinder(ActivityWcBean.class, actItemBinder);

        adapter.addItemBinder(NewsListBean.class, new NewsListItemBinder().setNewsClickListener(this));

        adapter.addItemBinder(NoveltyListBean.class, new NoveltyItemBinder(this).setNoveltyListener(this));
        // Kept in a field so that the "CDZ" event and collectLikeClick can update CdzBean rows in
        // place.
        mSpdfItemBinder = new CdzItemBinder().setClickListener(this);
        adapter.addItemBinder(CdzBean.class, mSpdfItemBinder);
        // The header views created here (mBanner, mTvMarqueeTwo, mMenuAdapter) are the ones
        // setHeadData later fills.
        mHeadView = initHeadView();
        adapter.setHeaderView(mHeadView);
        adapter.setFooterView(LayoutInflater.from(mContext).inflate(R.layout.base_line_10dp, mRecyclerView, false));
        setEnable(true, false);
    }

    private View mHeadView;

    /**
     * Inflates the header, routes notice taps to onClick, and sets up the menu as a four-column
     * grid with 15dp spacing.
     */
    private View initHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_activity_local_test, mRecyclerView, false);
        mBanner = view.findViewById(R.id.banner);
        view.findViewById(R.id.tv_notice).setOnClickListener(this);
        mTvMarqueeTwo = view.findViewById(R.id.marqueeView);

        RecyclerView mRecy = view.findViewById(R.id.menu);
        mRecy.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecy.addItemDecoration(new GridItemDecoration(4, DensityUtils.dp2px(15), true));
        mMenuAdapter = menuItemBinder();
        mRecy.setAdapter(mMenuAdapter);
        return view;
    }

    private BaseBinderAdapter menuItemBinder() {
        BaseBinderAdapter adapter = new BaseBinderAdapter();
        adapter.addItemBinder(HomeBean.IndexKingKongInfoListBean.class, new MenuItemBinder().setMenuListener(this));
        return adapter;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // type and mOrgId must be set before refreshPagerData, because getParameter reads both.
        type = getType();
        mOrgId = parameter.getOrgId();
        refreshPagerData();
    }

    @Override
    protected void retryData() {
        refreshPagerData();
    }

    @Override
    protected void dataObserver() {
        // Runs the runnable that the last collect or like tap left, after first storing the
        // returned count in mNumber for that runnable to read. Emissions are ignored while no tap
        // has set a runnable.
        mViewModel.getNoveltyStateLiveData().observe(this, number -> {
            if (runnable != null) {
                mNumber = number;
                runnable.run();
            }
        });

        // Any emission of the add-chamber result reloads the whole page, so menu flags and header
        // data are fetched again.
        mViewModel.getAddChamberLiveData().observe(this, o -> refreshPagerData());

        // A "CDZ" event carries an updated CdzBean, which is pushed into the matching row through
        // mSpdfItemBinder.
        getEventMsg("CDZ", o -> {
            CdzBean item = (CdzBean) o;
            mSpdfItemBinder.upItem(item, 0);
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_notice) {
            RouterUtil.navActivity("/publish/notice_list", mOrgParam);
        }
    }

    private void refreshPagerData() {
        // The fetched HomeBean is delivered to setData; retryData uses the same path.
        this.mViewModel.getSchoolData(getParameter(), "multiState").observe(this, this::setData);
    }

    /**
     * Request body: the repository's userId together with the type and orgId stored in initData.
     */
    private HashMap<String, Object> getParameter() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", mViewModel.mRepository.getUserId());
        param.put("type", type);
        param.put("orgId", mOrgId);
        return param;
    }

    private HomeBean mHomeBean;

    /**
     * Writes the org's type, community, manage flag, org id and brand id into UserNManager before
     * anything else, then keeps the bean for the click handlers. The header and list are filled
     * last, from mHomeBean.
     */
    private void setData(HomeBean homeBean) {
        UserNManager.getUserNManager().setType(homeBean.getType());
        UserNManager.getUserNManager().setCommunityId(homeBean.getCommunityId());
        UserNManager.getUserNManager().setCommunityName(homeBean.getCommunityName());
        UserNManager.getUserNManager().setManage(homeBean.isIsManage());
        UserNManager.getUserNManager().setOrgId(homeBean.getOrgId());
        UserNManager.getUserNManager().setLocalOrgId(homeBean.getBrandId());
        // The "管理" right title is only set when isManage is true; nothing here clears it on a
        // later load.
        if (homeBean.isIsManage()) {
            setRightTitleText("管理");
        }
        setContentTitle(homeBean.getCommunityName());

        mHomeBean = homeBean;
        // Every route opened from this page takes this OrgParam, so it reflects the org the server
        // returned.
        mOrgParam = new OrgParam(mHomeBean.getCommunityId(), mHomeBean.getOrgId());

        setHeadData();
        setHomeData();
    }

    private void setHeadData() {
        setBanner();
        setMenuList();
        setNotice();
    }

    //轮播图数据
    private void setBanner() {
        HomeBean.IndexBannerInfoListBean banner = mHomeBean.getIndexBannerInfoList();
        // If the banner block or its picture list is missing, the banner keeps whatever it showed
        // before.
        if (banner == null) {
            return;
        }
        final List<HomeBean.IndexBannerInfoListBean.PictureBean> list = banner.getPicture();
        if (list == null) {
            return;
        }
        mBanner.setAdapter(new ImageBannerAdapter((List) list))
                .setIndicator(new CircleIndicator(mContext))
                .setIndicatorGravity(1)
                .setOnBannerListener((data, position) -> {
                    // Taps on an uncertified org open the activation dialog instead of navigating.
                    if (!showAuthDialog()) {
                        return;
                    }
                    // Each banner item is treated as a NavPageBean, which decides where the tap
                    // leads.
                    RouterUtil.bannerNavActivity(this, (NavPageBean) data, mOrgParam);
                });
        mBanner.start();
    }

    //公告
    private void setNotice() {
        HomeBean.NoticeInfoBean notice = mHomeBean.getNoticeInfo();
        if (notice == null) {
            return;
        }
        List<String> array = new ArrayList<>();
        final List<HomeBean.NoticeInfoBean.ListBean> list = notice.getList();

        // An empty or missing notice list shows one placeholder line, so the marquee always has
        // text.
        if (list == null || list.isEmpty()) {
            array.add("暂无公告");
        } else {
            for (HomeBean.NoticeInfoBean.ListBean itemBean : notice.getList()) {
                array.add(itemBean.getContent());
            }
        }
        mTvMarqueeTwo.setTypeface(Typeface.DEFAULT_BOLD);
        mTvMarqueeTwo.startWithList(array);
        mTvMarqueeTwo.setOnItemClickListener((position, textView) -> {
            if (!showAuthDialog()) {
                return;
            }
            // Blocks taps on the placeholder line, which has no notice behind it. Otherwise
            // marquee positions match list indexes, since `array` was built in list order.
            if (list == null || list.isEmpty()) {
                return;
            }
            RouterUtil.toNoticeDetail(list.get(position).getId());
        });
    }

    //菜单列表
    private void setMenuList() {
        List<HomeBean.IndexKingKongInfoListBean> menu = mHomeBean.getIndexKingKongInfoList();
        // A null menu leaves the grid as it was.
        if (menu == null) {
            return;
        }
        mMenuAdapter.setList(menu);
    }

    private void setHomeData() {
        // component and each section's list must be non-null, since the section builders call
        // getList().isEmpty() directly.
        HomeBean.ComponentBean component = mHomeBean.getComponent();

        List<Object> list = new ArrayList<>();
        List<Object> actList = setActivityData(component.getActivity());
        List<Object> newsList = setNewsData(component.getNews());
        List<Object> interList = setInterflowData(component.getInterflow());

        // The sections appear in a fixed order: activities, then news, then novelty posts.
        list.addAll(actList);
        list.addAll(newsList);
        list.addAll(interList);
        mAdapter.setList(list);
    }

    //活动列表数据
    private List<Object> setActivityData(ActivityBean activity) {
        final List<ActivityListBean> list = activity.getList();
        List<Object> actList = new ArrayList<>();
        // The third argument is true only when the section has items. moreClick later switches on
        // the item's tag ("activity", "news", "interflow").
        actList.add(new MoreItemBean(activity.getTitle(), activity.getSign(), !list.isEmpty()));
        // All activities go into one ActivityWcBean row, whereas news items each get their own
        // row.
        actList.add(list.isEmpty() ? "暂无活动" : new ActivityWcBean(list));
        return actList;
    }

    //新闻列表数据
    private List<Object> setNewsData(NewsBean news) {
        final List<NewsListBean> list = news.getList();
        List<Object> newsList = new ArrayList<>();

        newsList.add(new MoreItemBean(news.getTitle(), news.getSign(), !list.isEmpty()));
        if (list.isEmpty()) {
            newsList.add("暂无新闻");
        } else {
            // Each news item becomes its own row, bound by NewsListItemBinder.
            newsList.addAll(list);
        }
        return newsList;
    }

    //动态列表数据
    private List<Object> setInterflowData(InterflowBean interflow) {
        final List<NoveltyListBean> list = interflow.getList();
        List<Object> interList = new ArrayList<>();
        interList.add(new MoreItemBean(interflow.getTitle(), interflow.getSign(), !list.isEmpty()));
        if (list.isEmpty()) {
            interList.add("暂无动态");
        } else {
            // Each post is followed by its CdzBean action row from CdzUtil.getCdz. For example, 3
            // posts give 1 header row and 6 more rows.
            for (NoveltyListBean itemBean : list) {
                interList.add(itemBean);
                interList.add(CdzUtil.getCdz(itemBean));
            }
        }
        return interList;
    }

    /**
     * A certificationStatus of 0 shows a confirm dialog whose accept button opens
     * /home/ApplyManager, and the method returns false. Any other status returns true, so the
     * caller goes on.
     */
    private boolean showAuthDialog() {
        if (mHomeBean.getCertificationStatus() == 0) {
            DialogUtils.confirmCancelDialog(mContext, "该组织尚未认证，需申请系统管理员进行激活", "",
                    "马上申请", "我再想想", () -> {
                        RouterUtil.navActivity("/home/ApplyManager", mOrgParam);
                    });
            return false;
        }
        return true;
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    /**
     * Tags other than the three listed do nothing.
     */
    @Override
    public void moreClick(MoreItemBean item) {
        String tag = item.getTag();
        switch (tag) {
            case "activity":
                RouterUtil.navActivity("/publish/act_list", mOrgParam);
                break;
            case "news":
                RouterUtil.navActivity("/publish/news_type_list", mOrgParam);
                break;
            case "interflow":
                RouterUtil.navActivity("/publish/novelty_list", mOrgParam);
                break;
            default:
                break;
        }
    }

    @Override
    public void clickToDetail(NoveltyListBean item) {
        toNovelty(item.getNoveltyId());
    }

    private void toNovelty(String id) {
        RouterUtil.navNoveltyActivity(id, "0");
    }

    /**
     * The last count delivered by the novelty-state LiveData; the pending runnable reads it when
     * it runs.
     */
    private String mNumber;

    /**
     * type 0 handles collect and type 1 handles like; other values do nothing. A selected state
     * sends a cancel request and a later "1" update; an unselected state sends an operate request
     * and a later "0" update. The row only changes once the observer receives the count.
     */
    @Override
    public void collectLikeClick(CdzBean item, int type) {
        String id = item.getId();
        if (type == 0) {
            if (CdzUtil.getCollectSelect(item.getCollection())) {
                mViewModel.requestNoveltyOperateCancel(id, type);
                runnable = () -> mSpdfItemBinder.upCollect(item, mNumber, "1");
            } else {
                mViewModel.requestNoveltyOperate(id, type);
                runnable = () -> mSpdfItemBinder.upCollect(item, mNumber, "0");
            }
        } else if (type == 1) {
            if (CdzUtil.getZanSelect(item.getZan())) {
                mViewModel.requestNoveltyOperateCancel(id, type);
                runnable = () -> mSpdfItemBinder.upLike(item, mNumber, "1");
            } else {
                mViewModel.requestNoveltyOperate(id, type);
                runnable = () -> mSpdfItemBinder.upLike(item, mNumber, "0");
            }
        }
    }

    @Override
    public void discussClick(CdzBean item) {
        toNovelty(item.getId());
    }

    @Override
    public void shareClick(CdzBean item) {
        // The share is recorded with the view model, then CdzUtil opens the share UI for the item.
        mViewModel.shareDetails(item.getId(), 3);
        CdzUtil.shareNovelty(mContext, item);
    }

    /**
     * Pending row update for the latest collect or like tap; each tap replaces it.
     */
    private Runnable runnable;
    private CdzItemBinder mSpdfItemBinder;

    @Override
    public void newsClick(NewsListBean bean) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", bean.getId());
        param.put("title", bean.getTopTitle());
        // The news id and top title travel with the org params to the detail route.
        RouterUtil.navActivity("/publishnews/details", mOrgParam.setMapParam(param));
    }

    @Override
    public void actClick(ActivityListBean item) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("actId", item.getId());
        RouterUtil.navActivity("/publish/ACT_DETAIL", mOrgParam.setMapParam(param));
    }

    @Override
    public void menuClick(HomeBean.IndexKingKongInfoListBean item) {
        // Dispatches on menuType. 7 opens the org introduction page. 8 does the same once the user
        // has joined; otherwise it shows the join dialog. 9 and 10 open the branch list. Types 18,
        // 21 and 24 and types 19 and 22 share their targets. Unlisted types do nothing.
        int type = item.getMenuType();
        switch (type) {
            case 7:
                startActivity(item);
                break;
            case 8:
                if(item.isIsAdd()){
                    startActivity(item);
                }else {
                    shoDialog(item.getQiyeCommunityPostList(),
                            item.getShanghuiCommunityPostList(), item.getMenuType(), item.getId());
                }
                break;
            case 9:
            case 10:
                RouterUtil.navActivity("/home/branch_clubs_list", mOrgParam.setMapParam(getBranchMap(item)));
                break;
            case 11:
                RouterUtil.navActivity("/live/main_list", mOrgParam);
                break;
            case 12:
                RouterUtil.navActivity("/publish/act_list", mOrgParam);
                break;
            case 13:
                ToastUtils.showShort("暂不开放");
                break;
            case 14:
            case 17:
                RouterUtil.navShareInviate(mHomeBean.getCommunityName(), mHomeBean.getCommunityIcon(), mHomeBean.getOrgId());
                break;
            case 18:
            case 21:
            case 24:
                RouterUtil.navActivity("/publish/novelty_list", mOrgParam);
                break;
            case 19:
            case 22:
                RouterUtil.navActivity("/publish/news_type_list", mOrgParam);
                break;
            case 20:
                RouterUtil.navActivity("/publish/notice_list", mOrgParam);
                break;
            default:
                break;
        }
    }

    /**
     * Id and menu type are sent as strings, as startActivity also does.
     */
    private HashMap<String, Object> getBranchMap(HomeBean.IndexKingKongInfoListBean item) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("menuId", String.valueOf(item.getId()));
        param.put("menuType", String.valueOf(item.getMenuType()));
        param.put("title", item.getName());
        return param;
    }

    /**
     * The menu type and name go into mOrgParam before it is passed to /home/org_introduction.
     */
    private void startActivity(HomeBean.IndexKingKongInfoListBean item) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("menuType", String.valueOf(item.getMenuType()));
        param.put("title", item.getName());
        mOrgParam.setMapParam(param);
        RouterUtil.navActivity("/home/org_introduction", mOrgParam);
    }

    /**
     * Checks the dialog input in a fixed order: company name, then company post, then commerce
     * post (only for leaders). Each failed check shows a toast and returns before dismiss, so the
     * dialog stays open for correction. For example, a company name of "A" fails the length check
     * of at least 2 characters.
     */
    private void shoDialog(List<CompanyPost> qiyeList, List<CompanyPost> shanghuiList, int menuType, int menuId) {
        new SHuiVerifyDialog.Builder(mContext)
                .setList(qiyeList, shanghuiList)
                .setListener((dialog, companyName,
                              postId,
                              customPost,
                              isLeader,
                              commercePostId,
                              customCommercePost) -> {
                    if (TextUtils.isEmpty(companyName)) {
                        shortToast("请输入企业名称");
                        return;
                    }
                    if (companyName.length() < 2) {
                        shortToast("至少输入两个字符企业名称");
                        return;
                    }
                    if (TextUtils.isEmpty(postId)) {
                        shortToast("请选择企业职务");
                        return;
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    // The "NO" post id means a custom post, so the typed text is sent in place of
                    // an id.
                    if (postId.equals("NO")) {
                        if (TextUtils.isEmpty(customPost)) {
                            shortToast("请输入企业职务");
                            return;
                        }
                        params.put("custormCompanyPostName", customPost);
                    } else {
                        params.put("companyPostId", postId);
                    }
                    // Commerce post fields are only required and sent when isLeader is true.
                    if (isLeader) {
                        if (TextUtils.isEmpty(commercePostId)) {
                            shortToast("请选择商会职务");
                            return;
                        }
                        if (commercePostId.equals("NO")) {
                            if (TextUtils.isEmpty(customCommercePost)) {
                                shortToast("请输入商会职务");
                                return;
                            } else {
                                params.put("custormCommercePost", customCommercePost);
                            }
                        } else {
                            params.put("commercePost", commercePostId);
                        }
                    }
                    // The dialog is dismissed only after every check passes; then the shared
                    // fields are added and sent.
                    dialog.dismiss();
                    params.put("menuType", menuType);
                    params.put("menuId", menuId);
                    params.put("companyName", companyName);
                    params.put("isLeader", isLeader);
                    params.put("orgId", mHomeBean.getOrgId());
                    mViewModel.postAddCommerce(params);
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mBanner is null until the header has been built; the marquee comes from the same header,
        // so it shares the check.
        if (mBanner != null) {
            mBanner.start();
            mTvMarqueeTwo.startFlipping();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any video playing in the list rows while the page is hidden.
        GSYVideoManager.onPause();
        if (mBanner != null) {
            mBanner.stop();
            mTvMarqueeTwo.stopFlipping();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video players along with the banner when the page is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (mBanner != null) {
            mBanner.destroy();
        }
    }
}
