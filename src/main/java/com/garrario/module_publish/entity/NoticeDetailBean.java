/*
 * One notice's title, content and time plus its images, all read-only for the detail page.
 */
package com.garrario.module_publish.entity;

import java.util.List;

/**
 * One notice as NoticeDetailActivity shows it.
 */
public class NoticeDetailBean {
    private String noticeTitle;
    private String noticeContent;
    private String addTime;
    /**
     * The images are kept as a list of strings.
     */
    private List<String> noticeImage;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<String> getNoticeImage() {
        return noticeImage;
    }
}
