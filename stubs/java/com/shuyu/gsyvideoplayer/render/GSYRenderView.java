// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;

/**
 * The player's render target: a TextureView in the player's surface container that reports its
 * surface. Nothing decodes into it here, so it never shows a frame.
 */
public class GSYRenderView {

    private TextureView mShowView;
    private Surface mSurface;

    /**
     * The video size listener, GL effect, transform, custom renderer and mode are taken as the
     * library takes them; there is no GL rendering here, so they are not used.
     */
    public void addView(Context context, ViewGroup textureViewContainer, int rotate,
                        final IGSYSurfaceListener surfaceListener, Object videoParamsListener,
                        Object effect, float[] transform, Object customRender, int mode) {
        mShowView = new TextureView(context);
        mShowView.setRotation(rotate);
        mShowView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                surfaceListener.onSurfaceAvailable(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                surfaceListener.onSurfaceDestroyed(mSurface);
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                surfaceListener.onSurfaceUpdated(mSurface);
            }
        });
        textureViewContainer.addView(mShowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public TextureView getShowView() {
        return mShowView;
    }

    /** The frame on screen, or null while there is none. */
    public Bitmap initCover() {
        return mShowView == null ? null : mShowView.getBitmap();
    }
}
