/*
 * Process-wide store for the logged-in user and the selected organisation, reached through
 * getUserNManager. Login data (user id, token, phone, IM token, protocol, privacy, the interest
 * flag) is read from SPUtils when the single instance is built, and each setter writes it there
 * and to the field, so it survives a restart. Organisation fields live only in memory and start
 * from their defaults in a new process. outLogin clears the session by calling the setters.
 */
package com.garrario.module_base.config;

import com.blankj.utilcode.util.SPUtils;
import com.garrario.module_base.entity.UserInfoBean;

import java.util.Objects;

public class UserNManager {
    /**
     * Static and shared by all callers; it starts as an empty bean, and only setUserInfoBean(null)
     * can make the getter fail.
     */
    private static UserInfoBean userInfoBean = new UserInfoBean();

    public UserInfoBean getUserInfoBean() {
        // Throws NullPointerException with this message when the bean was set to null.
        return Objects.requireNonNull(userInfoBean, "用户数据不能为空");
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        UserNManager.userInfoBean = userInfoBean;
    }

    private UserNManager() {

    }

    /**
     * Each of these is read once, when the single instance is built; a value later written to the
     * same key by other code is not seen here.
     */
    private String userId = SPUtils.getInstance().getString("userId");
    private String token = SPUtils.getInstance().getString("token");
    private String phone = SPUtils.getInstance().getString("phone");
    private String imToken = SPUtils.getInstance().getString("im_token");
    private String protocol = SPUtils.getInstance().getString("protocol");
    private String privacy = SPUtils.getInstance().getString("privacy");
    /**
     * Falls back to false when the key has never been stored.
     */
    private boolean isInterested = SPUtils.getInstance().getBoolean("isInterested", false);
    /**
     * 当前组织类型(学校or公司)
     */
    private String type;
    /**
     * 当前选中组织是否自身组织
     */
    private static boolean isLocalOrg = false;
    /**
     * 当前组织id
     */
    private long communityId;
    /**
     * 当前组织名称
     */
    private String communityName;
    /**
     * 当前组织用户已经认证
     */
    private boolean isManage;
    /**
     * 当前选中OrgId
     */
    private long orgId = -1L;
    /**
     * Both org ids start at -1, the same value outLogin restores.
     */
    private long localOrgId = -1L;
    private String localOrgName;
    private boolean localManage;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        // Writing to SPUtils as well as the field lets the constructor restore the value after a
        // restart.
        SPUtils.getInstance().put("privacy", privacy);
        this.privacy = privacy;
    }

    public void setProtocol(String protocol) {
        SPUtils.getInstance().put("protocol", protocol);
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    private static final class Holder {
        /**
         * Built when Holder is first used, on the first getUserNManager call; class initialisation
         * in the JVM makes one instance even with several threads.
         */
        private static final UserNManager USERNMANAGER = new UserNManager();
    }

    public static UserNManager getUserNManager() {
        return Holder.USERNMANAGER;
    }

    public void setInterested(boolean interested) {
        SPUtils.getInstance().put("isInterested", interested);
        isInterested = interested;
    }

    public boolean isInterested() {
        return isInterested;
    }

    public void setUserId(String userId) {
        SPUtils.getInstance().put("userId", userId);
        this.userId = userId;
    }


    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        SPUtils.getInstance().put("token", token);
        this.token = token;
    }

    public void setPhone(String phone) {
        SPUtils.getInstance().put("phone", phone);
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        SPUtils.getInstance().put("im_token", imToken);
        this.imToken = imToken;
    }

    public void setIsLocalOrg(boolean isLocalOrg) {
        // Static field, so it is shared like userInfoBean, not held per instance.
        UserNManager.isLocalOrg = isLocalOrg;
    }

    public boolean isIsLocalOrg() {
        return isLocalOrg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCommunityId(long communityId) {
        // Memory only, like the other organisation setters: this value is not saved to SPUtils.
        this.communityId = communityId;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setManage(boolean manage) {
        isManage = manage;
    }

    public boolean isManage() {
        return isManage;
    }

    public void setLocalOrgId(long localOrgId) {
        this.localOrgId = localOrgId;
    }

    public long getLocalOrgId() {
        return localOrgId;
    }

    public void setLocalOrgName(String localOrgName) {
        this.localOrgName = localOrgName;
    }

    public String getLocalOrgName() {
        return localOrgName;
    }

    public void setLocalManage(boolean manage) {
        this.localManage = manage;
    }

    public boolean isLocalManage() {
        return localManage;
    }

    /**
     * Resets the organisation fields in memory and overwrites the saved phone, token, IM token and
     * user id with empty strings; protocol, privacy, isInterested, isManage, localManage and the
     * user info bean keep their values.
     */
    public void outLogin(){
        setType("");
        setIsLocalOrg(false);
        // -1 here where the field starts at 0, so a new process and a logged-out session give
        // different values.
        setCommunityId(-1);
        setCommunityName("");
        setOrgId(-1);
        setLocalOrgId(-1);
        setLocalOrgName("");
        setPhone("");
        setToken("");
        setImToken("");
        setUserId("");
    }
}
