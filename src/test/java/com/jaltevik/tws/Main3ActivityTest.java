/*
 * Checks that Main3Activity loads its lesson page into its static WebView with JavaScript on. At
 * destroy, the activity must destroy that WebView and clear the field.
 */
package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    @Test
    public void loadsItsLessonPageWithJavaScriptAndTearsItDownAtDestroy() {
        ActivityController<Main3Activity> controller = Robolectric.buildActivity(Main3Activity.class).setup();
        assertEquals("https://www.studynotes.example/arabic-language-first-primary-term/",
                shadowOf(Main3Activity.WV).getLastLoadedUrl());
        assertTrue(Main3Activity.WV.getSettings().getJavaScriptEnabled());

        // Kept in a local because destroy sets the static field to null, and the shadow of this
        // same WebView is still needed afterwards to check wasDestroyCalled.
        WebView page = Main3Activity.WV;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
        assertNull(Main3Activity.WV);
    }
}
