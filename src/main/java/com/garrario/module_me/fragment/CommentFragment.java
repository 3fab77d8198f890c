/*
 * Paged list of the user's comments, filtered by the type argument, which is sent as state. All
 * load paths call requestCommentData, and the comment LiveData feeds setData and setTotalPage.
 * Tapping an item or its comment layout opens the activity detail, and the more icon opens a
 * view-or-delete menu. Clicks store the item's id and comment id in fields that the menu and the
 * delete confirmation read later, and a delete result removes the item.
 */
package com.garrario.module_me.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_me.R;
import com.garrario.module_me.adapter.ActivityCommentAdapter;
import com.garrario.module_me.entity.CommentBean;
import com.garrario.module_me.impl.Searchable;
import com.garrario.module_me.vm.NoveltyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：我的评论
 */
public class CommentFragment extends BaseListFragment<NoveltyViewModel, CommentBean> implements Searchable {
    
    private int type;

    public static CommentFragment getInstance(int type) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so requestCommentData can send it; getInstance stores it in the arguments
        // Bundle.
        type = getArguments().getInt("type");
    }

    @Override
    protected BaseQuickAdapter<CommentBean, BaseViewHolder> getAdapter() {
        return new ActivityCommentAdapter();
    }

    @Override
    protected int bgColor() {
        return bgGrayColor();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getCommentLiveData().observe(this, pageList -> {
            setData(pageList.getList());
            setTotalPage(pageList.getHasMore());
        });
        mViewModel.getDeleteLiveDat().observe(this, s -> removeItem());
    }

    /**
     * Example: type 1 on page 3 sends {userId, state 1, category 6, page 3, count 10} to
     * getCommentActivity.
     */
    private void requestCommentData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("state", type);
        params.put("category", 6);
        params.put("page", page);
        params.put("count", 10);
        mViewModel.getCommentActivity(params);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        requestCommentData();
    }

    @Override
    protected void refreshData(int page) {
        super.refreshData(page);
        requestCommentData();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestCommentData();
    }

    /**
     * Stores both ids before navigating, so later dialog actions also target this row.
     */
    @Override
    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemClick(adapter, view, position);
        CommentBean commentBean = (CommentBean) adapter.getItem(position);
        mId = commentBean.getId();
        mCommentId = commentBean.getCommentId();
        toDetail();
    }

    /**
     * Set by the latest item or child click; toDetail and the delete confirmation read them, so
     * they act on the last tapped comment.
     */
    private String mId;
    private String mCommentId;

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        CommentBean commentBean = (CommentBean) adapter.getItem(position);
        mId = commentBean.getId();
        mCommentId = commentBean.getCommentId();
        if (view.getId() == R.id.iv_item_more) {
            showDialog();
        } else if (view.getId() == R.id.comment_layout) {
            toDetail();
        }
    }

    /**
     * Menu positions follow the add order: 0 is 查看 and opens the detail, and 1 is 删除 and asks for
     * confirmation.
     */
    private void showDialog() {
        List<String> list = new ArrayList<>();
        list.add("查看");
        list.add("删除");
        DialogUtils.showCancelBottomDialog(mContext, list, (position, itemInfo) -> {
            if (position == 0) {
                toDetail();
            } else if (position == 1) {
                show();
            }
        });
    }

    /**
     * The OrgParam carries no ids; only mId identifies the target activity detail.
     */
    private void toDetail() {
        OrgParam param = new OrgParam();
        RouterUtil.navActOrWonderful("/publish/ACT_DETAIL", param, mId);
    }

    /**
     * getDeleteComment runs only after confirmation, using the ids of the last tapped comment.
     */
    public void show() {
        DialogUtils.contentDialog(mContext, "是否删除评论?", () -> {
            mViewModel.getDeleteComment(mId, mCommentId);
        });
    }

    @Override
    public void searchByTitle(String title) {

    }

    @Override
    public void cancelSearch() {

    }
}
