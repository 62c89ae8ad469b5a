/*
 * Stand-in for the YouTube Android Player API's player fragment. Its view is a plain text box
 * that names the cued video; initialisation succeeds whatever key is given.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getActivity());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setMinHeight(200);
        return screen;
    }

    /**
     * This stub reports success at once, with wasRestored always false and the key ignored, unlike
     * the real fragment, which connects to the YouTube service and may report failure.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private OnFullscreenListener fullscreenListener;
            private boolean fullscreen;

            @Override
            public void cueVideo(String videoId) {
                screen.setText(videoId);
            }

            @Override
            public void setFullscreen(boolean fullscreen) {
                if (this.fullscreen != fullscreen) {
                    this.fullscreen = fullscreen;
                    if (fullscreenListener != null) {
                        fullscreenListener.onFullscreen(fullscreen);
                    }
                }
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener listener) {
                fullscreenListener = listener;
            }
        }, false);
    }
}
