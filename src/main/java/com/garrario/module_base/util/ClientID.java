package com.garrario.module_base.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.UUID;

/**
 * Id of this installation, sent with the login requests. Made once and kept in SP.
 */
public class ClientID {
    private static final String KEY_CLIENT_ID = "client_id";

    public static String getClientId() {
        String clientId = SPUtils.getInstance().getString(KEY_CLIENT_ID);
        if (TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            SPUtils.getInstance().put(KEY_CLIENT_ID, clientId);
        }
        return clientId;
    }
}
