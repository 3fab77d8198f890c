/*
 * Entity type with no fields or methods of its own.
 */
package com.garrario.module_me.entity;

public class NoveltyBean {
}
