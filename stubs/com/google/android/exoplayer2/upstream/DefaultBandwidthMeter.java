/*
 * Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter (that API is not served here): it measures
 * nothing.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
