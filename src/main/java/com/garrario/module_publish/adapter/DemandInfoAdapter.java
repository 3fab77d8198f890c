/*
 * Fills each demand card with its title, cover image, detail text and creation time, the time
 * prefixed by a publish-time label. Taps on the card layout are reported as child clicks.
 */
package com.garrario.module_publish.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.DemandInfoBean;

public class DemandInfoAdapter extends BaseQuickAdapter<DemandInfoBean,BaseViewHolder> {

    public DemandInfoAdapter() {
        super(R.layout.publish_demand_info_item);
        addChildClickViewIds(R.id.layout_demand);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandInfoBean item) {

        helper.setText(R.id.tv_demand_title,item.getTitle());
        PhotoUtil.loadImg((ImageView) helper.findView(R.id.iv_demand_img),item.getCover());
        helper.setText(R.id.tv_demand_content,item.getDetail());
        helper.setText(R.id.tv_demand_time,"发布时间："+item.getCreateTime());
        // A process state of 1 selects the in-progress icon; any other value, including 0, shows
        // the ended icon.
        helper.setImageResource(R.id.tv_demand_status,item.getProcessState()==1?R.mipmap.ic_status_working:R.mipmap.ic_status_end);


    }
}
