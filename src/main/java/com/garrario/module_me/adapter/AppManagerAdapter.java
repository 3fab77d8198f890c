/*
 * Shows app navigation entries as a sectioned grid of header rows plus two item types, 1 for the
 * user's own entries and 2 for the rest, and lets the user move entries between the groups while
 * edit mode is on. startEdit and endEdit flip a shared flag and rebind every row. In edit mode, a
 * press followed more than 100 ms later by a move asks the registered listener to start a drag. A
 * tap changes the item's type, tells the listener to move it, and plays a slide animation toward
 * its new place. Position lookups scan the list given to the constructor, and the RecyclerView
 * captured in onCreateViewHolder supplies the child views used for the animation.
 */
package com.garrario.module_me.adapter;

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
import com.garrario.module_me.R;
import com.garrario.module_me.entity.AppBean;

import java.util.List;

public class AppManagerAdapter extends BaseSectionQuickAdapter<NavManagerSection, BaseViewHolder> {

    /**
     * Edit flag read by every bound row: the delete and add icons and the borders follow it, and
     * the touch and click handlers do nothing while it is false.
     */
    private boolean mIsEdit;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; the click handlers cast its layout manager to GridLayoutManager.
     */
    private RecyclerView mRecyclerView;
    private int ANIM_TIME = 360;
    /**
     * Time of the last ACTION_DOWN, shared by all rows and reset to 0 on up or cancel; a move more
     * than SPACE_TIME milliseconds after it starts a drag.
     */
    private long startTime;
    private ItemDragHelperCallBack.OnChannelDragListener onChannelDragListener;
    private static final long SPACE_TIME = 100;
    /**
     * The same list handed to the base adapter; the position and count helpers read item types
     * from it.
     */
    private List<NavManagerSection> mData;

    public AppManagerAdapter(List<NavManagerSection> data) {
        super(R.layout.home_item_nav_head, data);
        this.mData = data;
        // Both item types use the same cell layout; convert tells them apart by view type to show
        // either the delete icon or the add icon.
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
        // Keeps the parent for later view lookups and for placing the mirror; the cast means the
        // adapter must be attached to a RecyclerView.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, NavManagerSection item) {
        helper.setText(R.id.tv_nav_head, (String) item.getObject());
    }

