/*
 * Lists search suggestions, one popup_item_list row per SearchBean. Each row's SignKeyWordTextView
 * gets the current query along with the item name.
 */
package com.garrario.module_main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.SearchBean;
import com.garrario.module_base.widget.SignKeyWordTextView;
import com.garrario.module_main.R;

import java.util.List;

public class DownAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {


    private String mKeyword;


    public DownAdapter() {
        super(R.layout.popup_item_list);
    }


    public void setData(List<SearchBean> options, String keyword) {
        // Stored before setList because the rebind that setList triggers reads mKeyword in convert
        // for every row.
        mKeyword = keyword;
        setList(options);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        SignKeyWordTextView tvResult = helper.getView(R.id.tv_result);
        tvResult.setSignText(mKeyword);
        tvResult.setText(item.getName());
    }

}
