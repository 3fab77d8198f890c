/*
 * Empty entity class that declares no fields or methods.
 */
package com.garrario.module_live.entity;

public class BannerBean {
}
