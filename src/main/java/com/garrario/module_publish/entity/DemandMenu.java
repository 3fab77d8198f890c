/*
 * Holds the option lists for a demand menu: three lists of label and value pairs and an int flag.
 * Accessors store and return values unchanged.
 */
package com.garrario.module_publish.entity;

import java.util.List;

/**
 * 需求管家Type
 */
public class DemandMenu {

    /**
     * Plain int; isAddOrg returns it as is, not as a boolean.
     */
    private int addOrg;
    private List<MenuVL> classifyId;
    private List<MenuVL> releaseTime;
    private List<MenuVL> processState;

    /**
     * Despite the "is" prefix, returns the raw int, so callers compare it to a number rather than
     * using it as a condition.
     */
    public int isAddOrg() {
        return addOrg;
    }

    public void setAddOrg(int addOrg) {
        this.addOrg = addOrg;
    }

    public List<MenuVL> getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(List<MenuVL> classifyId) {
        this.classifyId = classifyId;
    }

    public List<MenuVL> getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(List<MenuVL> releaseTime) {
        this.releaseTime = releaseTime;
    }

    public List<MenuVL> getProcessState() {
        return processState;
    }

    public void setProcessState(List<MenuVL> processState) {
        this.processState = processState;
    }

    /**
     * One menu option: a display label and an int value.
     */
    public static class MenuVL{
        private String label;
        private int value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
