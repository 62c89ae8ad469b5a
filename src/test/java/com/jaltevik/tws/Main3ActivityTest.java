package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    @Test
    public void loadsItsLessonPageWithJavaScript() {
        Robolectric.buildActivity(Main3Activity.class).setup();
        assertEquals("https://www.studynotes.example/arabic-language-first-primary-term/",
                shadowOf(Main3Activity.WV).getLastLoadedUrl());
        assertTrue(Main3Activity.WV.getSettings().getJavaScriptEnabled());
    }
}
