package com.garrario.module_sign.data.pojo;

/**
 * The login reply: the user's id and token, and the IM token.
 */
public class LoginBean {
    private String userId;
    private String token;
    private String im_token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getIm_token() {
        return im_token;
    }
}
