/*
 * Supplies fixed data for pickers and menus: a province list parsed from a bundled JSON asset,
 * education labels paired with numeric codes, and menu rows whose shape (label alone, or label
 * plus drawable id) matches what the popup adapters read by index. getEducation reverses the code
 * list, turning a code string back into its label.
 */
package com.garrario.module_base;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DemoDataProvider {

    /**
     * Reads the whole asset as one string and deserializes it through a TypeToken, so that Gson
     * knows the element type is ProvinceInfo and not just a raw list.
     */
    public static List<ProvinceInfo> getProvinceInfo() {
        return GsonUtils.fromJson(ResourceUtils.readAssets2String("province.json"), new TypeToken<List<ProvinceInfo>>() {
        }.getType());
    }

    /**
     * Each row is {label, code}, with codes "1" to "6" and "其他" last under "0". These are the same
     * pairs that getEducation decodes.
     */
    public static List<String[]> getEducationData() {
        List<String[]> data = new ArrayList<>();
        data.add(new String[]{"小学", "1"});
        data.add(new String[]{"高中", "2"});
        data.add(new String[]{"专科", "3"});
        data.add(new String[]{"本科", "4"});
        data.add(new String[]{"硕士", "5"});
        data.add(new String[]{"博士", "6"});
        data.add(new String[]{"其他", "0"});
        return data;
    }

    /**
     * 获取学历
     */
    public static String getEducation(String type) {
        // This default is returned for null, empty or unmatched codes. For example, "0" or "7"
        // both yield "其他".
        String typeName = "其他";
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    typeName = "小学";
                    break;
                case "2":
                    typeName = "高中";
                    break;
                case "3":
                    typeName = "专科";
                    break;
                case "4":
                    typeName = "本科";
                    break;
                case "5":
                    typeName = "硕士";
                    break;
                case "6":
                    typeName = "博士";
                    break;
            }
        }
        return typeName;
    }

    public static List<Object[]> getMenu() {
        List<Object[]> data = new ArrayList<>();
        // Each row is {label, mipmap id}. MenuPopup's adapter casts index 0 to String and index 1
        // to Integer, so both elements are required.
        data.add(new Object[]{"发起群聊", R.mipmap.ic_friend});
        data.add(new Object[]{"添加好友", R.mipmap.ic_create_group_cheat});
        data.add(new Object[]{"扫一扫", R.mipmap.qr_code});
        return data;
    }


    public static List<Object[]> getShopMenuRegister() {
        List<Object[]> data = new ArrayList<>();
        // These rows hold only a label at index 0, so any consumer must not read index 1.
        data.add(new Object[]{"分享店铺"});
        data.add(new Object[]{"注册会员"});
        return data;
    }
    public static List<Object[]> getShopMenuMember() {
        List<Object[]> data = new ArrayList<>();
        data.add(new Object[]{"分享店铺"});
        data.add(new Object[]{"查看会员"});
        return data;
    }


    public static List<Object[]> getHomeMenu() {
        List<Object[]> data = new ArrayList<>();
        data.add(new Object[]{"我的社群"});
        return data;
    }

}
