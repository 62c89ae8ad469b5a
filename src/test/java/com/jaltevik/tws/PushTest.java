/*
 * Follows a push from the messaging service to the notification that MainActivity posts, and on to
 * the tap's intent coming back through onNewIntent. Each push runs the service with a messaging
 * intent whose "message" extra carries the link. It then idles the looper, so the local broadcast
 * reaches the activity's receiver.
 */
package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ActivityController<MainActivity> controller;
    private ShadowNotificationManager notifications;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        notifications = shadowOf((NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void closeApp() {
        // Skips teardown for the test that has already destroyed the activity itself.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static void push(String link) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", link);
        // startCommand hands the intent over as a real push would arrive, with the extra read back
        // as the data key "message".
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tapIntent() {
        // The notification is looked up under id 1, and its content intent is the one a tap would
        // send.
        Notification notification = notifications.getNotification(1);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushPostsNotificationThatOpensThePage() {
        push("https://www.site.example/some-post/");
        Notification notification = notifications.getNotification(1);
        assertEquals("https://www.site.example/some-post/",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = tapIntent();
        // The link rides on the extra webURL, which the activity reads when the intent arrives.
        assertEquals("https://www.site.example/some-post/", tap.getStringExtra("webURL"));

        // newIntent delivers the tap to the running activity, which loads the site link in place.
        controller.newIntent(tap);
        assertEquals("https://www.site.example/some-post/", shadowOf(MainActivity.WV).getLastLoadedUrl());
    }

    @Test
    public void outsideLinkOpensElsewhereAndIntentWithoutLinkChangesNothing() {
        push("https://other.example/x");
        controller.newIntent(tapIntent());
        Intent view = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://other.example/x", view.getDataString());
        // A foreign link opens in another app, and the WebView keeps the home page.
        assertEquals("https://www.site.example/", shadowOf(MainActivity.WV).getLastLoadedUrl());

        controller.newIntent(new Intent(controller.get(), MainActivity.class));
        // An intent without webURL starts nothing and loads nothing.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("https://www.site.example/", shadowOf(MainActivity.WV).getLastLoadedUrl());
    }

    @Test
    public void pausedActivityPostsNoNotification() {
        // Destroying first unregisters the receiver, so the broadcast finds no listener.
        controller.pause().stop().destroy();
        push("https://www.site.example/some-post/");
        assertEquals(0, notifications.size());
    }
}
