/*
 * Holds a code login as write-only fields. The tests' signIn sets mobile, code and platform "2"
 * but not clientId, so that field stays null.
 */
package com.garrario.module_sign.data.pojo;

/**
 * JSON body of the code login (login-code-im).
 */
public class LoginRequest {
    private String mobile;
    private String code;
    private String platform;
    private String clientId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
