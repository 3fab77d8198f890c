package com.garrario.module_base.entity.advert;

/**
 * Splash advert: resource is the file URL, frequency the shows per day, length the seconds shown.
 */
public class AdvertBean {
    private String resource;
    private String frequency;
    private String length;

    public String getResource() {
        return resource;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getLength() {
        return length;
    }
}
