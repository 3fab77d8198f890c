/*
 * Supplies a grid of icon-and-name cells for a list of HomeBean.KingKongInfo. Inflated cells are
 * reused through a view holder kept in each view's tag. Taps are reported to a caller-supplied
 * OnItemClick with the cell's item.
 */
package com.garrario.module_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_home.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter{
    private Context mContext;
    private List<HomeBean.KingKongInfo> mList;
    private OnItemClick mOnItemClick;

    public GridViewAdapter(Context mContext, List<HomeBean.KingKongInfo> mList, OnItemClick mOnItemClick) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid. getItem and getView index mList directly, so they rely
        // on getCount having been non-zero.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout_* attributes of
            // list_grid_home_item are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_grid_home_item, null);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.tv_tab_text);
            holder.img =  convertView.findViewById(R.id.iv_tab_img);
            // Keeping the holder in the tag lets recycled cells skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeBean.KingKongInfo bean = mList.get(position);
        // A null entry leaves whatever icon and text the recycled cell showed before.
        if (bean != null) {
            PhotoUtil.loadImgDefault(holder.img, bean.icon);
            holder.text.setText(bean.name);
        }
        // The listener is replaced on every bind so it captures this position's bean; a null bean
        // is passed on to the callback as is.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(bean);
                }
            }
        });
        return convertView;

    }

    class ViewHolder {
        TextView text;
        ImageView img;

    }

    /**
     * Callback receiving the tapped cell's item.
     */
    public interface OnItemClick {
        void onItemClick(HomeBean.KingKongInfo bean);
    }
}
