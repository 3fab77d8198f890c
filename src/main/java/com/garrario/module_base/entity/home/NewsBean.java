/*
 * Holds a section's sign and title and its list of NewsListBean entries, with getList capped at
 * the first three.
 */
package com.garrario.module_base.entity.home;

import java.util.ArrayList;
import java.util.List;

public class NewsBean {

    private String sign;
    private String title;
    private List<NewsListBean> list;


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
     * Above three entries a new list of the first three is built, so six give three; three or
     * fewer, or null, return the stored list itself, so edits reach the field.
     */
    public List<NewsListBean> getList() {
        List<NewsListBean> listBeans = new ArrayList<>();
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

    public void setList(List<NewsListBean> list) {
        this.list = list;
    }
}
