/*
 * A plain holder for one page of comments: a list of CommentBean entries and an int hasMore value,
 * each with a getter and setter.
 */
package com.garrario.module_publish.entity.comment;

import java.util.List;

public class Comment {
    private int hasMore;//是否还有更多
    private   List<CommentBean> list; //评论数据

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }

    public List<CommentBean> getList() {
        return list;
    }
}
