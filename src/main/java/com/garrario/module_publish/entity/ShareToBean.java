/*
 * A class with no fields, methods or constructor of its own.
 */
package com.garrario.module_publish.entity;

public class ShareToBean {
}
