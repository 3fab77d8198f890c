package com.garrario.module_me.entity;

/**
 * The data of an admin application to modify; no screen reads its fields yet.
 */
public class ModifyManageBean {
}
