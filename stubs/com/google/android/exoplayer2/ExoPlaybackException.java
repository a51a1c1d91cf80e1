// Stand-in for ExoPlayer's ExoPlaybackException: why a source could not be played.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
