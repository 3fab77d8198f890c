/*
 * Menu data for a user section: three MenuBean lists set from outside, plus a shop menu built in
 * code. getShopList turns the fixed label-and-icon table from getShopRes into MenuBean items each
 * time it is called.
 */
package com.garrario.module_me.entity;

import com.garrario.module_me.R;

import java.util.ArrayList;
import java.util.List;

public class UserSectionBean {
    private List<MenuBean> communityApplication;
    private List<MenuBean> commonUse;
    private List<MenuBean> base;
    /**
     * Reused by every getShopList call, so a list returned earlier is cleared and refilled by the
     * next call.
     */
    private List<MenuBean> shopList = new ArrayList<>();

    public List<MenuBean> getCommunityApplication() {
        return communityApplication;
    }

    public void setCommunityApplication(List<MenuBean> communityApplication) {
        this.communityApplication = communityApplication;
    }

    public List<MenuBean> getCommonUse() {
        return commonUse;
    }

    public void setCommonUse(List<MenuBean> commonUse) {
        this.commonUse = commonUse;
    }

    public List<MenuBean> getBase() {
        return base;
    }

    public void setBase(List<MenuBean> base) {
        this.base = base;
    }

    /**
     * Clearing first keeps repeated calls at eleven entries instead of doubling them. Ids are the
     * index plus 100: the first entry gets 100 and the eleventh gets 110.
     */
    public List<MenuBean> getShopList() {
        shopList.clear();
        List<Object[]> shopRes = getShopRes();
        for (int i = 0,size = shopRes.size(); i < size; i++) {
            Object [] objects = shopRes.get(i);
            MenuBean menuBean = new MenuBean();
            menuBean.setId(i+100);
            menuBean.setName((String) objects[0]);
            menuBean.setResIcon((Integer) objects[1]);
            shopList.add(menuBean);
        }
        return shopList;
    }

    /**
     * Each row is {label String, icon resource Integer}; getShopList casts by that position, so
     * any new row must keep the same order.
     */
    private List<Object[]> getShopRes(){
        List<Object[]> objects = new ArrayList<>();
        objects.add(new Object[]{"全部订单",R.mipmap.ic_me_all_orders});
        objects.add(new Object[]{"待付款",R.mipmap.ic_me_await_payment});
        objects.add(new Object[]{"待收货",R.mipmap.ic_me_await_receipt});
        objects.add(new Object[]{"已完成",R.mipmap.ic_me_already_completed});
        objects.add(new Object[]{"售后",R.mipmap.ic_me_after_sale});
        objects.add(new Object[]{"商品评价",R.mipmap.ic_me_appraise});
        objects.add(new Object[]{"我的足迹",R.mipmap.ic_me_footprint});
        objects.add(new Object[]{"收货地址",R.mipmap.ic_me_address});
        objects.add(new Object[]{"商品收藏",R.mipmap.ic_me_collect});
        objects.add(new Object[]{"会员卡包",R.mipmap.ic_me_vip});
        objects.add(new Object[]{"旗舰店入口",R.mipmap.ic_me_vip});
        return objects;
    }

}
