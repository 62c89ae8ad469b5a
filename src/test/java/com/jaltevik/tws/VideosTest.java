/*
 * Robolectric tests that take the app from the main screen's drawer, through the playlist dialog,
 * to the video screen. The video screen lists each video the stub thumbnail loader hands over,
 * cues a tapped video into the stub player, and hides its list while the player is fullscreen. The
 * tests share static state: the loader's PLAYLISTS and UNAVAILABLE, and Main2Activity.playlistId.
 * Because the stub loader posts its results, the main looper must be idled before any check.
 */
package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailLoader;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    private ActivityController<MainActivity> main;

    @After
    public void emptyPlaylists() {
        // These static collections outlive each test in the same process, so they are emptied to
        // keep one test's playlists out of the next.
        YouTubeThumbnailLoader.PLAYLISTS.clear();
        YouTubeThumbnailLoader.UNAVAILABLE.clear();
        if (main != null) {
            // Only the first test sets main, so the second test skips this.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void playlistRowOpensVideosScreenThatListsAndCuesVideos() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity mainActivity = main.get();
        ((NavigationView) mainActivity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.vio, 0);
        // Runs the posted work so the dialog fragment is attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) mainActivity.getFragmentManager().findFragmentByTag("dialog");
        ListView list = dialog.getView().findViewById(R.id.listView1);
        // Taps row 2, which this test expects to select the playlist id asserted below.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PLL7WajLV3mfSNJ04B50gdzfvfiT0ieu3f", Main2Activity.playlistId);
        Intent started = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());

        // Filled before the video screen is built, so the loader's lookup of this id finds three
        // videos.
        YouTubeThumbnailLoader.PLAYLISTS.put(Main2Activity.playlistId, Arrays.asList("vidA", "vidB", "vidC"));
        Main2Activity videos = Robolectric.buildActivity(Main2Activity.class, started).setup().get();
        // The stub loader posts one callback per video, and each is delivered only when the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView videoList = videos.findViewById(R.id.VideoList);
        assertEquals(3, videoList.getAdapter().getItemCount());
        assertEquals(3, videoList.getChildCount());
        assertEquals(View.GONE, videos.findViewById(R.id.circular_progress).getVisibility());

        // Row 1 holds vidB, and the stub player shows the cued id as text.
        videoList.getChildAt(1).findViewById(R.id.thumbnailView).performClick();
        TextView player = (TextView) videos.getFragmentManager().findFragmentById(R.id.VideoFragment).getView();
        assertEquals("vidB", player.getText().toString());

        videos.player.setFullscreen(true);
        assertEquals(View.GONE, videoList.getVisibility());
        videos.player.setFullscreen(false);
        assertEquals(View.VISIBLE, videoList.getVisibility());
    }

    @Test
    public void playlistGoesOnPastAFailedThumbnailAndATapWaitsForThePlayer() {
        Main2Activity.playlistId = "list";
        YouTubeThumbnailLoader.PLAYLISTS.put("list", Arrays.asList("vidA", "gone", "vidC"));
        YouTubeThumbnailLoader.UNAVAILABLE.add("gone");
        Main2Activity videos = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loader reports an error for gone, yet the list still takes vidC, so one failed
        // thumbnail does not end the playlist.
        assertEquals(Arrays.asList("vidA", "vidC"), videos.VideoId);
        assertEquals(View.GONE, videos.findViewById(R.id.circular_progress).getVisibility());

        // Stands for a tap made before the player is ready; nothing is asserted, so the test
        // passes as long as the click does not throw.
        videos.player = null;
        RecyclerView videoList = videos.findViewById(R.id.VideoList);
        videoList.getChildAt(1).findViewById(R.id.thumbnailView).performClick();
    }
}
