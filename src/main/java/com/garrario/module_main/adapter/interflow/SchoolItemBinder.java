/*
 * Binds a SchoolBean into a main_school_item row for a binder-based list. The row shows the logo
 * and the name, with a bracketed marker appended whenever status is not 1. Item clicks are
 * forwarded to an optional SchoolItemListener.
 */
package com.garrario.module_main.adapter.interflow;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_main.R;
import com.garrario.module_main.data.entity.SchoolBean;

public class SchoolItemBinder extends QuickItemBinder<SchoolBean> {


    private SchoolItemListener mSchoolItemListener;

    @Override
    public void convert(BaseViewHolder holder, SchoolBean data) {
        // Delegates to the public setData so the same binding can also be applied to a holder from
        // outside the binder.
        setData(holder,data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.main_school_item;
    }

    public void setData(BaseViewHolder holder, SchoolBean bean) {
        PhotoUtil.loadHeadImg((ImageView) holder.getView(R.id.iv_image),bean.getLogo());
        // Only status 1 shows the bare name; any other value, including 0 or a negative, gets the
        // suffix.
        if (bean.getStatus() == 1){
            holder.setText(R.id.iv_title,bean.getName());
        }else {
            holder.setText(R.id.iv_title,bean.getName()+ " [筹备中] ");
        }

    }

    public SchoolItemBinder setSchoolItemListener(SchoolItemListener itemListener){
        this.mSchoolItemListener = itemListener;
        return this;
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, SchoolBean data, int position) {
        super.onClick(holder, view, data, position);
        // The listener is optional; with none set, a click only goes through the base handling.
        if (mSchoolItemListener != null) {
            mSchoolItemListener.schoolItemClick(data);
        }
    }

    public interface SchoolItemListener {
        void schoolItemClick(SchoolBean data);
    }
}
