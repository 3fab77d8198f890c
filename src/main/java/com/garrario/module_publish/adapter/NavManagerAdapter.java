/*
 * Drives a sectioned grid of navigation channels, split under text headers into "my" entries (item
 * type 1) and "other" entries (type 2). startEdit and endEdit toggle edit mode, which shows the
 * delete or add badges and borders. In edit mode, a move that comes more than 100 ms after
 * touch-down asks the listener to start a drag, and a click moves an entry to the other group. The
 * click handler changes the item's type and asks OnChannelDragListener to move the data. When the
 * target cell is on screen, it also animates a bitmap copy of the tapped cell toward that cell.
 * The RecyclerView is captured in onCreateViewHolder, so the click code relies on a holder having
 * been created first.
 */
package com.garrario.module_publish.adapter;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.NavManagerSection;
import com.garrario.module_home.adapter.ItemDragHelperCallBack;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.NewsNavType;

public class NavManagerAdapter extends BaseSectionQuickAdapter<NavManagerSection, BaseViewHolder> {
    /**
     * Duration in milliseconds of the move animation built by getTranslateAnimator.
     */
    private int ANIM_TIME = 360; // 动画时间
    /**
     * Read at bind time and inside every listener. Toggling it reaches rows already on screen only
     * through the notifyDataSetChanged in startEdit and endEdit.
     */
    private boolean mIsEdit;
    /**
     * Time of the last ACTION_DOWN, shared by the touch listeners of all rows and reset to 0 on up
     * or cancel.
     */
    private long startTime;
    /**
     * Minimum number of milliseconds between touch-down and a move event before a drag is
     * requested.
     */
    private static final long SPACE_TIME = 100;
    /**
     * Set from the parent in onCreateViewHolder. The click handlers use it to find cells by
     * position, and startAnimation uses it for screen offsets.
     */
    private RecyclerView mRecyclerView;
    private ItemDragHelperCallBack.OnChannelDragListener onChannelDragListener;
    public NavManagerAdapter() {
        // Headers use home_item_nav_head. Both channel types share one content layout and differ
        // only in which badge convert shows.
        super(R.layout.home_item_nav_head);
        addItemType(1, R.layout.base_item_nav_content);
        addItemType(2, R.layout.base_item_nav_content);
    }
    public void startEdit() {
        mIsEdit = true;
        // A full refresh, so that every bound cell re-reads mIsEdit.
        notifyDataSetChanged();
    }

    public void endEdit() {
        mIsEdit = false;
        notifyDataSetChanged();
    }

