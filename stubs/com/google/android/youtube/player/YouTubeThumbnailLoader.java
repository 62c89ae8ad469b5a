/*
 * Stand-in for the YouTube Android Player API's thumbnail loader. There is no YouTube service
 * here, so it holds no videos of its own: PLAYLISTS, playlist id to video ids, is filled by
 * whoever runs the app. setPlaylist and next hand each video of the playlist in turn to
 * onThumbnailLoaded, with a plain placeholder thumbnail set on the view, posted on the main
 * looper as the real loader answers later; an unknown playlist, and each video listed in
 * UNAVAILABLE (a private or deleted one), gets onThumbnailError. release() drops what is pending.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YouTubeThumbnailLoader {

    public static final Map<String, List<String>> PLAYLISTS = new HashMap<>();

    public static final Set<String> UNAVAILABLE = new HashSet<>();

    private final YouTubeThumbnailView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnThumbnailLoadedListener listener;
    private List<String> videoIds;
    private int nextIndex;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setPlaylist(String playlistId) {
        videoIds = PLAYLISTS.get(playlistId);
        nextIndex = 0;
        if (videoIds == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onThumbnailError(view, ErrorReason.NOT_FOUND);
                }
            });
        } else if (hasNext()) {
            next();
        }
    }

    public boolean hasNext() {
        return videoIds != null && nextIndex < videoIds.size();
    }

    public void next() {
        final String videoId = videoIds.get(nextIndex++);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (UNAVAILABLE.contains(videoId)) {
                    listener.onThumbnailError(view, ErrorReason.NOT_FOUND);
                    return;
                }
                view.setImageDrawable(new ColorDrawable(Color.DKGRAY));
                listener.onThumbnailLoaded(view, videoId);
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        videoIds = null;
    }

    public enum ErrorReason {
        NOT_FOUND
    }

    public interface OnThumbnailLoadedListener {

        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }
}
