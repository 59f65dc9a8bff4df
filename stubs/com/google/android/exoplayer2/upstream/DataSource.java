/*
 * Stand-in for ExoPlayer 2.9's DataSource (that API is not served here): a factory tells the
 * player which User-Agent its requests carry.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {

        String getUserAgent();
    }
}
