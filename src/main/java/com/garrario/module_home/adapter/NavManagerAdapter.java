/*
 * Drives a grid of navigation channels kept in one list as section headers, "my" entries (item
 * type 1) and "other" entries (item type 2). In edit mode each entry shows its delete or add
 * marker. A press held longer than 100 ms before moving asks the drag listener to start a drag. A
 * tap on a non-fixed entry flips its item type, reports the source and target indices to the
 * listener and, when the neighbouring target view is on screen, slides a bitmap copy of the tapped
 * view there. startEdit and endEdit toggle the mode and rebind every row; the click animation
 * needs mGrid to have been captured in onCreateViewHolder.
 */
package com.garrario.module_home.adapter;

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
import com.garrario.module_base.entity.main.TopNavCatBean;
import com.garrario.module_home.R;

import java.util.List;

/**
 * 导航管理栏目的adapter
 */
public class NavManagerAdapter extends BaseSectionQuickAdapter<NavManagerSection, BaseViewHolder> {
    /**
     * Edit-mode flag, read at bind time for marker visibility and read live by every touch and
     * click listener.
     */
    private boolean mIsEdit;
    /**
     * The grid hosting the items, taken from the parent passed to onCreateViewHolder; its layout
     * manager is cast to GridLayoutManager when a tap is animated.
     */
    private RecyclerView mRecyclerView;
    /**
     * Duration of the move animation in milliseconds.
     */
    private int ANIM_TIME = 360;
    /**
     * The list given to the constructor; the position helpers scan it by item type, so their
     * results are list indices.
     */
    private List<NavManagerSection> mData;
    /**
     * Receives drag-start and cross-group move callbacks; it may be null, and every call is
     * guarded.
     */
    private ItemDragHelperCallBack.OnChannelDragListener onChannelDragListener;
    /**
     * Time of the latest ACTION_DOWN, shared by the touch listeners of all entries; reset to 0 on
     * up or cancel.
     */
    private long startTime;
    /**
     * Minimum press time in milliseconds before a move event starts a drag.
     */
    private final static long SPACE_TIME = 100;

    public NavManagerAdapter(List<NavManagerSection> data) {
        // Header rows use home_item_nav_head; both entry types share one content layout and differ
        // only in how convert binds them.
        super(R.layout.home_item_nav_head, data);
        this.mData = data;
        // 1: 我的频道, 2: 其他频道
        addItemType(1, R.layout.base_item_nav_content);
        addItemType(2, R.layout.base_item_nav_content);
    }

    public void startEdit() {
        mIsEdit = true;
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
        // The parent of a new view holder is the RecyclerView itself; it is kept for
        // findViewByPosition and as the anchor for the mirror animation.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, NavManagerSection item) {
        // Header rows carry their title as a String object.
        helper.setText(R.id.tv_nav_head, ((String) item.getObject()));
    }

