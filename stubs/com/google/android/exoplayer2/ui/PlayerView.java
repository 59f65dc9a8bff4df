/*
 * Stand-in for ExoPlayer 2.9's PlayerView (that API is not served here): it shows the player's
 * video on a surface of its own that fills the view, which is RESIZE_MODE_FILL. It draws no
 * playback controls, so the controller calls do nothing.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;
    /**
     * The surface's holder while the surface exists, null before it is created and after it is
     * destroyed.
     */
    private SurfaceHolder createdSurface;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                createdSurface = holder;
                if (player != null) {
                    player.setVideoSurfaceHolder(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                createdSurface = null;
            }
        });
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (createdSurface != null) {
            player.setVideoSurfaceHolder(createdSurface);
        }
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
    }

    public void setResizeMode(int resizeMode) {
    }

    public void showController() {
    }
}
