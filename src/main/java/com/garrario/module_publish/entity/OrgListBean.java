package com.garrario.module_publish.entity;

import java.io.Serializable;

/**
 * An organisation the user joined, as the share-to list shows it. chatState 0 means the post also
 * goes to the organisation's group chat.
 */
public class OrgListBean implements Serializable {
    private long orgId;
    private long communityId;
    private String name;
    private String icon;
    private int chatState;

    public long getOrgId() {
        return orgId;
    }

    public long getCommunityId() {
        return communityId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getChatState() {
        return chatState;
    }

    public void setChatState(int chatState) {
        this.chatState = chatState;
    }
}
