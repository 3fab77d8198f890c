// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

/** What the render view reports about its surface. */
public interface IGSYSurfaceListener {

    void onSurfaceAvailable(Surface surface);

    void onSurfaceUpdated(Surface surface);

    void onSurfaceDestroyed(Surface surface);
}
