/*
 * Holds a password login as write-only fields filled by setters. With no getters, it can only be
 * read by reflection, such as a JSON serialiser.
 */
package com.garrario.module_sign.data.pojo;

/**
 * JSON body of the password login (login-pass-im).
 */
public class LoginPassParam {
    private String mobile;
    private String pass;
    private String platform;
    private String clientId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
