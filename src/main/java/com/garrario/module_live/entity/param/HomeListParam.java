/*
 * Request body carrying only the organization id for the home list.
 */
package com.garrario.module_live.entity.param;

public class HomeListParam {

    private String org;

    /**
     * @param org 机构id
     */
    public HomeListParam(String org) {
        this.org = org;
    }

}
