/*
 * Binds the collect, like and discuss counters of a CdzBean row and forwards clicks on collect,
 * like, discuss and share to a CdzListener, dropping fast repeated clicks. The position of the
 * last accepted click is kept in mCurrentPosition. upCollect and upLike write new counts and
 * selection onto the bean and replace the row at that position, so they must be called after that
 * click and before another one. Each of these updates is also posted on the LiveEventBus channel
 * "CDZ". upItem instead finds the row by id.
 */
package com.garrario.module_base.adapter.interflow;

import android.view.View;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garrario.module_base.R;
import com.garrario.module_base.entity.CdzBean;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.FastClickUtil;

public class CdzItemBinder extends QuickItemBinder<CdzBean> {

    private int mCurrentPosition;

    public CdzItemBinder() {
        addChildClickViewIds(R.id.tv_collect);
        addChildClickViewIds(R.id.tv_discuss);
        addChildClickViewIds(R.id.tv_like);
        addChildClickViewIds(R.id.tv_share);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_s_p_d_f;
    }

    @Override
    public void convert(BaseViewHolder helper, CdzBean data) {

        helper.setText(R.id.tv_collect, CdzUtil.getCollectNumber(data.getCollectionNumber()))
                .setText(R.id.tv_like, CdzUtil.getZanNumber(data.getZanNumber()))
                .setText(R.id.tv_discuss, CdzUtil.getDiscussNumber(data.getDiscussNumber()));
        helper.getView(R.id.tv_collect).setSelected(CdzUtil.getCollectSelect(data.getCollection()));
        helper.getView(R.id.tv_like).setSelected(CdzUtil.getZanSelect(data.getZan()));
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, CdzBean data, int position) {
        super.onChildClick(helper, view, data, position);
        // The debounce check runs before the position is recorded, so a dropped click leaves
        // mCurrentPosition at the earlier row.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        mCurrentPosition = position;
        int id = view.getId();
        if (mClickListener != null) {
            // collectLikeClick gets type 0 for collect and 1 for like. Without a listener, the
            // clicks do nothing.
            if (id == R.id.tv_collect) {
                mClickListener.collectLikeClick(data, 0);
            } else if (id == R.id.tv_like) {
                mClickListener.collectLikeClick(data, 1);
            } else if (id == R.id.tv_discuss) {
                mClickListener.discussClick(data);
            } else if (id == R.id.tv_share) {
                mClickListener.shareClick(data);
            }
        }
    }

    private CdzListener mClickListener;

    public CdzItemBinder setClickListener(CdzListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * The values are stored as strings and are formatted by CdzUtil when convert rebinds the row
     * that setData replaces.
     */
    public void upCollect(CdzBean data, String collectNum, String select) {
        data.setCollectionNumber(collectNum);
        data.setCollection(select);
        postCdz(data);
        getAdapter().setData(mCurrentPosition, data);
    }

    public void upLike(CdzBean data, String zanNum, String select) {
        data.setZanNumber(zanNum);
        data.setZan(select);
        postCdz(data);
        getAdapter().setData(mCurrentPosition, data);
    }

    /**
     * Looks the row up by id, so it does not depend on a prior click. An id that is not found
     * leaves the list unchanged.
     */
    public void upItem(CdzBean data , int index) {
        int dataPostion = getDataPostion(data.getId());
        if (dataPostion < 0) {
            return;
        }
        getAdapter().setData(dataPostion, data);
    }

    private int getDataPostion(String id) {
        // Adapter data can hold other item types, so only CdzBean entries are compared. The first
        // match wins, and -1 means none was found.
        for (int index = 0; index < getData().size(); index++) {
            if (getData().get(index) instanceof CdzBean) {
                if (((CdzBean)getData().get(index)).getId().equals(id)) {
                    return index;
                }
            }
        }
        return -1;
    }

    private void postCdz(CdzBean data) {
        if (data != null) {
            LiveEventBus.get("CDZ").post(data);
        }
    }

    public interface CdzListener {
        void collectLikeClick(CdzBean data, int type);

        void discussClick(CdzBean data);

        void shareClick(CdzBean data);
    }
}
