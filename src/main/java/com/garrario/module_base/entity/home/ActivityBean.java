/*
 * Holds a section's sign and title and its list of ActivityListBean entries, with getList capped
 * at the first three.
 */
package com.garrario.module_base.entity.home;

import com.garrario.module_base.entity.ActivityListBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityBean {

    private String sign;
    private String title;
    private List<ActivityListBean> list;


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
     * With more than three entries it copies indices 0 to 2 into a new list, so five entries give
     * three; with three or fewer, or null, it returns the stored list itself, so changes to that
     * result reach the field.
     */
    public List<ActivityListBean> getList() {
        List<ActivityListBean> listBeans = new ArrayList<>();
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

    public void setList(List<ActivityListBean> list) {
        this.list = list;
    }
}
