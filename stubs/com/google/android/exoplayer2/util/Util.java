/*
 * Stand-in for ExoPlayer 2.9's Util (that API is not served here): the device's API level.
 */
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
