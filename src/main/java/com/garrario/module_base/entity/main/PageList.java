package com.garrario.module_base.entity.main;

import java.util.List;

/**
 * A page of a list; hasMore is the paging value the lists pass on as their total page.
 */
public class PageList<T> {
    private List<T> list;
    private int hasMore;

    public List<T> getList() {
        return list;
    }

    public int getHasMore() {
        return hasMore;
    }
}
