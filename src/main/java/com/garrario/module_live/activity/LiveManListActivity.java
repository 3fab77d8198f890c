/*
 * Shows the live-course home list for one organisation. The list has a header with a cover, a
 * watch count and a banner carousel, then sections for live, upcoming and recorded courses, then a
 * footer with gradient text. initData builds the views and calls requestData. That asks the view
 * model for home data, which arrives through dataObserver into setHomeData, and for banner
 * pictures, which go to setBanner. The injected OrgParam supplies the community and org ids and is
 * passed to every page this one opens. mTopBannerBean and mShareUrl are rebuilt on each home-data
 * delivery and read by the header and share handlers.
 */
package com.garrario.module_live.activity;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garrario.module_base.NavPageBean;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.IndexBannerInfoListBean;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_live.R;
import com.garrario.module_live.adapter.HomeListAdapter;
import com.garrario.module_live.adapter.ImageBannerAdapter;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.entity.HomeListSection;
import com.garrario.module_live.entity.LiveHomeDataBean;
import com.garrario.module_live.vm.LiveViewModel;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

@Route(path = "/live/main_list")
public class LiveManListActivity extends AbsLifecycleActivity<LiveViewModel> {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycleView;
    private HomeListAdapter mHomeListAdapter;
    /**
     * Holds the course shown in the list header. It is cleared at the start of each setHomeData so
     * the first course offered in that pass wins.
     */
    private CourseInfoBean mTopBannerBean;
    private ImageView ivCover;
    private TextView tvNum;
    private Banner mBanner;
    /**
     * Prefix for share links, taken from the home data's share extra. Sharing does nothing while
     * it is empty.
     */
    private String mShareUrl;
    /**
     * Package-private so the ARouter injector companion can assign it from the intent extra.
     */
    OrgParam parameter;
    /**
     * Used as the lifecycle owner inside anonymous observers, where this would refer to the
     * observer itself.
     */
    private LiveManListActivity mActivity;

