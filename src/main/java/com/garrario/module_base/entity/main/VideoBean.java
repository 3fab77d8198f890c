package com.garrario.module_base.entity.main;

/**
 * An uploaded video: its URL and first-frame image.
 */
public class VideoBean {
    private String video;
    private String frameImage;

    public String getVideo() {
        return video;
    }

    public String getFrameImage() {
        return frameImage;
    }
}
