/*
 * One notice of a list: id, title, content and add time, all as text and read-only.
 */
package com.garrario.module_publish.entity;

/**
 * One notice of an organisation's notice list.
 */
public class NoticeBean {
    /**
     * The notice's id is kept as text.
     */
    private String noticeId;
    private String noticeTitle;
    private String noticeContent;
    private String addTime;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getAddTime() {
        return addTime;
    }
}
