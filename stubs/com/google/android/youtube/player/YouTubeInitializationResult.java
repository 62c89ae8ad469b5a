/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * registry here serves. There is no YouTube service here: initialisation always succeeds, so no
 * result is ever reported.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
