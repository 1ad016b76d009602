// Stand-in for the YouTube Android Player API (a jar that is not on Maven Central): why a player
// could not start.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    INVALID_APPLICATION_SIGNATURE,
    SERVICE_MISSING
}
