/*
 * Holds a section's sign and title and its list of NoveltyListBean entries, with getList capped at
 * the first three.
 */
package com.garrario.module_base.entity.home;

import com.garrario.module_base.entity.main.NoveltyListBean;

import java.util.ArrayList;
import java.util.List;

public class InterflowBean {

    private String sign;
    private String title;
    private List<NoveltyListBean> list;


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * More than three entries are cut to a new list of indices 0 to 2, e.g. four give three;
     * otherwise the stored list, or null, is returned as is, so edits to it change the field.
     */
    public List<NoveltyListBean> getList() {
        List<NoveltyListBean> listBeans = new ArrayList<>();
        if (list != null && !list.isEmpty() && list.size() > 3) {
            for (int i = 0; i < list.size(); i++) {
                if (i <= 2)
                    listBeans.add(list.get(i));
            }
        } else {
            return list;
        }
        return listBeans;
    }

    public void setList(List<NoveltyListBean> list) {
        this.list = list;
    }

}
