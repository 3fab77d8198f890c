/*
 * Plays a video from a path passed in the intent extra KEY_URL, using a VideoView. An empty path
 * shows a toast and closes the screen; otherwise playback starts at once. Tapping the root view
 * closes the screen; playback pauses in onPause, resumes in onResume, and stops in onStop once the
 * activity is finishing. Other screens open it through the static start method.
 */
package com.garrario.module_base.base;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.xuexiang.xui.R;

/**
 * 简单的使用VideoView播放视频
 */
public class MyVideoPlayerActivity extends BaseActivity {

    public static final String KEY_URL = "url";

    private VideoView mVideoView;

    @Override
    protected void initStatusBar(View statusBar) {
        super.initStatusBar(statusBar);
        // The status bar view is hidden so the video gets the full screen.
        statusBar.setVisibility(View.GONE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.preview_activity_video_player;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mVideoView = findViewById(R.id.video);
    }

    @Override
    protected void initData(Bundle bundle) {
        String videoPath = getIntent().getStringExtra(KEY_URL);
        log("videoPath:" + videoPath);
        // Covers both a missing extra and an empty string; return stops setup of a player that
        // will not be shown.
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, R.string.xui_preview_video_path_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mVideoView.setVideoPath(videoPath);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(MyVideoPlayerActivity.this, R.string.xui_preview_play_failed, Toast.LENGTH_SHORT).show();
                // Returning false lets VideoView continue its own default error handling after the
                // toast.
                return false;
            }
        });
        mVideoView.start();

        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // onStop calls recycle again, since isFinishing is true by then.
                MyVideoPlayerActivity.this.recycle();
            }
        });
    }

    private void recycle() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts playback again after onPause paused it; the isPlaying check avoids calling start
        // while already playing.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }


    @Override
    protected void onStop() {
        // Stops playback only when the activity is closing, so a screen that is merely hidden can
        // resume in onResume.
        if (isFinishing()) {
            recycle();
        }
        super.onStop();
    }

    /**
     * 跳转方法
     */
    public static void start(Context context, String path) {
        // Puts the path under KEY_URL, the key initData reads.
        Intent intent = new Intent(context, MyVideoPlayerActivity.class);
        intent.putExtra(KEY_URL, path);
        context.startActivity(intent);
    }
}
