/*
 * Supplies two strings, through provideType and provideCommutyId, to any code holding an
 * implementation.
 */
package com.garrario.module_publish.activity;

public interface SecondActivityDataProvide {
    String provideType();

    String provideCommutyId();
}
