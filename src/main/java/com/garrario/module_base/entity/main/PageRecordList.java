package com.garrario.module_base.entity.main;

import java.util.List;

/**
 * A page of records; hasMore is the paging value the lists pass on as their total page.
 */
public class PageRecordList<T> {
    private List<T> recordList;
    private int hasMore;

    public List<T> getRecordList() {
        return recordList;
    }

    public int getHasMore() {
        return hasMore;
    }
}
