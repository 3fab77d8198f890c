/*
 * Declares one callback that takes a title string to search by.
 */
package com.garrario.module_me.impl;

public interface Search {

    void searchByTitle(String title);

}
