/*
 * Stand-in for ExoPlayer 2.9's SimpleExoPlayer (that API is not served here): it hands playback on
 * to android.media.MediaPlayer. prepare sets the media source's address as the data source, with
 * the User-Agent of its data source factory, and prepares asynchronously; playback starts once
 * prepared when play-when-ready is set.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.Collections;

public class SimpleExoPlayer {

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean playWhenReady;
    /**
     * MediaPlayer takes a scaling mode only once it has a data source, so it is kept until then;
     * 0 means none was set.
     */
    private int videoScalingMode;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(player -> {
            if (playWhenReady) {
                player.start();
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        try {
            mediaPlayer.setDataSource(context, mediaSource.getUri(),
                    Collections.singletonMap("User-Agent", mediaSource.getDataSourceFactory().getUserAgent()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (videoScalingMode != 0) {
            mediaPlayer.setVideoScalingMode(videoScalingMode);
        }
        mediaPlayer.prepareAsync();
    }

    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void release() {
        mediaPlayer.release();
    }
}
