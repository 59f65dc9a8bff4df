/*
 * Stand-in for ExoPlayer 2.9's AspectRatioFrameLayout (that API is not served here): only its
 * resize mode constant.
 */
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FILL = 3;
}
