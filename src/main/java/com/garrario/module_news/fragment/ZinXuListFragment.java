/*
 * Shows one paged feed for a single category id, mixing user posts with a like and collect bar and
 * news rows in single-image, grid or text-image layouts. getInstance puts the id into the
 * arguments and onCreate reads it back. lazyLoad, refresh and load-more each request a page built
 * by getMap, and the page observer turns the result into rows with getList before handing them to
 * setData. A like or collect click sends a request and stores a runnable, which runs when the
 * state LiveData delivers a number and updates the bar with it. A scroll listener releases a
 * playing video once its row leaves the screen, and hiding or destroying the page pauses or
 * releases playback.
 */
package com.garrario.module_news.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garrario.module_base.adapter.SpaceWhiteItemBinder;
import com.garrario.module_base.adapter.interflow.CdzItemBinder;
import com.garrario.module_base.adapter.interflow.NoveltyItemBinder;
import com.garrario.module_base.base.BaseListBinderFragment;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.ImageBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.news.ZiXuListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_news.adapter.binder.ZiXuGridItemBinder;
import com.garrario.module_news.adapter.binder.ZiXuSingleItemBinder;
import com.garrario.module_news.adapter.binder.ZiXuTextImgItemBinder;
import com.garrario.module_news.entity.ZiXuGridImgBean;
import com.garrario.module_news.entity.ZiXuSingleItemBean;
import com.garrario.module_news.entity.ZiXuTextImgBean;
import com.garrario.module_news.vm.ZiXuViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZinXuListFragment extends BaseListBinderFragment<ZiXuViewModel> implements CdzItemBinder.CdzListener {

    private int navId;
    /**
     * Sent as the "value" request parameter; the code here only ever sets it to empty.
     */
    private String mValue = "";

    /**
     * Assigned in addItemBinder so that later clicks and "CDZ" events can update post bars through
     * the same binder the adapter uses.
     */
    private CdzItemBinder mSpdfItemBinder;

    public static ZinXuListFragment getInstance(int navId) {
        ZinXuListFragment fragment = new ZinXuListFragment();
        Bundle args2 = new Bundle();
        args2.putInt("navId", navId);
        fragment.setArguments(args2);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when no id was put in the arguments.
        navId = getArguments().getInt("navId", -1);
    }

    @Override
    protected void addItemBinder(BaseBinderAdapter binderAdapter) {
        binderAdapter.addItemBinder(String.class, new SpaceWhiteItemBinder());
        binderAdapter.addItemBinder(NoveltyListBean.class, new NoveltyItemBinder(getActivity()).setType(1));
        binderAdapter.addItemBinder(CdzBean.class, mSpdfItemBinder = new CdzItemBinder().setClickListener(this));
        binderAdapter.addItemBinder(ZiXuSingleItemBean.class, new ZiXuSingleItemBinder());
        binderAdapter.addItemBinder(ZiXuTextImgBean.class, new ZiXuTextImgItemBinder());
        binderAdapter.addItemBinder(ZiXuGridImgBean.class, new ZiXuGridItemBinder());
        // Expects mRecyclerView to exist here with a LinearLayoutManager, since scrollPlay casts
        // the layout manager to that type.
        scrollPlay();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Passes the base class's page counter, not a parameter.
        mViewModel.getNoveltyList(getMap(mValue, page, navId));
    }

    @Override
    protected void refreshData(int pageNum) {
        super.refreshData(pageNum);
        mValue = "";
        mViewModel.getNoveltyList(getMap(mValue, page, navId));
    }

    @Override
    protected void loadMoreData(int pageNum) {
        super.loadMoreData(pageNum);
        mValue = "";
        mViewModel.getNoveltyList(getMap(mValue, page, navId));
    }

    /**
     * Asks for 10 items per page; e.g. page 2 of category 5 gives {page=2, count=10, type=5,
     * value="", userId=current user}.
     */
    private HashMap<String, Object> getMap(String value, int pageNum, int navId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("count", 10);
        map.put("type", navId);
        map.put("value", value);
        map.put("userId", getUserId());
        return map;
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getNoveltyLiveDat().observe(this, (PageList<ZiXuListBean> pageList) -> {
            setData(getList(pageList.getList()));
            // hasMore from the response tells the base list whether load-more may continue.
            setTotalPage(pageList.getHasMore());
        });
        mViewModel.getNoveltyStateLiveData().observe(this, (number) -> {
            // Null until the first like or collect click, so states that arrive earlier are
            // ignored; afterward the last click's runnable stays set and runs again for every
            // later state.
            if (runnable != null) {
                mNumber = number;
                runnable.run();
            }
        });
        getEventMsg("CDZ", o -> {
            // Casts the event payload to CdzBean, so a payload of another type throws
            // ClassCastException.
            CdzBean cdzBean = (CdzBean) o;
            mSpdfItemBinder.upItem(cdzBean, 0);
        });
    }

    /**
     * Latest number from the state LiveData, read by the pending runnable when it runs.
     */
    private String mNumber;
    /**
     * Pending bar update from the most recent like or collect click.
     */
    private Runnable runnable;

    /**
     * type 0 is collection and 1 is like. Any other value does nothing. An already selected
     * state sends a cancel paired with "1", otherwise an operate paired with "0".
     */
    @Override
    public void collectLikeClick(CdzBean cdzBean, int type) {
        String noveltyId = cdzBean.getId();
        if (type == 0) {
            if (CdzUtil.getCollectSelect(cdzBean.getCollection())) {
                mViewModel.requestNoveltyOperateCancel(noveltyId, type);
                // The lambda reads mNumber when it runs, not when it is created, so it uses the
                // number that the server response delivers.
                runnable = () -> mSpdfItemBinder.upCollect(cdzBean, mNumber, "1");
            } else {
                mViewModel.requestNoveltyOperate(noveltyId, type);
                runnable = () -> mSpdfItemBinder.upCollect(cdzBean, mNumber, "0");
            }
        } else if (type == 1) {
            if (CdzUtil.getZanSelect(cdzBean.getZan())) {
                mViewModel.requestNoveltyOperateCancel(noveltyId, type);
                runnable = () -> mSpdfItemBinder.upLike(cdzBean, mNumber, "1");
            } else {
                mViewModel.requestNoveltyOperate(noveltyId, type);
                runnable = () -> mSpdfItemBinder.upLike(cdzBean, mNumber, "0");
            }
        }
    }

    @Override
    public void discussClick(CdzBean cdzBean) {
        RouterUtil.navNoveltyActivity(cdzBean.getId(), "1");
    }

    @Override
    public void shareClick(CdzBean cdzBean) {
        // Reports the share to the server with 3 before the share UI opens.
        mViewModel.shareDetails(cdzBean.getId(), 3);
        CdzUtil.shareNovelty(mContext, cdzBean);
    }

    /**
     * Maps items as follows. Kind 1 becomes a novelty row and its like bar. Video state "1" becomes
     * a text-image row. Otherwise, images with no cover give a single row for 1 to 2 images, a grid
     * for 3 or more, and text-image for anything else. Each item is followed by a "Space" string
     * row, so 4 items other than posts give 8 rows. Null or empty input gives an empty list.
     */
    private List<Object> getList(List<ZiXuListBean> data) {
        List<Object> list = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return list;
        }
        for (ZiXuListBean item : data) {
            if (item.getKind() == 1) {
                //获取动态数据
                list.add(getNoveltyData(item));
                list.add(getCdzData(item));
            } else {
                // 0无视频 1有视频
                if ("1".equals(item.getVideoState())) {
                    //图加文
                    list.add(getTextImgData(item));
                } else {
                    // The image list must not be null here, because size() is called on it.
                    int size = item.getImage().size();
                    //有图
                    if (TextUtils.isEmpty(item.getCover()) && size > 0) {
                        // With 2 images the single row shows only the first; with 3 or more the
                        // grid gets the whole list.
                        if (size < 3) {
                            //1,2张图
                            list.add(getSingleImgData(item));
                        } else {
                            //三张图
                            list.add(getGridData(item));
                        }
                    } else {
                        //文字
                        list.add(getTextImgData(item));
                    }
                }
            }
            // The spacer also follows posts, so each post gives three rows: novelty, bar and
            // spacer.
            list.add("Space");
        }
        return list;
    }

    private ZiXuGridImgBean getGridData(ZiXuListBean item) {
        return new ZiXuGridImgBean().setId(item.getId())
                .setTitle(item.getTitle())
                .setSource(item.getAddress())
                .setImgList(item.getImage())
                .setTime(item.getAddTime())
                .setDiscussNumber(item.getDiscussNumber());
    }

    private ZiXuSingleItemBean getSingleImgData(ZiXuListBean item) {
        return new ZiXuSingleItemBean().setId(item.getId())
                .setImg(((ImageBean) item.getImage().get(0)).getImageUrl())
                .setTitle(item.getTitle())
                .setSource(item.getAddress())
                .setTime(item.getAddTime())
                .setDiscussNumber(item.getDiscussNumber());
    }


    private ZiXuTextImgBean getTextImgData(ZiXuListBean item) {
        return new ZiXuTextImgBean().setId(item.getId())
                .setVideoState(item.getVideoState())
                .setFrameImage(item.getFrameImage())
                .setCover(item.getCover())
                .setTitle(item.getTitle())
                .setContent(item.getContent())
                .setAddress(item.getAddress())
                .setAddTime(item.getAddTime())
                .setDiscussNumber(item.getDiscussNumber());
    }

    private CdzBean getCdzData(ZiXuListBean item) {
        // Builds a second NoveltyListBean from the same item rather than reusing the one getList
        // already added.
        return CdzUtil.getCdz(getNoveltyData(item));
    }


    private NoveltyListBean getNoveltyData(ZiXuListBean item) {
        NoveltyListBean novelty = new NoveltyListBean();
        novelty.setNoveltyId(item.getId());
        novelty.setUserName(item.getUserName());
        novelty.setUserImage(item.getUserImage());
        novelty.setAddTime(item.getAddTime());
        novelty.setNoveltyContent(item.getContent());
        // Integer.valueOf parses the video state, so it must be a numeric string for posts or a
        // NumberFormatException is thrown.
        novelty.setVideoState(Integer.valueOf(item.getVideoState()));
        novelty.setFrameImage(item.getFrameImage());
        novelty.setNoveltyImage(item.getImage());
        novelty.setShareUrl(item.getShareUrl());
        novelty.setZan(item.getZan());
        novelty.setZanNumber(item.getZanNumber());
        novelty.setDiscuss(item.getDiscuss());
        novelty.setDiscussNumber(item.getDiscussNumber());
        novelty.setCollection(item.getCollection());
        novelty.setCollectionNumber(item.getCollectionNumber());
        return novelty;
    }

    private void scrollPlay() {
        // Captured once and used for every scroll event after it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // A negative play position is skipped, so scroll events do nothing when no
                // position is set.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("Play")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        //如果播放的视频位置，不在播放位置的范围内，释放掉
                        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            if (!GSYVideoManager.isFullState(getActivity())) {
                                //释放所有
                                GSYVideoManager.releaseAllVideos();
                                // Rebinds every row after the release.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pauses playback whenever this page is hidden, such as when switching to another category
        // tab.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases playback after the base teardown.
        GSYVideoManager.releaseAllVideos();
    }
}