    @Override
    protected void initStatusBar(View rootView) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.navDarkLiveBarColor)
                .titleBar(rootView)
                .init();
        setTitleBg(R.drawable.live_toolbar_gradual_color);
        setLeftResImg(R.drawable.xui_ic_navigation_back_white);
        setContentColor(R.color.color_text_FFFFFF);
        showTitleLine(false);
    }

    @Override
    protected int titleBarLayoutId() {
        return R.layout.base_normal_img;
    }

    @Override
    protected String getContentTitle() {
        return getString(R.string.live_title);
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.live_main_list_activity;
    }

    @Override
    protected int getRightImgId() {
        return R.mipmap.icon_search_live;
    }

    @Override
    protected void rightClickL() {
        // The search page receives the same organisation parameter.
        RouterUtil.navActivity("/live/main_SEARCH", parameter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mActivity = this;
        initViews();
        requestData();
    }

    @Override
    protected void retryData() {
        requestData();
    }

    /**
     * Shared by first load, retry and pull-to-refresh. The refresh spinner is stopped in
     * setHomeData once home data arrives, not here.
     */
    private void requestData() {
        //获取主页列表数据
        mViewModel.requestHomeListData(parameter.getCommunityId());
        ((LiveViewModel) mViewModel).getBannerByOrgId(String.valueOf(parameter.getOrgId())).observe(this, new Observer<IndexBannerInfoListBean>() {
            @Override
            public void onChanged(IndexBannerInfoListBean indexBannerInfoListBean) {
                setBanner(indexBannerInfoListBean);
            }
        });

    }

    private void initViews() {
        mRecycleView = findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeListAdapter = new HomeListAdapter(mContext);
        mRecycleView.setAdapter(mHomeListAdapter);
        // With zero change duration and change animations off, rows updated by setList redraw in
        // place instead of cross-fading.
        Objects.requireNonNull(mRecycleView.getItemAnimator()).setChangeDuration(0);
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Section header rows open the matching "more" list by their title. Every other row opens
        // a course.
        mHomeListAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeListSection section = (HomeListSection) adapter.getItem(position);
            if (section.isHeader()) {
                onMoreClick(section.getTitle());
            } else {
                onCourseItemClick(section);
            }

        });
        mHomeListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reacts only to the share icon on a course row, and only after a share URL has
                // arrived. The shared link is mShareUrl with the course id appended.
                if (view.getId() == R.id.iv_share_image) {
                    HomeListSection section = (HomeListSection) adapter.getItem(position);
                    if (section.getObject() instanceof CourseInfoBean) {
                        CourseInfoBean detailBean = (CourseInfoBean) section.getObject();
                        if (!TextUtils.isEmpty(mShareUrl)) {
                            mViewModel.shareLive(detailBean.getId());
                            DialogUtils.shareDetails(mContext, detailBean.getcourseName(), detailBean.getSummary(), detailBean.getcourseLogo(), mShareUrl + detailBean.getId());
                        }
                    }
                }
            }
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        initHeadView();
        initFootView();
    }

    /**
     * Returns early on a null bean or a null picture list, so the carousel keeps whatever it
     * showed before.
     */
    private void setBanner(IndexBannerInfoListBean indexBannerInfoListBean) {
        if (indexBannerInfoListBean == null) {
            return;
        }
        List banners = indexBannerInfoListBean.getPicture();
        if (banners == null) {
            return;
        }
        // A tapped banner item is cast to NavPageBean, so the picture list must hold that type.
        mBanner.setAdapter(new ImageBannerAdapter(banners))
                .setIndicator(new CircleIndicator(mContext))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorWidth((int) BannerUtils.dp2px(8), ((int) BannerUtils.dp2px(8)))
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, (int) BannerUtils.dp2px(12)))
                .setOnBannerListener((o, i) ->
                        RouterUtil.bannerNavActivity(mActivity, (NavPageBean) o, parameter));

        mBanner.start();
    }

    /**
     * Only the "soon" and "recorded" headers navigate, and both open the same list route with a
     * different status int. The "living" header and any other title do nothing.
     */
    private void onMoreClick(String title) {
        if (title == null) {
            return;
        }
        if (title.equals("soon")) {
            ARouter.getInstance().build("/live/soon_list")
                    .withInt("status", 2)
                    .withObject("parameter", parameter)
                    .navigation();
        } else if (title.equals("recorded")) {
            ARouter.getInstance().build("/live/soon_list")
                    .withInt("status", 6)
                    .withObject("parameter", parameter)
                    .navigation();
        }
    }

    private void onCourseItemClick(HomeListSection section) {
        if (section.getObject() instanceof CourseInfoBean) {

            CourseInfoBean detailBean = (CourseInfoBean) section.getObject();
            // Item type 2 opens the upcoming detail page and type 3 opens the recorded detail
            // page, both keyed by the course id. Type 1 starts the live-playback chain below.
            if (section.getItemType() == 2) {
                RouterUtil.navStrActivity("/live/soon_detail", detailBean.getId());
                return;
            } else if (section.getItemType() == 3) {
                RouterUtil.navStrActivity("/live/record_detail", detailBean.getId());
                return;
            } else if (section.getItemType() == 1) {
                String id = detailBean.getId();
                // Token, then private key, then broadcast URL, each as nested LiveData. An empty
                // token stops the chain silently. An empty key shows the join dialog. Otherwise
                // the URL opens in a web video view together with the token.
                mViewModel.getLiveToken().observe(mActivity, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            mViewModel.getPrivateKey(id, detailBean.getOrg()).observe(mActivity, new Observer<String>() {
                                @Override
                                public void onChanged(String key) {
                                    //没有访问密钥，提示用户完善资料
                                    if (TextUtils.isEmpty(key)) {
                                        showJoin("无权访问");
                                        return;
                                    }
                                    //直播进行中，获取直播链接
                                    mViewModel.getLiveBroadcastUrl(id, key, s).observe(mActivity, new Observer<String>() {
                                        @Override
                                        public void onChanged(String url) {
                                            RouterUtil.navigationVideoWebView(url, s);
                                        }
                                    });

                                }
                            });
                        }
                    }
                });
            }
        }
    }


    /**
     * 添加列表头部View
     */
    private void initHeadView() {
        // Inflated with the RecyclerView as parent but not attached, so the adapter can add it as
        // a header row with proper layout params.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.live_head_recycleview, mRecycleView, false);
        ivCover = headView.findViewById(R.id.iv_living_cover);
        tvNum = headView.findViewById(R.id.tv_person_num);
        mBanner = headView.findViewById(R.id.banner);
        mHomeListAdapter.addHeaderView(headView);
    }

    /**
     * 添加尾部view。变换样式
     */
    private void initFootView() {
        // The footer text gets a gradient, and setHomeData may later stretch the footer to fill
        // the screen.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.live_foot_recycleview, mRecycleView, false);
        TextView textView = headView.findViewById(R.id.tv_bottom_view);
        setTextViewStyles(textView);
        mHomeListAdapter.addFooterView(headView);
    }

    /**
     * 设置渐变色
     */
    public void setTextViewStyles(TextView textView) {
        // The gradient spans text size times character count. For example, 40px text with 6
        // characters runs pink to violet over 0 to 240px, and CLAMP keeps the end colour beyond
        // that.
        LinearGradient shader = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().toString().length(),
                0, Color.parseColor("#FF8BCA"), Color.parseColor("#9088FF"),
                Shader.TileMode.CLAMP);//着色器
        textView.getPaint().setShader(shader);//给画笔设置着色器
        textView.invalidate();//视图重新绘制。则会重新调用onDraw()
    }

    @Override
    protected void dataObserver() {
        mViewModel.getLiveBroadcastHome().observe(this, new Observer<LiveHomeDataBean>() {
            @Override
            public void onChanged(LiveHomeDataBean listBean) {
                setHomeData(listBean);
            }
        });

    }

    /**
     * 用户未加入
     */
    public void showJoin(String text) {
        DialogUtils.confirmCancelDialog(this, "", "您尚未加入该学校，需要完善资料", "马上完善", "我再想想",
                () -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("enter", "2");
                    RouterUtil.navActivity("/home/ApplyOrgNew", parameter.setMapParam(map));
                });
    }

    /**
     * 配置首页数据
     */
    private void setHomeData(LiveHomeDataBean homeBean) {
        // The refresh layout is finished here so that pull-to-refresh completes only when new home
        // data is applied.
        action = 1;
        mRefreshLayout.finishRefresh(true);
        List<HomeListSection> list = new ArrayList<>();
        // Cleared so setTopBanner takes the first course of this pass. Candidates come in order:
        // the last live course, the first upcoming course, then recorded ones.
        mTopBannerBean = null;
        mShareUrl = homeBean.getShareExtra();
        //直播列表
        List<CourseInfoBean> livingList = homeBean.getLiving();
        //直播--头
        list.add(new HomeListSection(true, livingList, "living"));
        if (livingList == null || livingList.isEmpty()) {
            list.add(new HomeListSection(false, "暂无直播", "empty"));
        } else {
            // Only the last live course is listed, and it is also the first candidate for the
            // header.
            CourseInfoBean detailBean = livingList.get(livingList.size() - 1);
            list.add(new HomeListSection(false, detailBean, HomeListAdapter.LIVING));
            setTopBanner(detailBean);
        }
        //即将直播--头
        List<CourseInfoBean> soonList = homeBean.getSoonAndReady();
        list.add(new HomeListSection(true, soonList, "soon"));
        if (soonList == null || soonList.isEmpty()) {
            list.add(new HomeListSection(false, "暂无直播", "empty"));
        } else {
            CourseInfoBean detailBean = soonList.get(0);
            list.add(new HomeListSection(false, detailBean, HomeListAdapter.SOON));
            setTopBanner(detailBean);
        }
        //直播回看--头
        if (homeBean.getRecorded() != null && homeBean.getRecorded().size() > 0) {
            List<CourseInfoBean> recorded = homeBean.getRecorded();
            list.add(new HomeListSection(true, recorded, "recorded"));
            if (recorded == null || recorded.isEmpty()) {
                list.add(new HomeListSection(false, "暂无直播", "empty"));
            } else {
                //直播回放最多显示两条
                for (int i = 0; i < recorded.size(); i++) {
                    if (i == 2) {
                        break;
                    }
                    CourseInfoBean detailBean = recorded.get(i);
                    list.add(new HomeListSection(false, detailBean, HomeListAdapter.RECORDED));
                    setTopBanner(detailBean);
                }
            }

        }
        mHomeListAdapter.setList(list);
//最后添加的view 要模拟填充屏幕。
        if (!list.isEmpty()) {
            // Posted so the measurements run after setList has been laid out and the footer's top
            // and height are real.
            mRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    // Only a footer laid out on screen has a real top; an unattached one reads 0.
                    if (mHomeListAdapter.getFooterLayout().getParent() == null) {
                        return;
                    }
                    int recycleViewHeight = mRecycleView.getHeight();
                    //已显示的View的高度
                    int contentHeight = mHomeListAdapter.getFooterLayout().getTop();
                    //底部View的当前高度
                    int contentViewHeight = mHomeListAdapter.getFooterLayout().getHeight();

                    //底部View(android.widget.FrameLayout)的高度等于  recycleViewHeight减去已显示的高度
                    int measuredFooterViewHeight = recycleViewHeight - contentHeight;
                    //如果剩余的高度小于实际的高度，就按原始的高度，否则按剩余高度全部使用
                    if (measuredFooterViewHeight > contentViewHeight) {
                        mHomeListAdapter.getFooterLayout().getLayoutParams().height = measuredFooterViewHeight;
                        mHomeListAdapter.getFooterLayout().requestLayout();
                    }

                }
            });


        }
    }

    /**
     * 设置顶部banner数据
     */
    private void setTopBanner(CourseInfoBean detailBean) {
        // First call after a reset wins; later candidates in the same pass are ignored.
        if (mTopBannerBean != null) {
            return;
        }
        mTopBannerBean = detailBean;
        PhotoUtil.loadImgDefault(ivCover, detailBean.getcourseLogo(), R.mipmap.top_banner);
        tvNum.setText(detailBean.getWatchCount());
    }


}
