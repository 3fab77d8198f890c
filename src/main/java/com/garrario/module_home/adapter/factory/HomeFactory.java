/*
 * Supplies item views to the XUI marquee: for each notice list entry it inflates
 * R.layout.home_factory and shows the entry's content as its text. The inflater is built once from
 * the constructor's context and reused for every item.
 */
package com.garrario.module_home.adapter.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_home.R;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeFactory;

public class HomeFactory extends MarqueeFactory<TextView, HomeBean.NoticeInfoBean.ListBean> {

    private LayoutInflater mInflater;

    public HomeFactory(Context mContext) {
        super(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public TextView generateMarqueeItemView(HomeBean.NoticeInfoBean.ListBean data) {
        // The cast fails with ClassCastException unless the root view of this layout is a
        // TextView.
        TextView mView = (TextView) mInflater.inflate(R.layout.home_factory, null);
        mView.setText(data.getContent());
        return mView;
    }
}
