/*
 * Holds three image address strings, where getDensity falls back to imageUrl whenever density is
 * null or empty, so callers get an address when either field is set.
 */
package com.garrario.module_base.entity;

import android.text.TextUtils;

public class ImageBean {
    private String artwork;
    private String density;
    private String imageUrl;

    /**
     * E.g. density "" with imageUrl "u" gives "u"; if both are empty or null, the imageUrl value,
     * possibly null, is returned.
     */
    public String getDensity() {
        if (TextUtils.isEmpty(density)) {
            return imageUrl;
        } else {
            return density;
        }
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public String getArtwork() {
        return artwork;
    }
}
