/*
 * Shows one of several per-user novelty lists, chosen by the "value" argument, which defaults to
 * 4. Pages are requested from NoveltyViewModel with the filter map from getMap, and the results
 * are turned into adapter rows. Values 0 and 1 show each novelty followed by a CdzBean action row,
 * value 2 shows comment rows, and values 3 and 4 show release rows. A click on a row stores that
 * item's ids and position in shared fields, which the later dialogs, delete requests and detail
 * navigation read. Collect and like responses come back through LiveData and are applied by a
 * Runnable stored when the button was clicked.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.garrario.module_base.adapter.SpaceItemBinder;
import com.garrario.module_base.adapter.interflow.CdzItemBinder;
import com.garrario.module_base.adapter.interflow.NoveltyItemBinder;
import com.garrario.module_base.base.BaseListBinderFragment;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_me.adapter.binder.NoveltyCommentItemBinder;
import com.garrario.module_me.adapter.binder.NoveltyReleaseItemBinder;
import com.garrario.module_me.impl.Search;
import com.garrario.module_me.vm.NoveltyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoveltyTypeFragment extends BaseListBinderFragment<NoveltyViewModel> implements
        NoveltyItemBinder.NoveltyListener, NoveltyCommentItemBinder.CommentMoreListener,
        NoveltyReleaseItemBinder.ReleaseMoreListener, CdzItemBinder.CdzListener, Search {

    /**
     * Sent as "state" with every request. It also selects the binders and the delete call. It is
     * fixed once onCreate has run.
     */
    protected int value;
    private String keyword = "";

    public static NoveltyTypeFragment getInstance(int value) {
        NoveltyTypeFragment fragment = new NoveltyTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle set by getInstance. The default of 4 applies only when
        // the key is absent.
        value = getArguments().getInt("value", 4);
    }


    @Override
    protected void addItemBinder(BaseBinderAdapter adapter) {
        // Draws the "Space" string that dataObserver puts at the top of a non-empty list.
        adapter.addItemBinder(String.class, new SpaceItemBinder());
        // Any value outside 0 to 4 registers no novelty binder.
        switch (value) {
            case 0:
            case 1:
                adapter.addItemBinder(NoveltyListBean.class, new NoveltyItemBinder(getActivity()).setNoveltyListener(this));
                // Only values 0 and 1 set the action binder. It stays null otherwise, which is why
                // the CDZ event handler checks it.
                mSpdfItemBinder = new CdzItemBinder().setClickListener(this);
                adapter.addItemBinder(CdzBean.class, mSpdfItemBinder);
                break;
            case 2:
                adapter.addItemBinder(NoveltyListBean.class, new NoveltyCommentItemBinder(getActivity()).setMoreListener(this));
                break;
            case 3:
            case 4:
                adapter.addItemBinder(NoveltyListBean.class, new NoveltyReleaseItemBinder(getActivity()).setMoreListener(this));
                break;
        }
    }

    @Override
    protected int bgColor() {
        return bgGrayColor();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // With value 1 and beans A and B, the rows are "Space", A, cdz(A), B, cdz(B), five in all.
        // With value 3 they are "Space", A, B. A null or empty page gives an empty list.
        mViewModel.getReleaseNoveltyLiveData().observe(this, listArray -> {
            List<Object> list = new ArrayList<>();
            List<NoveltyListBean> data = listArray.getList();
            if (data != null && !data.isEmpty()) {
                list.add("Space");
                if (value == 0 || value == 1) {
                    for (NoveltyListBean bean : data) {
                        list.add(bean);
                        list.add(CdzUtil.getCdz(bean));
                    }

                } else {
                    list.addAll(data);
                }
            }
            setData(list);
            setTotalPage(listArray.getHasMore());
        });
        // Removes the row at the position saved by the last clickNovelty call.
        mViewModel.getDeleteLiveDat().observe(this, o -> removeItem(mClickPosition));
        // mNumber is set before the pending Runnable runs, so the update uses the count from the
        // response. If no click is pending, the response is ignored.
        mViewModel.getCollectLikeShareLiveData().observe(this, o -> {
            if (runnable != null) {
                mNumber = o;
                runnable.run();
            }
        });
        getEventMsg("CDZ", o -> {
            CdzBean bean = (CdzBean) o;
            if (mSpdfItemBinder != null) {
                mSpdfItemBinder.upItem(bean, 0);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        mViewModel.getReleaseNovelty(getMap());
    }

    @Override
    protected void refreshData(int page) {
        super.refreshData(page);
        mViewModel.getReleaseNovelty(getMap());
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        mViewModel.getReleaseNovelty(getMap());
    }

    /**
     * "page" is the base-class field that refresh and load-more work from. Category is fixed at 5
     * and 10 items are requested per page.
     */
    private HashMap<String, Object> getMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("category", 5);
        map.put("state", value);
        map.put("page", page);
        map.put("count", 10);
        map.put("keyword", keyword);
        return map;
    }

    private void showDialog(List<String> list) {
        // Entries are matched by their text: "查看" opens the detail screen, "删除" asks for
        // confirmation, and anything else does nothing.
        DialogUtils.showCancelBottomDialog(mContext, list, (itemView, item) -> {
            if (item.equals("查看")) {
                toNoveltyDetail();
            } else if (item.equals("删除")) {
                showDeleteConfirmDialog();
            }
        });
    }

    private String noveltyId;

    private void showDeleteConfirmDialog() {
        List<String> list = new ArrayList<>();
        list.add("确定删除该条记录");
        DialogUtils.showCancelBottomDialog(mContext, list, (itemView, item) -> {
            // The confirmation list has one entry, so index 0 is the confirm choice. Values 0 and
            // 1 have no delete call.
            if (itemView == 0) {
                switch (value) {
                    case 2:
                        mViewModel.getDeleteComment(noveltyId, commentId);
                        break;
                    case 3:
                        mViewModel.getDeleteShare(noveltyId, 5);
                        break;
                    case 4:
                        mViewModel.getDeleteNovelty(noveltyId);
                        break;
                }
            }
        });

    }

    @Override
    public void releaseLayout(NoveltyListBean bean, int position) {
        clickNovelty(bean, position);
        toNoveltyDetail();
    }

    @Override
    public void commentLayout(NoveltyListBean bean, int position) {
        clickNovelty(bean, position);
        toNoveltyDetail();
    }

    @Override
    public void releaseClickMore(NoveltyListBean bean, int position) {
        clickNovelty(bean, position);
        List<String> list = getList();
        // Delete is offered only when the examine status is "0" or "1". Otherwise the dialog
        // receives an empty list.
        if (mExamine.equals("0") || mExamine.equals("1")) {
            list.add("删除");
        }
        showDialog(list);
    }

    @Override
    public void commentClickMore(NoveltyListBean bean, int position) {
        clickNovelty(bean, position);
        List<String> list = getList();
        // Comment rows always offer delete.
        list.add("删除");
        showDialog(list);
    }


    @Override
    public void collectLikeClick(CdzBean bean, int type) {
        String spdfId = bean.getId();
        // type selects the button: 0 is collect and 1 is like. The same index is passed to the
        // view model. Any other value does nothing.
        if (type == 0) {
            // The bean's current state decides between cancel and confirm. The Runnable captures
            // the bean and the flag but reads mNumber only when it runs, after the response has
            // arrived.
            if (CdzUtil.getCollectSelect(bean.getCollection())) {  // 已经收藏
                mViewModel.getCancelCollectLikeShare(spdfId, type);
                runnable = () -> mSpdfItemBinder.upCollect(bean, mNumber, "1");
            } else {
                mViewModel.getConfirmCollectLikeShare(spdfId, type);
                runnable = () -> mSpdfItemBinder.upCollect(bean, mNumber, "0");
            }
        } else if (type == 1) {
            if (CdzUtil.getZanSelect(bean.getZan())) {
                mViewModel.getCancelCollectLikeShare(spdfId, type);
                runnable = () -> mSpdfItemBinder.upLike(bean, mNumber, "1");
            } else {
                mViewModel.getConfirmCollectLikeShare(spdfId, type);
                runnable = () -> mSpdfItemBinder.upLike(bean, mNumber, "0");
            }
        }

    }

    //点赞,启动更新
    private Runnable runnable;

    @Override
    public void discussClick(CdzBean bean) {
        // Uses the CdzBean id, not a list bean's noveltyId, as the detail target.
        noveltyId = bean.getId();
        toNoveltyDetail();
    }

    @Override
    public void shareClick(CdzBean bean) {
        // Records the share with type 3 with the view model, then opens the share flow.
        mViewModel.shareDetails(bean.getId(), 3);
        CdzUtil.shareNovelty(mContext, bean);
    }

    private List<String> getList() {
        // A fresh mutable list each time, so an added "删除" never carries over to another dialog.
        return new ArrayList<>();
    }

    private int mClickPosition;
    private String mExamine,
            mNumber,
            commentId;

    /**
     * Must run before showDialog, removeItem or toNoveltyDetail, because those read the fields set
     * here.
     */
    private void clickNovelty(NoveltyListBean bean, int position) {
        mExamine = bean.getExamine();
        commentId = bean.getCommentId();
        noveltyId = bean.getNoveltyId();
        mClickPosition = position;
    }

    private CdzItemBinder mSpdfItemBinder;

    private void toNoveltyDetail() {
        RouterUtil.navNoveltyActivity(noveltyId, "");
    }

    @Override
    public void clickToDetail(NoveltyListBean bean) {
        mExamine = bean.getExamine();
        commentId = bean.getCommentId();
        noveltyId = bean.getNoveltyId();
        toNoveltyDetail();
    }

    @Override
    public void searchByTitle(String searchText) {
        this.keyword = searchText;
        // Empty text only stores the keyword and triggers no reload. The next refresh then sends
        // the empty keyword. Non-empty text restarts at page 1.
        if (!TextUtils.isEmpty(keyword)) {
            page = 1;
            refreshData(0);
        }
    }

}
