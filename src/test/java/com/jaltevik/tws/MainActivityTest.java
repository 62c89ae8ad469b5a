/*
 * Exercises MainActivity's drawer, options menu, back handling, exit dialog, interstitial logging,
 * WebView settings, ad blocking and WebViewClient under Robolectric. Each test starts from a fresh
 * activity in setup and destroys it afterwards. The helpers advance the main looper and the
 * drawer's slide, so changes have landed before assertions read the toolbar title, the drawer, the
 * static WebView's last URL or the started-intent queue.
 */
package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DrawerLayout drawer;
    private Menu drawerMenu;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer's menu, kept so tests can fire items by id without tapping.
        drawerMenu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    private void select(int id) {
        drawerMenu.performIdentifierAction(id, 0);
        // A selection may start the drawer's slide, so the slide is run out before any check.
        settle();
    }

    /** Lets the drawer's slide run to its end: DrawerLayout steps it in computeScroll, on each frame. */
    private void settle() {
        for (int frame = 0; frame < 60; frame++) {
            // Sixty steps of 16 ms give the slide about 960 ms of looper time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private String lastUrl() {
        return shadowOf(MainActivity.WV).getLastLoadedUrl();
    }

    private Intent nextStarted() {
        // Pops the oldest started intent, or null when none was started, so each call consumes
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Pausing unregisters the push receiver from the process-wide LocalBroadcastManager. */
    @After
    public void closeApp() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startShowsHomePage() {
        assertEquals("https://www.site.example/", lastUrl());
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void pageItemSetsTitleLoadsPageAndClosesDrawer() {
        // Opens without animation, so the drawer is open at once and the close that the last
        // assertion sees comes from the item.
        drawer.openDrawer(GravityCompat.START, false);
        select(R.id.edunew);
        assertEquals(activity.getString(R.string.edunew), activity.getSupportActionBar().getTitle());
        assertEquals("https://www.site.example/category/education-news/", lastUrl());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void headerTogglesItsChildrenAndKeepsDrawerOpen() {
        drawer.openDrawer(GravityCompat.START, false);
        // The header's children start hidden.
        assertFalse(drawerMenu.findItem(R.id.sub_firestedu3).isVisible());

        select(R.id.firestedu);
        assertTrue(drawerMenu.findItem(R.id.firestedu_click).isVisible());
        assertTrue(drawerMenu.findItem(R.id.sub_firestedu6).isVisible());
        // The header's arrow flips to show it is expanded, and flips back on the second select.
        assertEquals("المرحلة الابتدائية ⇓", drawerMenu.findItem(R.id.firestedu).getTitle().toString());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        select(R.id.firestedu);
        assertFalse(drawerMenu.findItem(R.id.sub_firestedu6).isVisible());
        assertEquals("المرحلة الابتدائية ➯", drawerMenu.findItem(R.id.firestedu).getTitle().toString());
    }

    @Test
    public void shareAndRateItemsAndOptionsMenu() {
        // Share wraps its send intent in a chooser; the real intent travels in EXTRA_INTENT.
        select(R.id.Share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        select(R.id.ratee);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        select(R.id.howus);
        // howus is picked first so that the page has changed before home is clicked, which makes
        // the return to the site root visible.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.homee));
        assertEquals("https://www.site.example/", lastUrl());
        assertEquals(activity.getString(R.string.home), activity.getSupportActionBar().getTitle());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.shareid));
        Intent sharePage = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The page share text is two spaces followed by the WebView's original URL.
        assertEquals("  " + MainActivity.WV.getOriginalUrl(), sharePage.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesDrawerThenGoesBackThenFinishes() {
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes the drawer.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        shadowOf(MainActivity.WV).setCanGoBack(true);
        activity.onBackPressed();
        // With history present, back steps back once in the WebView instead of leaving.
        assertEquals(1, shadowOf(MainActivity.WV).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(MainActivity.WV).setCanGoBack(false);
        activity.onBackPressed();
        // With no history left, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsWhenLoadedAndOnlyLogsOtherwise() {
        ShadowLog.clear();
        // The interstitial requested in onCreate has loaded: tables shows it, which uses it up.
        drawerMenu.performIdentifierAction(R.id.tables, 0);
        // No log under TAG means the loaded interstitial was shown.
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
        // The next one is requested on close and is not loaded until the looper runs again.
        drawerMenu.performIdentifierAction(R.id.segelatmadrsya, 0);
        // An interstitial that has not loaded only logs at debug level and shows nothing.
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("TAG").get(0).type);
    }

    @Test
    public void exitDialogFinishesOrOpensStorePage() {
        activity.closooo();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button opens the store page and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertFalse(activity.isFinishing());

        activity.closooo();
        // The positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void websettingsFallsBackToCacheWithoutNetwork() {
        activity.websettings();
        // With the shadow's default active network, the cache mode stays at the default.
        assertEquals(WebSettings.LOAD_DEFAULT, MainActivity.WV.getSettings().getCacheMode());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes websettings prefer cached pages.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.websettings();
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, MainActivity.WV.getSettings().getCacheMode());
        assertTrue(MainActivity.WV.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void adBlockerMatchesListedHostsAndTheirSubdomainsOnly() {
        assertTrue(AdBlocker.isAd("https://doubleclick.net/ad.js"));
        // isAd lowers the case, then drops one label at a time: stats.g.doubleclick.net,
        // g.doubleclick.net, then doubleclick.net, which the first assertion shows is listed.
        assertTrue(AdBlocker.isAd("https://stats.g.DoubleClick.net/x?y=1"));
        // Only the host is matched, never the path.
        assertFalse(AdBlocker.isAd("https://www.site.example/doubleclick.net"));
        // Suffixes are cut at dots only, so notdoubleclick.net falls to net and never to
        // doubleclick.net.
        assertFalse(AdBlocker.isAd("https://notdoubleclick.net/"));
        assertFalse(AdBlocker.isAd("not a url"));
        // A URL with no usable host is no ad.
        assertFalse(AdBlocker.isAd("http://"));
    }

    @Test
    public void webClientBlocksAdsKeepsSiteLinksAndHidesOnError() throws Exception {
        WebViewClient client = shadowOf(MainActivity.WV).getWebViewClient();
        WebResourceResponse blocked = client.shouldInterceptRequest(MainActivity.WV, "https://pagead2.googlesyndication.com/ad.js");
        assertEquals(-1, blocked.getData().read());
        // Null lets the WebView fetch the site's own resource itself.
        assertEquals(null, client.shouldInterceptRequest(MainActivity.WV, "https://www.site.example/style.css"));

        // A site link is loaded into the WebView and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.WV, "https://www.site.example/some-post/"));
        assertEquals("https://www.site.example/some-post/", lastUrl());
        assertEquals(null, nextStarted());

        // A foreign link is handed to another app, and the WebView stays on its page.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.WV, "https://other.example/page"));
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/page", outside.getDataString());
        assertEquals("https://www.site.example/some-post/", lastUrl());
        shadowOf(activity.getApplication()).checkActivities(true);
        // No app handles this scheme; the client must swallow ActivityNotFoundException and still
        // return true.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.WV, "unhandled:link"));

        client.onPageStarted(MainActivity.WV, "https://www.site.example/x/", null);
        client.onReceivedError(MainActivity.WV, -2, "host lookup", "https://www.site.example/x/");
        // An error reported between start and finish hides both the WebView and the spinner once
        // the page finishes.
        client.onPageFinished(MainActivity.WV, "https://www.site.example/x/");
        assertEquals(View.GONE, MainActivity.WV.getVisibility());
        assertEquals(View.GONE, MainActivity.spinner.getVisibility());

        select(R.id.howus);
        // Picking a page item makes the WebView visible again.
        assertEquals(View.VISIBLE, MainActivity.WV.getVisibility());
    }
}
