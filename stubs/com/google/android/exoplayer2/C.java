/*
 * Stand-in for ExoPlayer 2.9's constants (that API is not served here); the value is
 * MediaPlayer's, which plays in its place.
 */
package com.google.android.exoplayer2;

import android.media.MediaPlayer;

public final class C {

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
}
