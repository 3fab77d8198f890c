/*
 * Plain data holder for two AppBean lists, the current and the further functions; setters keep the
 * given list reference and getters return null until set.
 */
package com.garrario.module_me.entity;

import java.util.List;

public class FunctionAppBean {
    private List<AppBean> currentFunction;
    private List<AppBean> moreFunction;

    public void setCurrentFunction(List<AppBean> currentFunction) {
        this.currentFunction = currentFunction;
    }

    public List<AppBean> getCurrentFunction() {
        return currentFunction;
    }

    public List<AppBean> getMoreFunction() {
        return moreFunction;
    }

    public void setMoreFunction(List<AppBean> moreFunction) {
        this.moreFunction = moreFunction;
    }
}
