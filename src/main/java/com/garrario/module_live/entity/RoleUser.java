package com.garrario.module_live.entity;

/**
 * A person on a course: role "1" is the host, "2" a guest.
 */
public class RoleUser {
    private String role;
    private String name;

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }
}
