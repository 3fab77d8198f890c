/*
 * Pages a list of ready-made RecyclerViews in a ViewPager. Each RecyclerView is itself the page:
 * it is added to the container when instantiated and removed when destroyed.
 */
package com.garrario.module_home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MenuAdapter extends PagerAdapter {

    List<RecyclerView> menuList;

    public void setMenuList(List<RecyclerView> list) {
        // Setting a new list empties the previous one in place, so a caller still holding the old
        // list sees it cleared; passing the same list again skips the clear.
        if (null != menuList && menuList != list) {
            menuList.clear();
        }

        menuList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuList != null ? menuList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public RecyclerView instantiateItem(ViewGroup container, int position) {
        RecyclerView view = menuList.get(position);
        // A view can have only one parent, so destroyItem must have removed this RecyclerView
        // before it is added again; otherwise addView throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
