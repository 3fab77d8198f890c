package com.garrario.module_live;

/**
 * @Description 搜索接口
 */
public interface Search {
    /**
     * 搜索监听
     * @param searchText
     */
    void searchTitle(String searchText);
}