    /**
     * 除了头部布局之外的所有布局
     */
    @Override
    protected void convert(BaseViewHolder helper, NavManagerSection item) {
        AppBean object = (AppBean) item.getObject();
        switch (helper.getItemViewType()) {
            case 1://我的栏目
                helper.setVisible(R.id.iv_nav_del, mIsEdit);
                helper.setVisible(R.id.iv_border, mIsEdit);
                helper.setText(R.id.tv_nav_content, object.getName());
                helper.getView(R.id.rl_item_view)
                        .setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // Returning false in every branch leaves the event to the view, so
                                // the click listener below still fires on a plain tap.
                                if (!mIsEdit) {
                                    return false;
                                }
                                switch (motionEvent.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        startTime = System.currentTimeMillis();

                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        // Example: a down at t=1000 followed by a move at t=1150
                                        // exceeds the 100 ms gap and calls onStarDrag, while a
                                        // move at t=1050 is ignored; every later move past the gap
                                        // calls it again.
                                        if(System.currentTimeMillis() - startTime > SPACE_TIME) {

                                            if(onChannelDragListener != null) {
                                                onChannelDragListener.onStarDrag(helper);
                                            }
                                        }
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        startTime = 0;
                                        break;
                                }
                                return false;
                            }
                        });

                //固定栏目不可移除
                if (object.isFix()) {
                    helper.setVisible(R.id.iv_nav_del, false);
                    helper.getView(R.id.rl_item_view).setOnClickListener(null);
                    break;
                }

                helper.getView(R.id.rl_item_view)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!mIsEdit) {
                                    return;
                                }
                                int otherFirstPositon = getOtherFirstPosition();
                                // Adapter position minus any header views gives the index into the
                                // data list.
                                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                                View view = mRecyclerView.getLayoutManager().findViewByPosition(otherFirstPositon);
                                View currentView = mRecyclerView.getLayoutManager().findViewByPosition(position);

                                // When the other group has no items, or its first cell is not laid
                                // out, there is no on-screen target, so the type is switched and
                                // the listener is told without any animation. With no other items
                                // the target becomes mData.size(), so the listener receives size -
                                // 1, the last index.
                                if (mRecyclerView.indexOfChild(view) < 0
                                        || otherFirstPositon == -1) {
                                    // The type changes before the listener call, so from here on
                                    // the scanning helpers count this item in the other group.
                                    item.setItemType(2);
                                    if(otherFirstPositon == -1) {
                                        otherFirstPositon = mData.size();
                                    }
                                    if(onChannelDragListener != null) {
                                        onChannelDragListener.onMoveToOtherChannel(position, otherFirstPositon - 1);
                                    }
                                    return;
                                }


                                GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                                int getSpanCount = layoutManager.getSpanCount();
                                int top = view.getTop();
                                int left = view.getLeft();
                                // getMyChannelSize still counts this item at this point. If the
                                // own group's last row holds a single cell, for example 5 items in
                                // 4 columns (5 % 4 == 1), removing one leaves 4 and that row
                                // vanishes. The first other cell then ends one row higher, so the
                                // target top is raised by one cell height.
                                if(getMyChannelSize() % getSpanCount == 1) {

                                    top -= view.getHeight();
                                }

                                item.setItemType(2);
                                if(onChannelDragListener != null) {
                                    onChannelDragListener.onMoveToOtherChannel(position, otherFirstPositon - 1);
                                }
                                // Slides a snapshot from the current cell to the top-left corner
                                // of the other group's first cell.
                                startAnimation(currentView, left, top);
                            }
                        });

                break;
            case 2://其他栏目
                helper.setVisible(R.id.iv_nav_add, mIsEdit);
                helper.setVisible(R.id.iv_border, mIsEdit);
                helper.setText(R.id.tv_nav_content, object.getName());

                helper.getView(R.id.rl_item_view)
                        .setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (!mIsEdit) {
                                    return false;
                                }
                                switch (motionEvent.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        startTime = System.currentTimeMillis();

                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        if(System.currentTimeMillis() - startTime > SPACE_TIME) {
                                            if(onChannelDragListener != null) {
                                                onChannelDragListener.onStarDrag(helper);
                                            }

                                        }
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        startTime = 0;
                                        break;
                                }
                                return false;
                            }
                        });

                helper.getView(R.id.rl_item_view)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!mIsEdit) {
                                    return;
                                }

                                int myLastPositon = getMyLastPosition();
                                int position = helper.getAdapterPosition() - getHeaderLayoutCount();

                                View view = mRecyclerView.getLayoutManager().findViewByPosition(myLastPositon);
                                View currentView = mRecyclerView.getLayoutManager().findViewByPosition(position);

                                // Same fallback as above: with no own entries the last index is
                                // taken as 0, so the listener gets index 1, and with no laid-out
                                // target the move happens without animation.
                                if (mRecyclerView.indexOfChild(view) < 0
                                        || myLastPositon == -1) {
                                    item.setItemType(1);
                                    if(myLastPositon == -1) {
                                        myLastPositon = 0;
                                    }
                                    if(onChannelDragListener != null) {
                                        onChannelDragListener.onMoveToMyChannel(position, myLastPositon + 1);
                                    }
                                    return;
                                }


                                GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                                int getSpanCount = layoutManager.getSpanCount();
                                int top = view.getTop();
                                // The default target is one cell width to the right of the last
                                // own entry, on the same row.
                                int left = view.getLeft() + view.getWidth();

                                // When the own group's last row is full, for example 8 entries in
                                // 4 columns, the new entry starts the next row. The cell three
                                // positions before the last one gives the left edge, which is the
                                // first column when the grid has four columns, and the top moves
                                // down by one cell height.
                                if(getMyChannelSize() % getSpanCount == 0) {
                                    view = mRecyclerView.getLayoutManager().findViewByPosition(getMyLastPosition() - 3);
                                    left = view.getLeft();
                                    top = view.getTop();
                                    top += view.getHeight();

                                }

                                item.setItemType(1);
                                if(onChannelDragListener != null) {
                                    onChannelDragListener.onMoveToMyChannel(position, myLastPositon + 1);
                                }
                                startAnimation(currentView, left, top);
                            }
                        });

                break;
        }
    }

    /**
     * Index of the first type-2 item in the full list, headers included, or -1 when there is none.
     */
    private int getOtherFirstPosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (2 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the end for the last type-1 item, returning -1 when the own group is empty.
     */
    private int getMyLastPosition() {
        for (int i = mData.size() - 1; i > -1; i--) {
            if (1 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts type-1 items; the click handlers use the count to tell whether the own group's last
     * row has one cell or is full.
     */
    public int getMyChannelSize() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (1 == mData.get(i).getItemType()) {
                count++;
            }
        }
        return count;
    }


    /**
     * Hides the real cell and animates a bitmap copy laid over the RecyclerView's parent; when the
     * animation ends the copy is removed and the cell is shown again. The offsets are the target
     * minus the cell's current left and top, all in RecyclerView coordinates.
     */
    private void startAnimation(final View currentView, int targetX, int targetY) {
        final ViewGroup parent = ((ViewGroup) mRecyclerView.getParent());
        final ImageView mirrorView = addMirrorView(parent, currentView);

        TranslateAnimation animator = getTranslateAnimator(targetX - currentView.getLeft(), targetY - currentView.getTop());
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animator);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // fillAfter keeps the mirror at the target after the run, so it has to be removed
                // here or it would stay on screen.
                parent.removeView(mirrorView);

                if(currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 添建一个镜像视图
     */
    private ImageView addMirrorView(ViewGroup parent, View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(view.getContext());
        // The bitmap is copied before the cache is disabled, because disabling the cache releases
        // the bitmap the copy is made from.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        mRecyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the cell's screen x and the top margin is its screen y minus the
        // RecyclerView's screen y, which places the copy over the cell relative to the
        // RecyclerView's top.
        params.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, params);
        return mirrorView;
    }

    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        // Starts at the view's own position and ends at the absolute offsets passed in, over
        // ANIM_TIME (360 ms).
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, targetY);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
