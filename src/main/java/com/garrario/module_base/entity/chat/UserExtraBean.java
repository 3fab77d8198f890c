/*
 * Holds three block lists of global ids and answers whether a given id may see the matching
 * content. Each visibility check treats a null list as nothing blocked and returns false only when
 * the id is in that list.
 */
package com.garrario.module_base.entity.chat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All fields are ArrayList of String, so the whole object can be written with Java serialization.
 */
public class UserExtraBean implements Serializable {

    private ArrayList<String> communityBlockList;
    private ArrayList<String> momentBlockList;
    private ArrayList<String> phoneBlockList;

    public ArrayList<String> getCommunityBlockList() {
        return communityBlockList;
    }

    public void setCommunityBlockList(ArrayList<String> communityBlockList) {
        this.communityBlockList = communityBlockList;
    }

    public ArrayList<String> getMomentBlockList() {
        return momentBlockList;
    }

    public void setMomentBlockList(ArrayList<String> momentBlockList) {
        this.momentBlockList = momentBlockList;
    }

    public ArrayList<String> getPhoneBlockList() {
        return phoneBlockList;
    }

    public void setPhoneBlockList(ArrayList<String> phoneBlockList) {
        this.phoneBlockList = phoneBlockList;
    }

    /**
     * contains compares with String.equals, so ids must match exactly; with list ["a"], "a" is not
     * visible and "b" is; a null globalID is visible unless the list holds null.
     */
    public boolean isPhoneVisible(String globalID) {
        if (phoneBlockList == null)
            return true;
        return !phoneBlockList.contains(globalID);
    }

    public boolean isMomentVisible(String globalID) {
        if (momentBlockList == null)
            return true;
        return !momentBlockList.contains(globalID);
    }

    /**
     * Same rule as the other two checks, applied to communityBlockList.
     */
    public boolean isCommunityVisible(String globalID) {
        if (communityBlockList == null)
            return true;
        return !communityBlockList.contains(globalID);
    }


}
