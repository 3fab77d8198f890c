// Stand-in for RongCloud IMKit (io.rong.imkit), which no registry serves: only the members this app calls.
package io.rong.imkit;

import android.content.Context;

/**
 * The chat service, a plain stand-in: it records the private chat it was asked to open (no
 * connection, no conversation screen).
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private String lastUserId;
    private String lastTitle;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        lastUserId = targetUserId;
        lastTitle = title;
    }

    /** The user id of the last private chat asked for, or null. */
    public String getLastUserId() {
        return lastUserId;
    }

    /** The title of the last private chat asked for, or null. */
    public String getLastTitle() {
        return lastTitle;
    }
}
