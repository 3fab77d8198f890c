/*
 * Defines a class with no members; its instances carry no data.
 */
package com.garrario.module_home.data.pojo;

public class ActivityVo {
}
