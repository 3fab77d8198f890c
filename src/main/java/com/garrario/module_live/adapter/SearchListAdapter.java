/*
 * Declares an empty class with no fields, methods or superclass beyond Object.
 */
package com.garrario.module_live.adapter;

public class SearchListAdapter {}
