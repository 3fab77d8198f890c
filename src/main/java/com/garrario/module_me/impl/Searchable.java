/*
 * Contract for starting a search with a filter string and for cancelling it.
 */
package com.garrario.module_me.impl;

public interface Searchable {

    void searchByTitle(String filter);

    void cancelSearch();

}
