/*
 * Shows an organization home screen built from one HomeBean, which HomeViewModel fetches with the
 * user id, type and org id taken from the injected parameter. The list header holds a banner, a
 * notice marquee, three fixed shortcut icons and paged menu grids. The body holds activity, news
 * and interflow sections, each a MoreItemBean header followed by items or a placeholder string.
 * Each tap that opens another screen passes showAuthDialog first, and most route through
 * switchMenu codes with mOrgParam, which is rebuilt on each load.
 */
package com.garrario.module_home.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.InterflowBean;
import com.garrario.module_base.entity.home.NewsBean;
import com.garrario.module_base.entity.home.NewsListBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.util.StringUtil;
import com.garrario.module_base.widget.BannerIndicator;
import com.garrario.module_home.R;
import com.garrario.module_home.adapter.ImageBannerAdapter;
import com.garrario.module_home.adapter.KingAdapter;
import com.garrario.module_home.adapter.MenuAdapter;
import com.garrario.module_home.adapter.binder.EmptyItemBinder;
import com.garrario.module_home.adapter.binder.MoreItemBinder;
import com.garrario.module_home.adapter.binder.activity.ActivityItemBinder;
import com.garrario.module_home.adapter.binder.activity.ActivityWcBean;
import com.garrario.module_home.adapter.binder.activity.ActivityWcItemBinder;
import com.garrario.module_home.adapter.binder.news.NewsListItemBinder;
import com.garrario.module_home.entity.MoreItemBean;
import com.garrario.module_home.vm.HomeViewModel;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/home/SearchHome")
public class SearchHomeActivity extends BaseListBinderActivity<HomeViewModel> implements View.OnClickListener,
    ActivityItemBinder.ActClickListener, NewsListItemBinder.NewsClickListener,
    MoreItemBinder.MoreClickListener, NoveltyItemBinder.NoveltyListener,
    CdzItemBinder.CdzListener {

  private Banner mBanner;

  private MarqueeView mTvMarqueeTwo;

  private ViewPager mViewPager;

  private BannerIndicator mIndicator;

  /**
   * Fixed shortcut icons; setColumns stores each entry's menuType as the view tag, and onClick
   * passes that tag to switchMenu.
   */
  private ImageView mIvRkOne, mIvRkTwo, mIvRkThree;

  private TextView mTvRkOne, mTvRkTwo, mTvRkThree, mTvNotice;

  /**
   * Request type copied from parameter and sent as "type" in getParameter.
   */
  private String type;

  private HomeBean mHomeBean;

  /**
   * Built in setData from the loaded community and org ids, and passed to most navigations;
   * several of them give it a new map param before routing.
   */
  private OrgParam mOrgParam;

  private View mHeadView;

  /**
   * Pending card update set by collectLikeClick and run each time the novelty-state LiveData
   * emits.
   */
  private Runnable runnable;

  /**
   * Latest value from the novelty-state LiveData, read by the runnable when it runs.
   */
  private String mNumber;

  private long mOrgId;

  /**
   * Binder for the CdzBean rows, kept so that like, collect and CDZ-event updates can refresh rows
   * through it.
   */
  private CdzItemBinder mSpdfItemBinder;

  /**
   * Adapter position of the CdzBean row to refresh when a CDZ event arrives; set in discussClick
   * and clickToDetail.
   */
  private int mCurrentPosition;

  /**
   * Package-private so the route injector in this package can assign it from the "parameter"
   * extra; initData reads it.
   */
  OrgParam parameter;

  /**
   * Maps each item class the list may hold to its binder: String rows are the empty-section
   * placeholders, MoreItemBean rows are the section headers, and the rest are section items. The
   * header view is inflated here, so the banner, marquee and shortcut fields exist before any data
   * arrives.
   */
  @Override
  protected void addItemBinder(BaseBinderAdapter adapter) {
    adapter.addItemBinder(String.class, new EmptyItemBinder());
    adapter.addItemBinder(MoreItemBean.class, new MoreItemBinder().setMoreClickListener(this));
    ActivityWcItemBinder activityWcItemBinder = new ActivityWcItemBinder(mContext);
    activityWcItemBinder.getActivityItemBinder().setActClickListener(this);
    adapter.addItemBinder(ActivityWcBean.class, activityWcItemBinder);
    adapter.addItemBinder(NewsListBean.class, new NewsListItemBinder().setNewsClickListener(this));
    adapter.addItemBinder(NoveltyListBean.class,
        new NoveltyItemBinder(this).setNoveltyListener(this));
    mSpdfItemBinder = new CdzItemBinder().setClickListener(this);
    adapter.addItemBinder(CdzBean.class, mSpdfItemBinder);
    mHeadView = initHeadView();
    adapter.addHeaderView(mHeadView);
    View footView = getLayoutInflater().inflate(R.layout.base_line_10dp, mRecyclerView, false);
    adapter.addFooterView(footView);
    setEnable(true, false);
  }

  /**
   * Returns true so the base activity treats this screen as taking injected parameters; initData
   * relies on parameter being set.
   */
  @Override public boolean isInjectParam() {
    return true;
  }

  /**
   * Inflates the header against mRecyclerView without attaching it and caches its views. Only the
   * notice and the three shortcut icons get click listeners here; the rest are wired when data is
   * set.
   */
  private View initHeadView() {
    View headView = getLayoutInflater().inflate(R.layout.home_list_fragment_head, mRecyclerView, false);
    mBanner = headView.findViewById(R.id.banner);
    mTvMarqueeTwo = headView.findViewById(R.id.marqueeView);
    mTvNotice = headView.findViewById(R.id.tv_notice);
    mIvRkOne = headView.findViewById(R.id.iv_rk_one);
    mIvRkTwo = headView.findViewById(R.id.iv_rk_two);
    mIvRkThree = headView.findViewById(R.id.iv_rk_three);
    mTvRkOne = headView.findViewById(R.id.tv_rk_one);
    mTvRkTwo = headView.findViewById(R.id.tv_rk_two);
    mTvRkThree = headView.findViewById(R.id.tv_rk_three);
    mViewPager = headView.findViewById(R.id.viewPager);
    mIndicator = headView.findViewById(R.id.indicator);

    mTvNotice.setOnClickListener(this);
    mIvRkOne.setOnClickListener(this);
    mIvRkTwo.setOnClickListener(this);
    mIvRkThree.setOnClickListener(this);
    return headView;
  }

  /**
   * Copies type and org id out of the injected parameter before the first load, because
   * getParameter reads these fields rather than parameter.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    type = parameter.getType();
    mOrgId = parameter.getOrgId();
    refreshPagerData();
  }

  @Override protected void retryData() {
    refreshPagerData();
  }

  /**
   * Lets the base class handle the refresh state, then reloads the whole page.
   */
  @Override protected void refreshData(int loadSate) {
    super.refreshData(loadSate);
    refreshPagerData();
  }

  /**
   * The novelty-state observer stores the count and runs whichever runnable collectLikeClick left
   * last, so a like or collect result lands on the card that was tapped. A CDZ event updates the
   * row at mCurrentPosition, which the discuss and detail clicks set before leaving the screen.
   */
  @Override protected void dataObserver() {
    mViewModel.getNoveltyStateLiveData().observe(this, number -> {
      mNumber = number;
      if (runnable != null) runnable.run();
    });
    getEventMsg("CDZ", o -> {
      CdzBean bean = (CdzBean) o;
      mSpdfItemBinder.upItem(bean, mCurrentPosition);
    });
  }

  /**
   * Shortcut icons carry their menuType as a tag set by setColumns. An icon with no tag, because
   * no data has loaded or the list had fewer than three entries, does nothing. The notice title
   * opens the notice list through code 102.
   */
  @Override public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      finish();
    } else if (id == R.id.tv_notice) {
      switchMenu(102, "");
    } else if (id == R.id.iv_rk_one || id == R.id.iv_rk_two || id == R.id.iv_rk_three) {
      Object tag = view.getTag();
      if (tag != null) switchMenu((int) tag, "");
    }
  }

  /**
   * Each call observes a fresh LiveData from getSchoolData, and setData redraws the header and the
   * list on every emission.
   */
  private void refreshPagerData() {
    mViewModel.getSchoolData(getParameter(), "multiState")
        .observe(this, this::setData);
  }

  private HashMap<String, Object> getParameter() {
    HashMap<String, Object> map = new HashMap<>();
    map.put("userId", mViewModel.mRepository.getUserId());
    map.put("type", type);
    map.put("orgId", mOrgId);
    return map;
  }

  /**
   * Saves the community and org details into the shared UserNManager, then rebuilds mOrgParam,
   * which later navigations need, before drawing the header and the list.
   */
  private void setData(HomeBean homeBean) {
    UserNManager.getUserNManager().setType(homeBean.getType());
    UserNManager.getUserNManager().setCommunityId(homeBean.getCommunityId());
    UserNManager.getUserNManager().setCommunityName(homeBean.getCommunityName());
    UserNManager.getUserNManager().setManage(homeBean.isIsManage());
    UserNManager.getUserNManager().setOrgId(homeBean.getOrgId());
    UserNManager.getUserNManager().setLocalOrgId(homeBean.getBrandId());

    mHomeBean = homeBean;
    mOrgParam = new OrgParam(homeBean.getCommunityId(), homeBean.getOrgId());

    setContentTitle(StringUtil.ConverString(homeBean.getCommunityName(),12));
    setHeadData();
    setHomeData();
  }

  private void setHeadData() {
    // Shows the header once data is available if it was left invisible.
    if (mHeadView.getVisibility() == View.INVISIBLE) {
      mHeadView.setVisibility(View.VISIBLE);
    }
    setBanner();
    setNotice();
    setColumns();
    setMenuList();
  }

  /**
   * Skips banner setup when either the banner info or its picture list is missing, leaving
   * whatever was shown before. Each banner tap must pass the auth check, then opens the page
   * described by the tapped NavPageBean.
   */
  private void setBanner() {
    HomeBean.IndexBannerInfoListBean bannerInfoList = mHomeBean.getIndexBannerInfoList();
    if (bannerInfoList == null) return;
    List<HomeBean.IndexBannerInfoListBean.PictureBean> pictureList = bannerInfoList.getPicture();
    if (pictureList == null) return;
    mBanner.setAdapter(new ImageBannerAdapter((List) pictureList))
        .setIndicator(new CircleIndicator(mContext))
        .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        .setIndicatorWidth((int) BannerUtils.dp2px(8f), (int) BannerUtils.dp2px(8f))
        .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, (int) BannerUtils.dp2px(12f)))
        .setOnBannerListener((data, position) -> {
          if (!showAuthDialog()) return;
          RouterUtil.bannerNavActivity(this, (NavPageBean) data,mOrgParam);
        });
    mBanner.start();
  }

  /**
   * Fills the notice title and marquee. An absent or empty list shows one placeholder line, and
   * taps are ignored then, because the position would not index a real notice. A tapped notice
   * opens its detail through code 103, with the notice id passed as title.
   */
  private void setNotice() {
    HomeBean.NoticeInfoBean noticeInfo = mHomeBean.getNoticeInfo();
    if (noticeInfo == null) return;
    mTvNotice.setText(noticeInfo.getTitle());

    List<CharSequence> marqueeList = new ArrayList<>();
    List<HomeBean.NoticeInfoBean.ListBean> noticeList = noticeInfo.getList();
    if (noticeList == null || noticeList.isEmpty()) {
      marqueeList.add("暂无公告");
    } else {
      for (HomeBean.NoticeInfoBean.ListBean listBean : noticeInfo.getList()) {
        marqueeList.add(listBean.getContent());
      }
    }
    mTvMarqueeTwo.setTypeface(Typeface.DEFAULT_BOLD);
    mTvMarqueeTwo.startWithList(marqueeList);
    mTvMarqueeTwo.setOnItemClickListener((position, view) -> {
      if (noticeList == null || noticeList.isEmpty()) return;
      switchMenu(103, noticeList.get(position).getId());
    });
  }

  /**
   * Only the first three entries fill the fixed icon slots and later ones are ignored. With fewer
   * entries, the remaining slots keep their earlier image, text and tag.
   */
  private void setColumns() {
    List<HomeBean.IndexKingKongInfoListBean> icons = mHomeBean.getIndexFixKingKongList();
    if (icons == null) return;

    for (int i = 0, len = icons.size(); i < len; i++) {
      HomeBean.IndexKingKongInfoListBean infoListBean = icons.get(i);
      int menuType = infoListBean.getMenuType();
      String title = infoListBean.getName();
      if (i == 0) {
        PhotoUtil.loadImgDefault(mIvRkOne, infoListBean.getIcon(), DiskCacheStrategyEnum.ALL);
        mIvRkOne.setTag(menuType);
        mTvRkOne.setText(title);
      } else if (i == 1) {
        PhotoUtil.loadImgDefault(mIvRkTwo, infoListBean.getIcon(), DiskCacheStrategyEnum.ALL);
        mIvRkTwo.setTag(menuType);
        mTvRkTwo.setText(title);
      } else if (i == 2) {
        PhotoUtil.loadImgDefault(mIvRkThree, infoListBean.getIcon(), DiskCacheStrategyEnum.ALL);
        mIvRkThree.setTag(menuType);
        mTvRkThree.setText(title);
      }
    }
  }

  /**
   * Splits the menu entries into pages of up to four, each a four-column grid RecyclerView shown
   * as one ViewPager page. When the last page is short, xPage shrinks to the remainder, which also
   * ends the loop. With 10 entries, pages start at i = 0, 4 and 8; at i = 8 count is 12, so xPage
   * becomes 2, giving page sizes 4, 4 and 2 and three indicator dots.
   */
  private void setMenuList() {
    List<HomeBean.IndexKingKongInfoListBean> kingList = mHomeBean.getIndexKingKongInfoList();
    if (kingList == null) return;
    int listSize = kingList.size();
    int xPage = 4;
    List<RecyclerView> recyclerViews = new ArrayList<>();
    //循环生成子View
    for (int i = 0; i < listSize; i += xPage) {
      //创建每页xPage条的数据
      int count = i + xPage;
      if (count > listSize) {
        xPage = listSize - i;
      }
      List<HomeBean.IndexKingKongInfoListBean> subKingBeans = new ArrayList<>();
      for (int j = i; j < i + xPage; j++) {
        subKingBeans.add(kingList.get(j));
      }

      RecyclerView recyclerView = new RecyclerView(mContext);
      recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
      KingAdapter adapter = new KingAdapter();
      recyclerView.setAdapter(adapter);
      adapter.setList(subKingBeans);
      adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
        HomeBean.IndexKingKongInfoListBean kingBean = adapter.getItem(position);
        int type = kingBean.getMenuType();
        String title = kingBean.getName();
        switchMenu(type, title);
      });
      recyclerViews.add(recyclerView);
    }
    MenuAdapter menuAdapter = new MenuAdapter();
    menuAdapter.setMenuList(recyclerViews);

    mIndicator.setData(recyclerViews.size());
    mViewPager.setAdapter(menuAdapter);
    // Clears listeners from earlier loads, so after each refresh a single listener keeps the
    // indicator in step with the selected page.
    mViewPager.clearOnPageChangeListeners();
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        mIndicator.changePosition(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Concatenates the sections in a fixed order, activity then news then interflow, and replaces
   * the whole list.
   */
  private void setHomeData() {
    HomeBean.ComponentBean componentBean = mHomeBean.getComponent();
    List<Object> list = new ArrayList<>();
    List<Object> activityIteList = setActivityData(componentBean.getActivity());
    List<Object> newsItemList = setNewsData(componentBean.getNews());
    List<Object> interflowItemList = setInterflowData(componentBean.getInterflow());
    list.addAll(activityIteList);
    list.addAll(newsItemList);
    list.addAll(interflowItemList);
    mAdapter.setList(list);
  }

  /**
   * The header's third argument tells whether the list has items. With items, all activities go
   * into one ActivityWcBean row; otherwise a placeholder string is added, which EmptyItemBinder
   * renders.
   */
  private List<Object> setActivityData(ActivityBean activityBean) {
    List<ActivityListBean> actList = activityBean.getList();
    List<Object> activityItemList = new ArrayList<>();
    activityItemList.add(new MoreItemBean(activityBean.getTitle(), activityBean.getSign(), !actList.isEmpty()));
    activityItemList.add(actList.isEmpty() ? "暂无活动" : new ActivityWcBean(actList));
    return activityItemList;
  }

  /**
   * Unlike activities, each news item becomes its own row.
   */
  private List<Object> setNewsData(NewsBean newsBean) {
    List<NewsListBean> newsList = newsBean.getList();
    List<Object> newsItemList = new ArrayList<>();
    newsItemList.add(new MoreItemBean(newsBean.getTitle(), newsBean.getSign(), !newsList.isEmpty()));
    if (newsList.isEmpty()) {
      newsItemList.add("暂无新闻");
    } else {
      newsItemList.addAll(newsList);
    }
    return newsItemList;
  }

  /**
   * Each novelty is followed by a CdzBean row that CdzUtil builds from it, so every novelty takes
   * two rows; for 3 novelties the section holds 1 header plus 6 rows.
   */
  private List<Object> setInterflowData(InterflowBean interflowBean) {
    List<NoveltyListBean> interflowList = interflowBean.getList();
    List<Object> interflowItemList = new ArrayList<>();
    interflowItemList.add(new MoreItemBean(interflowBean.getTitle(), interflowBean.getSign(), !interflowList.isEmpty()));
    if (interflowList.isEmpty()) {
      interflowItemList.add("暂无动态");
    } else {
      for (NoveltyListBean bean : interflowList) {
        interflowItemList.add(bean);
        interflowItemList.add(CdzUtil.getCdz(bean));
      }
    }
    return interflowItemList;
  }

  /**
   * Returns true only when the certification status is neither 0 nor 2. Status 0 shows a dialog
   * whose confirm button opens the admin application with mOrgParam, and status 2 shows a note
   * that the application is under review; in both cases the caller stops.
   */
  private boolean showAuthDialog() {
    if (mHomeBean.getCertificationStatus() == 0) {
      DialogUtils.confirmCancelDialog(mContext, "", "该组织尚未认证，需申请系统管理员进行激活", "马上申请", "我再想想", () -> RouterUtil.navActivity("/home/ApplyManager", mOrgParam));
      return false;
    } else if (mHomeBean.getCertificationStatus() == 2) {
      DialogUtils.confirmCancelDialog(mContext, "", "您的申请正在审核中，请留意系统消息", "", "知道了", null);
      return false;
    }
    return true;
  }

  /**
   * Routes a menu code to its screen after the auth check; a code with no case does nothing beyond
   * that check. For codes 0 and 1 the code itself goes into the map as "menuType", so one
   * introduction screen serves both.
   */
  private void switchMenu(int code, String title) {
    if (!showAuthDialog()) return;
    switch (code) {
      case 0:
      case 1: {
        HashMap<String, Object> map = new HashMap<>();
        map.put("menuType", String.valueOf(code));
        map.put("title", title);
        mOrgParam.setMapParam(map);
        RouterUtil.navActivity("/home/org_introduction", mOrgParam);
        break;
      }
      case 2: {      //校友组织
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        RouterUtil.navActivity("/home/alumni_org", mOrgParam.setMapParam(map));
        break;
      }
      case 3: {      //活动
        RouterUtil.navActivity("/publish/act_list", mOrgParam);
        break;
      }
      case 4: {      //直播
        RouterUtil.navActivity("/live/main_list", mOrgParam);
        break;
      }
      case 15: {      //申请
        HashMap<String, Object> map = new HashMap<>();
        map.put("enter", "0");
        RouterUtil.navActivity("/home/ApplyOrgNew", mOrgParam.setMapParam(map));
        break;
      }
      case 16: {      //切换组织
        // Switching organization passes the brand id instead of the current org id.
        RouterUtil.navActivity("/home/localOrg", new OrgParam(mOrgParam.getCommunityId(), mHomeBean.getBrandId()));
        break;
      }
      case 17: {      //分享
        RouterUtil.navShareInviate(mHomeBean.getCommunityName(), mHomeBean.getCommunityIcon(), mHomeBean.getOrgId());
        break;
      }
      case 18: {      //探讨区
        RouterUtil.navActivity("/publish/novelty_list", mOrgParam);
        break;
      }
      case 25: {      //申请管理员
        RouterUtil.navActivity("/home/ApplyManager", mOrgParam);
        break;
      }
      case 101: {    //新闻资讯
        RouterUtil.navActivity("/publish/news_type_list", mOrgParam);
        break;
      }
      case 102: {    //组织公告
        RouterUtil.navActivity("/publish/notice_list", mOrgParam);
        break;
      }
      case 103: {    //组织公告明细
        // Here title holds the notice id passed from setNotice.
        RouterUtil.toNoticeDetail(title);
        break;
      }
    }
  }

  /**
   * Maps a section header's tag to the same codes the menu uses; any other tag does nothing.
   */
  @Override public void moreClick(MoreItemBean moreItemBean) {
    String tag = moreItemBean.getTag();
    switch (tag) {
      case "news":
        switchMenu(101, "");
        break;
      case "activity":
        switchMenu(3, "");
        break;
      case "interflow":
        switchMenu(18, "");
        break;
    }
  }

  /**
   * Type 0 is collect and type 1 is like. Each toggles from the current state: it sends a cancel
   * when the item is already selected and an operate otherwise. The stored runnable passes "1" on
   * the cancel path and "0" on the operate path, and runs when the novelty-state observer delivers
   * the updated count.
   */
  @Override
  public void collectLikeClick(CdzBean item, int type) {
    if (!showAuthDialog()) return;
    String noveltyId = item.getId();
    if (type == 0) {
      if (CdzUtil.getCollectSelect(item.getCollection())) {//收藏,已收藏则点击取消收藏
        mViewModel.requestNoveltyOperateCancel(noveltyId, type);
        runnable = () -> mSpdfItemBinder.upCollect(item, mNumber, "1");
      } else {
        mViewModel.requestNoveltyOperate(noveltyId, type);
        runnable = () -> mSpdfItemBinder.upCollect(item, mNumber, "0");
      }
    } else if (type == 1) {
      if (CdzUtil.getZanSelect(item.getZan())) {//点赞
        mViewModel.requestNoveltyOperateCancel(noveltyId, type);
        runnable = () -> mSpdfItemBinder.upLike(item, mNumber, "1");
      } else {
        mViewModel.requestNoveltyOperate(noveltyId, type);
        runnable = () -> mSpdfItemBinder.upLike(item, mNumber, "0");
      }
    }
  }

  @Override
  public void discussClick(CdzBean item) {
    // Remembers which CdzBean row to refresh when the CDZ event returns, then opens the novelty.
    mCurrentPosition = item.getPosition();
    totNovelty(item.getId());
  }

  @Override
  public void shareClick(CdzBean item) {
    if (! showAuthDialog()) return;
    // Reports the share with type 3 before opening the share flow.
    mViewModel.shareDetails(item.getId(), 3);
    CdzUtil.shareNovelty(mContext, item);
  }

  /**
   * 动态跳转
   */
  @Override public void clickToDetail(NoveltyListBean bean) {
    // Stores the novelty's position plus one. In setInterflowData each novelty row is directly
    // followed by its CdzBean row, which is the row a CDZ event updates.
    mCurrentPosition = bean.getPosition() + 1;
    totNovelty(bean.getNoveltyId());
  }

  /**
   * Holds the auth check shared by discussClick and clickToDetail, run before the novelty opens.
   */
  private void totNovelty(String noveltyId) {
    if (!showAuthDialog()) return;
    RouterUtil.navNoveltyActivity(noveltyId, "0");
  }

  /**
   * 新闻点击
   */
  @Override public void newsClick(NewsListBean newsBean) {
    if (!showAuthDialog()) return;
    HashMap<String, Object> map = new HashMap<>();
    map.put("id", newsBean.getId());
    map.put("title", newsBean.getTopTitle());
    RouterUtil.navActivity("/publishnews/details", mOrgParam.setMapParam(map));
  }

  /**
   * 活动跳转
   */
  @Override public void actClick(ActivityListBean actBean) {
    if (!showAuthDialog()) return;
    HashMap<String, Object> map = new HashMap<>();
    map.put("actId", actBean.getId());
    RouterUtil.navActivity("/publish/ACT_DETAIL", mOrgParam.setMapParam(map));
  }

  /**
   * mBanner is set only when the header is inflated, and the marquee is assigned along with it, so
   * this null check guards both.
   */
  @Override protected void onResume() {
    super.onResume();
    if (mBanner != null) {
      mBanner.start();
      mTvMarqueeTwo.startFlipping();
    }
  }

  /**
   * Pauses any video playing through GSYVideoManager and stops the banner and marquee while the
   * screen is hidden; onResume restarts them.
   */
  @Override protected void onPause() {
    super.onPause();
    GSYVideoManager.onPause();
    if (mBanner != null) {
      mBanner.stop();
      mTvMarqueeTwo.stopFlipping();
    }
  }

  /**
   * Releases all videos and frees the banner when the screen is destroyed.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    GSYVideoManager.releaseAllVideos();
    if (mBanner != null) {
      mBanner.destroy();
    }
  }
}
