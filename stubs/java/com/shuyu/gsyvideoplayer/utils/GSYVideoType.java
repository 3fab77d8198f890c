// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

/** The display settings: the default ratio (0) on a TextureView; the app never changes them. */
public class GSYVideoType {

    public static final int TEXTURE = 0;

    /** 0 is the default: the video keeps its own ratio and fills the container. */
    public static int getShowType() {
        return 0;
    }

    public static int getRenderType() {
        return TEXTURE;
    }
}
