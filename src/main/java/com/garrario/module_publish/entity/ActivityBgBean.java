package com.garrario.module_publish.entity;

/**
 * One cover template of SystemPhotoActivity; check is the list's own selection state.
 */
public class ActivityBgBean {
    private String img;
    private boolean check;

    public String getImg() {
        return img;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
