/*
 * Read-only profile record with a getter per field and no setters; text fields default to null and
 * sex to 0 when not filled.
 */
package com.garrario.module_base.entity;

/**
 * The logged-in user's profile.
 */
public class UserInfoBean {
    private String username;
    private String realName;
    private String headPicture;
    private String telephone;
    /**
     * Nothing here defines what each number means, and 0 is also what an unset value reads as.
     */
    private int sex;
    private String address;
    private String birthAddress;
    private String education;

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthAddress() {
        return birthAddress;
    }

    public String getEducation() {
        return education;
    }
}
