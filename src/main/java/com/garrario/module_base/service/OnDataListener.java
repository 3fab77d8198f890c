/*
 * Callback with two completion signals, one for home data and one for search data.
 */
package com.garrario.module_base.service;

public interface OnDataListener {

    /**
     * 加载结束
     */
    void onEndHomeData();

    /**
     * 加载结束
     */
    void onEndSearchData();
}
