/*
 * Holds one string, fixed by the constructor and read through getEmpty.
 */
package com.garrario.module_home.entity;

public class EmptyBean {
    private String empty;

    public EmptyBean(String empty) {
        this.empty = empty;
    }

    public String getEmpty() {
        return empty;
    }
}
