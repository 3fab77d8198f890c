/*
 * Lists organizations that content can be shared to, each with an icon, a name, a check indicator
 * and a chat-state switch. Single mode tracks one pick in mSelectPosition, while multi mode tracks
 * a flag per position in a sparse boolean array. setIsMultiSelectMode picks the mode, and convert
 * reads the matching store when drawing the indicator. Indicator taps arrive as child clicks for
 * the caller to route into select, and picks are read back with getSelectPosition or
 * getMultiContent. The switch writes straight into the bound bean, so chat choices travel with the
 * returned items.
 */
package com.garrario.module_publish.adapter;

import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.OrgListBean;
import com.xuexiang.xui.widget.layout.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareToAdapter  extends BaseQuickAdapter<OrgListBean, BaseViewHolder> {

    private boolean mCancelable;//是否允许在已经选中的情况下，点击重复取消
    private boolean mIsMultiSelectMode;
    /**
     * Multi-select flags keyed by adapter position; a missing key reads as false, so untouched
     * rows count as unselected.
     */
    private SparseBooleanArray mSparseArray = new SparseBooleanArray();
    /**
     * Single-select position, where -1 means nothing is picked because no row position matches it.
     */
    protected int mSelectPosition = -1;

    public ShareToAdapter() {
        super(R.layout.publish_item_share_to);
        addChildClickViewIds(R.id.rb_indicator);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrgListBean item) {
        int position = holder.getAdapterPosition();
        holder.setText(R.id.tv_notice_title,item.getName());
        // 圈子头像
        ImageView ivBranch = holder.getView(R.id.iv_branch);
        PhotoUtil.loadImgDefault(ivBranch, item.getIcon());
        CheckBox rbIndicator = holder.getView(R.id.rb_indicator);
        if (mIsMultiSelectMode) {
            rbIndicator.setChecked(mSparseArray.get(position));
        } else {
            rbIndicator.setChecked(getSelectPosition() == position);
        }
        ExpandableLayout expandableLayout = holder.getView(R.id.expandable_layout);
        rbIndicator.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        Switch switchBtn = holder.getView(R.id.switch_btn);
        // The old listener is cleared before setChecked so that restoring a recycled switch does
        // not fire the previous row's listener and overwrite that bean's chat state.
        switchBtn.setOnCheckedChangeListener(null);
        // Chat state 0 shows as switched on and any other value as off; toggling writes 0 or 1
        // back into the bean.
        switchBtn.setChecked(item.getChatState() == 0);
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setChatState(isChecked ? 0 : 1);
        });
    }


    /**
     * 设置单选多选模式
     *
     * @param isMultiSelectMode 多选模式
     * @return ShareToAdapter
     */
    public ShareToAdapter setIsMultiSelectMode(boolean isMultiSelectMode) {
        mIsMultiSelectMode = isMultiSelectMode;
        return this;
    }


    /**
     * 执行选中索引操作
     *
     * @param position 选中索引
     * @return 执行是否成功
     */
    public boolean select(int position) {
        return mIsMultiSelectMode ? multiSelect(position) : singleSelect(position);
    }

    /**
     * 单选时点击的监听
     *
     * @param position 选中索引
     * @return 执行是否成功
     */
    public boolean singleSelect(int position) {
        return singleSelect(position, mCancelable);

    }

    public ShareToAdapter setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    /**
     * Example: with row 2 picked, selecting 2 again clears the pick to -1 only when cancelable;
     * otherwise it returns false and nothing changes. Selecting 5 moves the pick there and returns
     * true.
     */
    private boolean singleSelect(int position, boolean isCancelable) {
        if (position == getSelectPosition()) {
            if (isCancelable) {
                setSelectPosition(-1);
                return true;
            }
        } else {
            setSelectPosition(position);
            return true;
        }
        return false;
    }


    /**
     * 设置选中的索引位置
     *
     * @param selectPosition 选中的索引位置
     */
    private void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        // A full refresh is used because both the previously picked row and the new one must
        // redraw their indicators.
        notifyDataSetChanged();
    }

    /**
     * 多选时点击的监听
     *
     * @param position 选中索引
     * @return 执行是否成功
     */
    private boolean multiSelect(int position) {
        if (!mIsMultiSelectMode) {
            return false;
        }
        // append replaces the value of an existing key, so this flips the flag: the first call on
        // position 3 sets true and the second sets false.
        mSparseArray.append(position, !mSparseArray.get(position));
        // Only the toggled row needs redrawing here, unlike single mode.
        notifyItemChanged(position);
        return true;
    }

    /**
     * 获取多选的内容
     *
     * @return 多选的内容
     */
    public List<OrgListBean> getMultiContent() {
        List<OrgListBean> list = new ArrayList<>();
        // Walks the data indexes in order, so the result keeps list order, and flags stored for
        // positions beyond the data size are ignored.
        for (int i = 0; i < getData().size(); i++) {
            if (mSparseArray.get(i)) {
                list.add(getData().get(i));
            }
        }
        return list;
    }


    /**
     * 获取当前选中的位置
     *
     * @return 当前选中的位置
     */
    public int getSelectPosition() {
        return mSelectPosition;
    }
}
