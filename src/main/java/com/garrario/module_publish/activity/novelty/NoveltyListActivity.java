/*
 * Shows a paged list of novelty posts for one organisation and community, each rendered as the
 * post, its collect/like/discuss/share bar, and a spacer row. The injected OrgParam supplies the
 * title and the org and community ids. initData, retryData, refreshData and loadMoreData all go
 * through requestData, whose result arrives through the view model's page LiveData and is
 * flattened into rows for the base list. Collect and like clicks store a pending runnable that
 * runs when the view model reports the new count. Scrolling a playing video off screen releases
 * it.
 */
package com.garrario.module_publish.activity.novelty;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garrario.module_base.adapter.SpaceWhiteItemBinder;
import com.garrario.module_base.adapter.interflow.CdzItemBinder;
import com.garrario.module_base.adapter.interflow.NoveltyItemBinder;
import com.garrario.module_base.base.BaseListBinderActivity;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_publish.util.PublishIcon;
import com.garrario.module_publish.vm.NoveltyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/publish/novelty_list")
public class NoveltyListActivity extends BaseListBinderActivity<NoveltyViewModel> implements CdzItemBinder.CdzListener, NoveltyItemBinder.NoveltyListener {

    /**
     * Set from the "parameter" extra by the ARouter injector; getContentTitle, PublishIcon.bind
     * and requestData read it without a null check.
     */
    @Autowired
    OrgParam parameter;
    private Activity mActivity;
    private HashMap<String, Object> mMap;
    /**
     * Kept so like/collect responses and "CDZ" events can update the bar rows through this binder.
     */
    private CdzItemBinder mSpdfItemBinder;
    /**
     * Latest count string from the like/collect LiveData, read by the pending runnable.
     */
    private String mNumber;
    /**
     * Replaced on every collect or like click and run on each like/collect LiveData emission.
     */
    private Runnable runnable;
    private String mTitle;

    @Override
    protected String getContentTitle() {
        // The title comes from the map's "title" entry; a missing entry gives a null title.
        mMap = parameter.getMapParam();
        mTitle = (String) mMap.get("title");
        return mTitle;
    }

    @Override
    protected int titleBarLayoutId() {
        return com.garrario.module_publish.R.layout.publish_demand_list_title;
    }

    @Override
    protected void addItemBinder(BaseBinderAdapter adapter) {
        // Row type is chosen by item class: NoveltyListBean for the post, CdzBean for its action
        // bar, String for the spacer rows added in dataObserver.
        adapter.addItemBinder(NoveltyListBean.class, new NoveltyItemBinder(this).setNoveltyListener(this));
        mSpdfItemBinder = new CdzItemBinder().setClickListener(this);
        adapter.addItemBinder(CdzBean.class, mSpdfItemBinder);
        adapter.addItemBinder(String.class, new SpaceWhiteItemBinder());
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        PublishIcon.bind(this, parameter, "/publish/novelty");
        mActivity = this;
        // The cast assumes the list uses a LinearLayoutManager; the scroll listener captures it to
        // read the visible positions.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = manager.findFirstVisibleItemPosition();
                lastVisibleItem = manager.findLastVisibleItemPosition();
                // A value below zero means the release check below is skipped.
                int position = GSYVideoManager.instance().getPlayPosition();
                //播放项滑出屏幕，且为竖屏、非全屏时释放视频
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("Play")) {
                        // Example: with rows 6 to 14 visible, a video at position 3 or 20 is off
                        // screen and is released, while one at 9 keeps playing.
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            // Release happens only in portrait and outside full screen, so
                            // rotating or going full screen does not stop playback;
                            // notifyDataSetChanged rebinds all rows afterwards.
                            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !GSYVideoManager.isFullState(mActivity)) {
                                GSYVideoManager.releaseAllVideos();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();

    }

    @Override
    protected void retryData() {
        requestData();
    }

    @Override
    protected void refreshData(int page) {
        super.refreshData(page);
        requestData();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> param = new HashMap<>();
        // page is read from the base class; refreshData and loadMoreData call super before this
        // runs.
        param.put("page", page);
        param.put("count", 10);
        param.put("userId", getUserId_2());
        param.put("type", getType());
        param.put("orgId", parameter.getOrgId());
        param.put("communityId", parameter.getCommunityId());
        // Results come back through pageNoveltyLiveData, observed in dataObserver, not as a return
        // value.
        mViewModel.requestNoveltyList(param);
    }


    @Override
    protected void dataObserver() {
        mViewModel.pageNoveltyLiveData().observe(this, noveltyListBeanPageList -> {
            final List<NoveltyListBean> list = noveltyListBeanPageList.getList();
            List<Object> dataList = new ArrayList<>();
            // Each bean is followed by its collect/like bar and a "Space" row, so 10 beans give 30 rows.
            for (NoveltyListBean bean : list) {
                dataList.add(bean);
                dataList.add(CdzUtil.getCdz(bean));
                dataList.add("Space");
            }
            // setData receives the expanded rows, and setTotalPage receives the page's hasMore
            // flag.
            setData(dataList);
            setTotalPage(noveltyListBeanPageList.getHasMore());
        });
        // Each like/collect response stores the new count and runs the update prepared by the
        // latest click.
        mViewModel.getLikeCollectLiveData().observe(this, s -> {
            mNumber = s;
            if (runnable != null) {
                runnable.run();
            }
        });


        getEventMsg("CDZ", o -> {
            // Events on "CDZ" must carry a CdzBean, or this cast throws ClassCastException.
            CdzBean dataBean = (CdzBean) o;
            mSpdfItemBinder.upItem(dataBean, 0);
        });

    }

    @Override
    public void collectLikeClick(CdzBean item, int type) {
        String noveltyId = item.getId();
        if (type == 0) {
            if (CdzUtil.getCollectSelect(item.getCollection())) {
                mViewModel.requestLikeCollectCancel(noveltyId, type);
                runnable = () -> mSpdfItemBinder.upCollect(item, mNumber, "1");
            } else {
                mViewModel.requestLikeCollect(noveltyId, type);
                runnable = () -> mSpdfItemBinder.upCollect(item, mNumber, "0");
            }
        } else if (type == 1) {
            if (CdzUtil.getZanSelect(item.getZan())) {
                mViewModel.requestLikeCollectCancel(noveltyId, type);
                runnable = () -> mSpdfItemBinder.upLike(item, mNumber, "1");
            } else {
                mViewModel.requestLikeCollect(noveltyId, type);
                runnable = () -> mSpdfItemBinder.upLike(item, mNumber, "0");
            }
        }
    }

    @Override
    public void clickToDetail(NoveltyListBean item) {
        // Detail and discuss clicks open the same route with "0": the post passes its novelty id,
        // the bar passes its own id.
        RouterUtil.navNoveltyActivity(item.getNoveltyId(), "0");
    }

    @Override
    public void discussClick(CdzBean item) {
        RouterUtil.navNoveltyActivity(item.getId(), "0");
    }

    @Override
    public void shareClick(CdzBean item) {
        // Reports the share with kind 3 before CdzUtil.shareNovelty runs.
        mViewModel.shareDetails(item.getId(), 3);
        CdzUtil.shareNovelty(mContext, item);
    }

    @Override
    public boolean isInjectParam() {
        // Returns true; parameter, read by getContentTitle and requestData, is set only through
        // injection.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a video still playing when the list closes, since the scroll listener only
        // releases off-screen ones.
        GSYVideoManager.releaseAllVideos();
    }

}