    public void setOnChannelDragListener(ItemDragHelperCallBack.OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent passed here is the RecyclerView hosting this adapter, which is why the cast
        // holds.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    protected void convertHeader(final BaseViewHolder helper, NavManagerSection item) {
        // Header sections carry their title string as the section object.
        helper.setText(R.id.tv_nav_head, (String) item.getObject());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NavManagerSection item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setVisible(R.id.iv_nav_del, mIsEdit);
                helper.setVisible(R.id.iv_border, mIsEdit);
                helper.setText(R.id.tv_nav_content,  ((NewsNavType)item.getObject()).getName());
                helper.getView(R.id.rl_item_view).setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Outside edit mode the touch is ignored and the event goes on to the
                        // click listener.
                        if (!mIsEdit) {
                            return false;
                        }
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startTime = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                long curTime = System.currentTimeMillis();
                                // Example: ACTION_DOWN at 1000 ms followed by a move at 1150 ms
                                // exceeds 100 and requests a drag, while a move at 1050 ms does
                                // not.
                                if (curTime - startTime > SPACE_TIME && onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(helper);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the click listener still
                        // receives it.
                        return false;
                    }
                });
                helper.getView(R.id.rl_item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mIsEdit) {
                            return;
                        }

                        // 移动的数据
                        final int fromPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
                        // 固定条目移动到的目标数据
                        int targetPosition = getOtherFirstPosition();

                        // fromPosition removes the header views to get a getData() index. The
                        // target is the first other-channel index, or -1 when there is none. Both
                        // are then looked up as laid-out cells.
                        final View mTargetView = mRecyclerView.getLayoutManager().findViewByPosition(targetPosition);
                        final View mCurrentView = mRecyclerView.getLayoutManager().findViewByPosition(fromPosition);
                        // When the target cell is not on screen or does not exist, only the data
                        // moves and nothing is animated. With no type-2 entry, the target falls
                        // back to the data size, so the listener is given the last index.
                        if (mRecyclerView.indexOfChild(mTargetView) < 0 || targetPosition == -1) { // 如果目标条目没有可见到(或者不存在),只做数据的更改

                            // The item is already typed 2 when the listener moves it.
                            item.setItemType(2);
                            if (targetPosition == -1) {
                                targetPosition = getData().size();
                            }

                            if (onChannelDragListener != null) {
                                // The listener gets the target minus one: a first other entry at
                                // index 6 gives 5.
                                onChannelDragListener.onMoveToOtherChannel(fromPosition, targetPosition - 1);
                            }
                            return;
                        }

                        int startX = 0;
                        int startY = 0;
                        // The end point starts at the top-left corner of the first other-channel
                        // cell.
                        startX = mTargetView.getLeft();
                        startY = mTargetView.getTop();
                        // When the my-group count modulo the span count is 1 (for example 9
                        // entries in 4 columns), the moved cell is alone in its row. The end Y is
                        // then raised by one cell height, because removing that cell empties the
                        // row and lifts the other group.
                        if (getMyChannelSize() % ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount() == 1) {
                            startY -= mTargetView.getHeight();
                        }

                        item.setItemType(2);
                        // 数据交换
                        if (onChannelDragListener != null) {
                            onChannelDragListener.onMoveToOtherChannel(fromPosition, targetPosition - 1);
                        }

                        // 视图的移动
                        startAnimation(mCurrentView, startX, startY);
                    }
                });
                break;
            case 2:
                helper.setVisible(R.id.iv_nav_add, mIsEdit);
                helper.setVisible(R.id.iv_border, mIsEdit);
                helper.setText(R.id.tv_nav_content,  ((NewsNavType)item.getObject()).getName());
                helper.getView(R.id.rl_item_view) .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!mIsEdit) {
                            return false;
                        }
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startTime = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                long curTime = System.currentTimeMillis();
                                if (curTime - startTime > SPACE_TIME && onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(helper);
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                helper.getView(R.id.rl_item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mIsEdit) {
                            return;
                        }
                        // 移动的数据
                        int fromPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
                        // 固定条目移动到的目标数据
                        int targetPosition = getMyLastPosition();

                        // The target is the last my-channel index, or -1 when the my group is
                        // empty.
                        final View mTargetView = mRecyclerView.getLayoutManager().findViewByPosition(targetPosition);
                        final View mCurrentView = mRecyclerView.getLayoutManager().findViewByPosition(fromPosition);

                        // An off-screen or missing target means a data-only move. With an empty my
                        // group the target becomes 0, so the listener is given 1.
                        if (mRecyclerView.indexOfChild(mTargetView) < 0 || targetPosition == -1) { // 如果目标条目没有显示(或者不存在),只做数据的移动

                            item.setItemType(1);
                            if (targetPosition == -1) {
                                targetPosition = 0;
                            }
                            if (onChannelDragListener != null) {
                                // The target plus one is the slot just after the last my entry: a
                                // last my entry at 8 gives 9.
                                onChannelDragListener.onMoveToMyChannel(fromPosition, targetPosition + 1);
                            }
                            return;
                        }

                        int startX = 0;
                        int startY = 0;
                        // The end point is just right of the last my-channel cell, where the moved
                        // entry will be placed.
                        startX = mTargetView.getLeft() + mTargetView.getWidth();
                        startY = mTargetView.getTop();
                        // When the my group fills whole rows (count divisible by the span count),
                        // the new cell opens a new row. The end point then becomes the left edge
                        // just below the cell three positions before the last my entry.
                        if (getMyChannelSize() % ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount() == 0) { // 最后一列
                            View targetChild = mRecyclerView.getLayoutManager().findViewByPosition(getMyLastPosition() - 3);
                            startX = targetChild.getLeft();
                            startY = targetChild.getTop() + targetChild.getHeight();
                        }

                        item.setItemType(1);
                        // 数据的移动
                        if (onChannelDragListener != null) {
                            onChannelDragListener.onMoveToMyChannel(fromPosition, targetPosition + 1);
                        }
                        // 视图的移动
                        startAnimation(mCurrentView, startX, startY);
                    }
                });
                break;
            default:
                break;
        }
    }
    /**
     * 获取其他频道第一个的位置
     */
    private int getOtherFirstPosition() {
        // Linear scan from the start. A result of -1 makes the click handler skip the animation
        // and move data only.
        for (int i = 0; i < getData().size(); i++) {
            if (2 == getData().get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }
    /**
     * 获取我的频道最后一个的位置
     */
    private int getMyLastPosition() {
        // Scans from the end, so the first match is the last type-1 index; an empty my group gives
        // -1.
        for (int i = getData().size() - 1; i > -1; i--) {
            if (1 == getData().get(i).getItemType())
                return i;
        }
        return -1;
    }

    /**
     * Counts type-1 entries. The click handlers take this count modulo the grid's span count to
     * tell whether the row layout will change.
     */
    public int getMyChannelSize() {
        int mSize = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (1 == getData().get(i).getItemType())
                mSize++;
        }
        return mSize;
    }
    /**
     * 点击时移动频道的动画
     */
    private void startAnimation(final View mCurrentView, int startX, int startY) {
        // The mirror is added to the RecyclerView's parent, so it floats above the grid and is not
        // recycled with the cells.
        final ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        final ImageView mirrorView = addMirrorView(parent, mCurrentView);
        // Offsets are relative to the cell's own position: a cell at left 300 moving to a target
        // at left 0 travels -300 px on X.
        TranslateAnimation translateAnimation = getTranslateAnimator(startX - mCurrentView.getLeft(), startY - mCurrentView.getTop());
        // The real cell is hidden, so only the moving mirror is seen.
        mCurrentView.setVisibility(View.INVISIBLE);

        mirrorView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the mirror is removed, and the cell is shown again only if it is
                // still invisible.
                parent.removeView(mirrorView);
                if (mCurrentView.getVisibility() == View.INVISIBLE) {
                    mCurrentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 生成条目的镜像并添加到父布局中
     */
    private ImageView addMirrorView(ViewGroup parent, View view) {
        // Destroying and re-enabling the drawing cache forces a fresh snapshot of the cell.
        // Bitmap.createBitmap copies it before the cache is turned off again.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(view.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        mRecyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the cell's screen X and the top margin is measured from the
        // RecyclerView's top, which places the mirror over the cell inside the parent.
        layoutParams.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        // The animation starts at 0 relative to the view itself and ends at absolute pixel
        // offsets. setFillAfter keeps the mirror at the end point until it is removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetX,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetY);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
