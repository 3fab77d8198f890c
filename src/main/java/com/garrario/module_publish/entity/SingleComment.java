/*
 * Wraps one CommentBean under the name list, with an int hasMore flag.
 */
package com.garrario.module_publish.entity;

import com.garrario.module_publish.entity.comment.CommentBean;

public class SingleComment {

    /**
     * Has only a getter; no setter or constructor here assigns it, so it stays 0 unless written
     * some other way.
     */
    private int hasMore;
    private CommentBean list;

    public void setList(CommentBean list) {
        this.list = list;
    }

    public CommentBean getList() {
        return list;
    }

    public int getHasMore() {
        return hasMore;
    }


}