    @Override
    protected void convert(BaseViewHolder helper, NavManagerSection item) {
        TopNavCatBean topNavCatBean = (TopNavCatBean) item.getObject();
        switch (helper.getItemViewType()) {
            case 1:
                helper.setVisible(R.id.iv_nav_del, mIsEdit);
                helper.setVisible(R.id.iv_border, mIsEdit);
                helper.setText(R.id.tv_nav_content, ((TopNavCatBean) item.getObject()).getName());
                helper.getView(R.id.rl_item_view).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false on every path leaves the event to the click listener, so
                        // taps still arrive; outside edit mode no press time is recorded.
                        if (!mIsEdit) return false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                startTime = 0L;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Example: down at 1000 ms and a move at 1150 ms gives 150 > 100,
                                // so onStarDrag fires; a move within 100 ms is ignored, so a quick
                                // tap stays a click. It fires again on each later move until up or
                                // cancel.
                                if (System.currentTimeMillis() - startTime > SPACE_TIME && onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(helper);
                                }
                                break;
                        }
                        return false;
                    }
                });


                // 已在我的导航栏,拖动和点击事件
                if (topNavCatBean.isFix()) {//不可关闭的
                    // A recycled holder may still carry a click listener from an earlier bind, so
                    // fixed entries clear it as well as hiding the delete marker.
                    helper.setVisible(R.id.iv_nav_del, false);
                    helper.getView(R.id.rl_item_view).setOnClickListener(null);
                } else {
                    helper.getView(R.id.rl_item_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mIsEdit) {
                                return;
                            }

                            final int firstOtherPosition = getOtherFirstPosition(); // 返回其他频道第一个位置
                            // Subtracting the base adapter's header-view count turns the adapter
                            // position into an index in mData.
                            final int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                            // 复制前view
                            final View beforMoveView = mRecyclerView.getLayoutManager().findViewByPosition(firstOtherPosition);
                            // 获得点击的view的对象
                            final View clickView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                            // Animate only when the first other entry is attached to the grid;
                            // when that view is missing, indexOfChild gives no index of 0 or more.
                            if (mRecyclerView.indexOfChild(beforMoveView) >= 0 && firstOtherPosition != -1) { //  确保其他频道第一个item
                                int spanCount = ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount(); // 纵向Span数量
                                int firstLeft = beforMoveView.getLeft();
                                int firstTop = beforMoveView.getTop();
                                // If the my-group size mod the span is 1, e.g. 9 entries with 4
                                // spans, the last row holds a single entry. Removing it drops that
                                // row, so the other section shifts up and the target top is lifted
                                // by one item height.
                                if (getMyChannelSize() % spanCount == 1) { // 换行单独处理
                                    firstTop -= beforMoveView.getHeight();
                                }
                                // The type flips before the listener call, so any count or
                                // position taken afterwards puts this entry in the other group.
                                item.setItemType(2);
                                if (onChannelDragListener != null) {
                                    // Example: header 0, my entries 1 to 5, header 6, first other
                                    // at 7; removing entry 3 shifts later rows down by one, so
                                    // target 7 - 1 = 6 is the head of the other group.
                                    onChannelDragListener.onMoveToOtherChannel(position, firstOtherPosition - 1);
                                }
                                // The copy starts at the clicked view's current place and moves to
                                // the computed left and top.
                                startAnimation(clickView, firstLeft, firstTop);
                            } else {
                                item.setItemType(2);
                                int moveToOtherPos = firstOtherPosition;
                                if (firstOtherPosition == -1) {
                                    // With no other entries the target becomes size - 1, the last
                                    // index once the tapped entry is removed.
                                    moveToOtherPos = mData.size();
                                }
                                if (onChannelDragListener != null) {
                                    onChannelDragListener.onMoveToOtherChannel(position, moveToOtherPos - 1);
                                }
                            }
                        }
                    });
                }
                break;
            case 2:
                helper.setVisible(R.id.iv_nav_add, mIsEdit);
                helper.setVisible(R.id.iv_border, mIsEdit);
                helper.setText(R.id.tv_nav_content, ((TopNavCatBean) item.getObject()).getName());
                helper.getView(R.id.rl_item_view).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!mIsEdit) return false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                startTime = 0L;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - startTime > SPACE_TIME && onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(helper);
                                }
                                break;
                        }
                        return false;
                    }
                });
                // 点击后移入我的导航栏
                helper.getView(R.id.rl_item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mIsEdit) return;
                        final int lastPosition = getMyLastPosition(); // 返回我的频道最后一个位置
                        final int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                        // 复制前view
                        final View beforMoveView = mRecyclerView.getLayoutManager().findViewByPosition(lastPosition);
                        // 获得点击的view的对象
                        final View clickView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                        // Animate only when the last my entry is attached to the grid and exists.
                        if (mRecyclerView.indexOfChild(beforMoveView) >= 0 && lastPosition != -1) { //  确保我的频道的最后一个item存在
                            int spanCount = ((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount(); // 纵向Span数量
                            int lastLeft = beforMoveView.getLeft();
                            int lastTop = beforMoveView.getTop();
                            // The target sits just right of the last my entry.
                            lastLeft += beforMoveView.getWidth();
                            // When the my group fills whole rows the new entry starts a row.
                            // Example with 4 spans and entries at 1 to 8: index 8 - 3 = 5 is the
                            // first cell of the second row, so the target is its left edge, one
                            // item height lower.
                            if (getMyChannelSize() % spanCount == 0) { // 换行单独处理
                                View lastRowFirstView = mRecyclerView.getLayoutManager().findViewByPosition(getMyLastPosition() - 3); // 最后一行的第一个view
                                lastLeft = lastRowFirstView.getLeft();
                                lastTop = lastRowFirstView.getTop();
                                lastTop += lastRowFirstView.getHeight();
                            }
                            item.setItemType(1);
                            if (onChannelDragListener != null) {
                                // The tapped entry lies after the my group, so removing it leaves
                                // lastPosition + 1 unshifted: the slot just after the last my
                                // entry.
                                onChannelDragListener.onMoveToMyChannel(position, lastPosition + 1);
                            }
                            startAnimation(clickView, lastLeft, lastTop);
                        } else {
                            item.setItemType(1);
                            int moveToMyChannelPos;
                            if (lastPosition == -1) { // 如果我的频道已经没有一个的处理
                                // With no my entries the target index becomes 0 + 1 = 1.
                                moveToMyChannelPos = 0;
                            } else {
                                moveToMyChannelPos = lastPosition;
                            }
                            if (onChannelDragListener != null) {
                                onChannelDragListener.onMoveToMyChannel(position, moveToMyChannelPos + 1);
                            }
                        }
                    }
                });
                break;

        }
    }

    /**
     * 获取第一个其他频道的位置
     */
    private int getOtherFirstPosition() {
        // Returns the first index of type 2, or -1 when no entry has that type.
        for (int i = 0; i < mData.size(); i++) {
            if (2 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取我的频道的最后一个位置
     */
    private int getMyLastPosition() {
        // Scans backwards so the first type-1 hit is the last my entry; returns -1 when there is
        // none.
        for (int i = mData.size() - 1; i > -1; i--) {
            if (1 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Counts type-1 entries with a full scan on each call; the click handlers use it to tell when
     * a row break occurs.
     */
    public int getMyChannelSize() {
        int myChannelSize = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (1 == mData.get(i).getItemType()) {
                myChannelSize++;
            }
        }
        return myChannelSize;
    }

    /**
     * 开始移动
     */
    private void startAnimation(View startView, int xDelta, int yDelta) {
        // The mirror is added to the grid's parent so it can be drawn over the grid while it
        // moves.
        final ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        final ImageView mirrorView = addMirrorView(parent, startView);
        // Both deltas are the distance from the start view's own left and top to the target, all
        // in grid coordinates.
        TranslateAnimation translateAnimator = getTranslateAnimator(
                xDelta - startView.getLeft(), yDelta - startView.getTop());
        final View finalStartView = startView;

        // The real view is hidden while its copy moves and shown again in onAnimationEnd.
        finalStartView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(translateAnimator);
        translateAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the mirror ends the effect; visibility is restored only if the view is
                // still invisible, so a state set meanwhile by a rebind is kept.
                parent.removeView(mirrorView);
                if (finalStartView.getVisibility() == View.INVISIBLE) {
                    finalStartView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * the mirror imageView for the moving item
     */
    private ImageView addMirrorView(ViewGroup parent, View view) {
        // Destroying and re-enabling the drawing cache forces a fresh snapshot;
        // Bitmap.createBitmap copies it, so turning the cache off afterwards leaves the copy
        // intact.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(view.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] recyclerLocations = new int[2];
        mRecyclerView.getLocationOnScreen(recyclerLocations);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the view's screen x; the top margin is its screen y minus the grid's,
        // which places the copy over the view inside the parent.
        lp.setMargins(locations[0], locations[1] - recyclerLocations[1], 0, 0);
        parent.addView(mirrorView, lp);
        return mirrorView;
    }

    private TranslateAnimation getTranslateAnimator(float xDelta, float yDelta) {
        // The start offset is 0 relative to the view and the end offsets are absolute pixels;
        // fillAfter holds the copy at the target until it is removed.
        TranslateAnimation translateAnimator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, xDelta, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, yDelta);
        translateAnimator.setDuration(ANIM_TIME);
        translateAnimator.setFillAfter(true);
        return translateAnimator;
    }

}
