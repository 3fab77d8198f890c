package com.garrario.module_base.entity.main;

import java.util.List;

/**
 * A page of a live-course list with the number of pages.
 */
public class LivePageList<T> {
    private List<T> list;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
