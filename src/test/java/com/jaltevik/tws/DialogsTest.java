/*
 * Drives MainActivity under Robolectric: each test opens a drawer item, finds the dialog fragment
 * shown under the tag "dialog", reads or clicks its list rows, and checks the URL last loaded into
 * the static MainActivity.WV, the intent started, or the toast shown. The helpers run the main
 * looper after each action, so fragment transactions and dismissals have committed before any
 * assertion reads them.
 */
package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The dialogs that the drawer opens, each reached as a person reaches it: item, dialog, row.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        // setup runs create, start and resume, so the drawer and the WebView exist before any item
        // is opened.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private DialogFragment open(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // The dialog is shown through a fragment transaction that commits only when the looper
        // runs; without this idle, the lookup by tag returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
    }

    private static ListView rows(DialogFragment dialog) {
        return dialog.getView().findViewById(R.id.listView1);
    }

    private static String label(ListView list, int row) {
        // Builds a fresh row with no recycled view, so the label comes straight from the adapter's
        // array.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txt)).getText().toString();
    }

    private static void click(ListView list, int row) {
        // The row index is passed as both position and id; the idle afterwards lets the dismissal
        // commit.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastUrl() {
        // Reads the static WebView, so it sees loads made by any dialog and by the activity alike.
        return shadowOf(MainActivity.WV).getLastLoadedUrl();
    }

    /** Pausing unregisters the push receiver from the process-wide LocalBroadcastManager. */
    @After
    public void closeApp() {
        controller.pause().stop().destroy();
    }

    @Test
    public void secondPreparatoryDialogLoadsTheChosenTerm() {
        DialogFragment dialog = open(R.id.sub_secoundedu2);
        assertTrue(dialog instanceof Frag_sub_secoundedu2);
        // Opening the drawer item alone already loads the year's category page, before any row is
        // picked.
        assertEquals("https://www.site.example/category/preparatory-stage/second-grade-preparatory/", lastUrl());
        ListView list = rows(dialog);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("تانية اعدادي الترم الاول", label(list, 0));

        click(list, 1);
        assertEquals("https://www.edu-portal.example/tag/second-preparatory-second-semester/", lastUrl());
        // Clicking a row dismisses the dialog, so its tag is gone from the fragment manager.
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void thirdPreparatoryDialogHasItsOwnRowsAndPages() {
        DialogFragment dialog = open(R.id.sub_secoundedu3);
        ListView list = rows(dialog);
        assertEquals("تالتة اعدادي الترم الثاني", label(list, 1));
        click(list, 0);
        assertEquals("https://www.edu-portal.example/tag/third-preparatory-term/", lastUrl());
    }

    @Test
    public void topicsDialogRowLoadsItsPageThroughItsOwnClient() throws Exception {
        DialogFragment dialog = open(R.id.sub_eduobjects1);
        ListView list = rows(dialog);
        assertEquals(7, list.getAdapter().getCount());
        click(list, 3);
        assertEquals("https://www.edu-portal.example/tag/learn-grammar/", lastUrl());
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        // The dialog's client blocks ads and keeps the portal's links in the WebView.
        WebViewClient client = shadowOf(MainActivity.WV).getWebViewClient();
        // read() returning -1 on the first byte means the blocked request got an empty body.
        assertEquals(-1, client.shouldInterceptRequest(MainActivity.WV, "https://ads.doubleclick.net/x").getData().read());
        client.shouldOverrideUrlLoading(MainActivity.WV, "https://www.edu-portal.example/tag/learn-english/");
        assertEquals("https://www.edu-portal.example/tag/learn-english/", lastUrl());
    }

    /**
     * Each dialog's own client, installed by its first row: a foreign page that only names a site
     * host in its path goes out, a link that no app handles is dropped, and a failed load is still
     * reported once the dialog is gone.
     */
    @Test
    public void dialogClientsSendForeignPagesOutSurviveUnhandledLinksAndReportFailedLoads() {
        String foreign = "https://other.example/www.edu-portal.example/www.lessons.example/www.schoolnotes.example/www.notes-site.example";
        // Items whose first row installs a dialog client; each pass reopens a dialog, so the
        // checks run against that dialog's own client.
        int[] items = {R.id.sub_firestedu1, R.id.sub_firestedu2, R.id.sub_firestedu3, R.id.sub_firestedu4,
                R.id.sub_firestedu5, R.id.sub_firestedu6, R.id.sub_secoundedu1, R.id.sub_therededu1,
                R.id.sub_therededu2, R.id.sub_eduobjects1, R.id.general};
        for (int item : items) {
            click(rows(open(item)), 0);
            String page = lastUrl();
            WebViewClient client = shadowOf(MainActivity.WV).getWebViewClient();
            // With activity checking off, startActivity records the intent even though nothing
            // resolves it, so the outgoing view intent can be read back.
            shadowOf(activity.getApplication()).checkActivities(false);
            client.shouldOverrideUrlLoading(MainActivity.WV, foreign);
            assertEquals(foreign, shadowOf(activity).getNextStartedActivity().getDataString());
            // The foreign link was handed out, not loaded: the WebView still holds the row's page.
            assertEquals(page, lastUrl());
            shadowOf(activity.getApplication()).checkActivities(true);
            // With checking back on, an intent that nothing resolves throws
            // ActivityNotFoundException; the client must absorb it and still report the link as
            // handled.
            assertTrue(client.shouldOverrideUrlLoading(MainActivity.WV, "unhandled:link"));

            // Clears the toasts of earlier passes, so the assertion sees only this dialog's
            // report.
            ShadowToast.reset();
            // Start, error, then finish is the sequence of a failed load; the toast is expected
            // once onPageFinished has run.
            client.onPageStarted(MainActivity.WV, page, null);
            client.onReceivedError(MainActivity.WV, -2, "host lookup", page);
            client.onPageFinished(MainActivity.WV, page);
            assertEquals("Please check your Internet connection", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void generalDialogRowLoadsItsPage() {
        click(rows(open(R.id.general)), 2);
        assertEquals("https://www.notes-site.example/dmca/", lastUrl());
    }

    @Test
    public void contactItemLoadsContactPageAndDialogSendsMail() {
        DialogFragment dialog = open(R.id.callusnow);
        assertTrue(dialog instanceof fragPhonEmail);
        assertEquals("https://www.site.example/contact-us/", lastUrl());

        click(rows(dialog), 0);
        // The mail row starts a SENDTO intent, which is read here from the activity's
        // started-intent queue.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@studynotes.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("StudyNotes"));
    }

    @Test
    public void socialDialogRowOpensItsLink() {
        DialogFragment dialog = open(R.id.devoWeb);
        assertTrue(dialog instanceof socilafrag);
        ListView list = rows(dialog);
        assertEquals("Instagram", label(list, 3));
        click(list, 3);
        // The social row opens its link with a VIEW intent instead of loading it into the WebView.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.instagram.com/studynotes/", view.getDataString());
    }
}
