/*
 * Declares an empty class with no fields or methods.
 */
package com.garrario.module_home.data.pojo;

public class KingKongVo {
}
