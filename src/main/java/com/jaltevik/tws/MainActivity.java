/*
 * Shows the site inside an AdvancedWebView, wrapped in an activity with a navigation drawer. Pages
 * load through main_code, which reapplies the WebView settings on each call and picks a
 * cache-first mode when the device is offline. Drawer items do one of four things: load a site
 * URL, expand or collapse a group of sub-items, open a dialog fragment, or fire a share or store
 * intent; some also show an interstitial through batnny_Add. The client set in onCreate filters
 * requests through AdBlocker and builds on HelloWebViewClient, which keeps site links in the view,
 * sends other links to outside apps, strips page elements with injected scripts and tracks load
 * errors. Push broadcasts become notifications, and tapping one sends its URL back into
 * onNewIntent.
 */
package com.jaltevik.tws;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import im.delight.android.webview.AdvancedWebView;

import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The one web view that every load goes through; HelloWebViewClient reaches it through this
     * static field rather than through its view parameter.
     */
    public static AdvancedWebView WV;
    /**
     * Made visible when a load starts, in main_code and shouldOverrideUrlLoading, and hidden only
     * in onPageFinished.
     */
    public static ProgressBar spinner;
    /**
     * Scrolled back to the top in onPageStarted, so each new page opens at its start.
     */
    public static ScrollView scr;
    public static String link;
    /**
     * Payload of the last pushNotification broadcast; showNotification also uses it as the webURL
     * extra that a tap on the notification sends back.
     */
    public static String message;
    public static String title;
    /**
     * Overwritten on every getVideoTitle call with the oEmbed request URL built for that call.
     */
    public static URL embededURL;
    public static Date currentTime;
    public static String curr_url;
    public static PackageManager packageManager;
    public NotificationManager notificationManager;
    public ExpandableListView expandableList;
    ExpandableListAdapter mMenuAdapter;
    Menu m;
    NavigationView navigationView;
    /**
     * Expanded state of the children group, kept from the last toggle; the other groups compute a
     * local b that shadows this field.
     */
    boolean b;
    /**
     * Platform fragment manager used to show every dialog fragment opened from the drawer, always
     * under the tag "dialog".
     */
    FragmentManager manager = this.getFragmentManager();
    /**
     * Accent colour passed to setColor on each notification built by showNotification.
     */
    int color = 0xffffff;
    /**
     * Reset in onPageStarted, set by onReceivedError, and read in onPageFinished, which then hides
     * the web view and shows a connection toast.
     */
    boolean isPageError = false;
    private AdView mAdView;
    /**
     * Created in onCreate, registered for two actions in onResume and unregistered in onPause, so
     * it only receives broadcasts while the activity is in the foreground.
     */
    private BroadcastReceiver mResgistrationBroadcastResiver;
    /**
     * Created and loaded in onCreate and reloaded after every close, so batnny_Add usually finds a
     * loaded ad.
     */
    private InterstitialAd interstitialAd;

    /**
     * Asks the YouTube oEmbed endpoint about videoUrl, reads the whole response body with IOUtils
     * and returns its "title" field. Null input returns null at once. Any failure (network,
     * malformed JSON, no "title" key) is printed and also yields null, so callers must handle null
     * either way. The call blocks until the response has been read.
     */
    public static String getVideoTitle(String videoUrl) {
        if (videoUrl == null) return null;
        try {
            embededURL = new URL("https://www.youtube.com/oembed?url=" + videoUrl + "&format=json");
            JSONObject jsonObject = new JSONObject(IOUtils.toString(embededURL));
            return jsonObject.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Shows the interstitial only if it has finished loading; otherwise it just logs, so the ad is
     * skipped for this navigation rather than waited for.
     */
    public void batnny_Add() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Also called from onCreate with the launch intent, so cold starts and single-top notification
     * taps take the same path. A webURL on the site host loads in the web view; any other value
     * goes to an outside app through ACTION_VIEW, and a failure there is printed and ignored. An
     * intent without the extra changes nothing. setIntent is not called, so getIntent keeps
     * returning the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String webURL = intent.getStringExtra("webURL");
        if (webURL != null) {
            if (isSiteUrl(webURL)) {
                main_code(webURL);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webURL)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isSiteUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) return false;
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("site.example") || host.endsWith(".site.example");
    }

    /**
     * Builds a notification whose tap reopens this activity with message as its webURL.
     * FLAG_ACTIVITY_SINGLE_TOP delivers it to onNewIntent when the activity is already on top.
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its extras.
     * The fixed id 1 makes each new notification replace the last. The expanded text shows
     * message, while the collapsed text comes from MyFirebaseMessagingService.url.
     */
    private void showNotification(String title, String message) {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.putExtra("webURL", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());
        Notification notification = builder.setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.iconnnsplash))
                .setSmallIcon(R.drawable.iconnnsplash)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(System.currentTimeMillis()).setColor(color)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(sound)
                .setContentTitle(title)
                .setContentText(MyFirebaseMessagingService.url)
                .setContentIntent(pendingIntent)
                .build();
        notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);
    }


    /**
     * Undoes both registrations from onResume: LocalBroadcastManager drops every filter recorded
     * for the receiver in one call.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mResgistrationBroadcastResiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered once per action, so broadcasts for either action reach
        // onReceive. Only "pushNotification" is acted on there; "registrationComplete" arrives and
        // is ignored. onCreate has already assigned the receiver by the time onResume runs.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mResgistrationBroadcastResiver,
                        new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mResgistrationBroadcastResiver,
                        new IntentFilter("pushNotification"));
    }

    /**
     * Order matters here. The theme is set before super.onCreate. AdBlocker is initialised before
     * any request can be filtered. The filtering client is installed before main_code starts the
     * first load. The receiver is assigned before onResume registers it. A failure in the first
     * block only shows a toast, and setup goes on.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        try {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);

            AdBlocker.init(this);
            setContentView(R.layout.activity_main);
        } catch (Exception ex) {
            Toast.makeText(this, "" + ex.toString(), Toast.LENGTH_SHORT).show();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);


        WV = findViewById(R.id.webView1);
        // Gives the drawer layout focus at start, so the web view does not take it first.
        findViewById(R.id.drawer_layout).requestFocus();
        scr = findViewById(R.id.scr);
        packageManager = this.getPackageManager();
        spinner = findViewById(R.id.circular_progress);


        setSupportActionBar(toolbar);




        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // Returning true for ACTION_MOVE consumes drags before the web view's own touch handling
        // sees them. Down and up events return false and still reach the view, so taps and link
        // clicks keep working.
        WV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume move gestures
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        // An anonymous subclass keeps HelloWebViewClient's link routing, error tracking and script
        // injection, and adds request filtering on top.
        WV.setWebViewClient(new HelloWebViewClient() {
            // Memo of AdBlocker.isAd results, so each distinct URL is checked once.
            // shouldInterceptRequest is called off the UI thread, hence the concurrent map.
            // Entries are never removed, so the map grows with every new URL for as long as this
            // client lives.
            private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<String, Boolean>();

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                boolean ad;
                if (!loadedUrls.containsKey(url)) {
                    ad = AdBlocker.isAd(url);
                    loadedUrls.put(url, ad);
                } else {
                    // Values are stored from a primitive boolean, so the unboxing here never sees
                    // null.
                    ad = loadedUrls.get(url);
                }

                // Ad URLs get AdBlocker's empty resource instead of a network fetch. Others fall
                // through to the WebViewClient default, which returns null and lets the web view
                // load them normally.
                return ad ? AdBlocker.createEmptyResource() : super.shouldInterceptRequest(view, url);
            }


        });
        // First page load. It runs before the receiver and ads are set up, and onNewIntent below
        // may replace it with a pushed URL.
        main_code("https://www.site.example/");


        getLayoutInflater().inflate(R.layout.toast, findViewById(R.id.toast_layout_root));


        // PushNotification
        mResgistrationBroadcastResiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Local broadcasts only reach this receiver through its action filters, so
                // getAction is not null here.
                if (intent.getAction().equals("pushNotification")) {
                    message = intent.getStringExtra("message");
                    try {
                        // Any failure while building the notification becomes a toast instead of
                        // escaping the receiver.
                        showNotification("مكتبتي", message);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        };

        // Sends the launch intent through the same handling as notification taps, so starting the
        // app from a notification opens that notification's URL.
        onNewIntent(getIntent());
        // admob
        AdView bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);


        bannerView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        // The banner that loads is the adView from the layout, with a plain ad request.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.show();

        // Reloads after each close, so the next batnny_Add call can find a fresh ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // hide js alert

        WebChromeClient webChromeClient = new WebChromeClient() {
            // All three JavaScript dialogs are cancelled, and returning true tells the web view
            // the page's dialog was handled, so nothing appears. alert returns at once, confirm
            // resolves to false and prompt to null inside the page.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, final JsPromptResult result) {
                result.cancel();
                return true;
            }
        };
        WV.setWebChromeClient(webChromeClient);

    }

    /**
     * Exit dialog: the positive button finishes the activity, and the negative button opens the
     * app's store listing in whatever app handles that URL.
     */
    public void closooo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("خروج");
        builder.setIcon(R.drawable.exit);
        builder.setMessage("هل بالفعل تريد الخروج من التطبيق؟");
        builder.setPositiveButton("خروج", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("تقييم التطبيق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=net.example.android.tws");
                Intent gotoPlaystore = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(gotoPlaystore);
            }
        });
        builder.show();
    }


    /**
     * Applies the same settings as main_code without loading anything. It also installs a plain
     * HelloWebViewClient, which replaces the filtering client from onCreate, so request filtering
     * stops after a call.
     */
    public void websettings() {
        // 5 * 1024 * 1024 = 5,242,880 bytes of application cache.
        WV.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        WV.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        WV.getSettings().setAllowFileAccess(true);
        WV.getSettings().setAppCacheEnabled(true);
        WV.getSettings().setJavaScriptEnabled(true);
        WV.getSettings().setDomStorageEnabled(true);
        WV.getSettings().setDatabaseEnabled(true);
        WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String databasePath = this.getDir("database", Context.MODE_PRIVATE).getPath();
        WV.getSettings().setDatabasePath(databasePath);
        // With no active connection, cached copies are served even when stale, and the network is
        // tried only on a cache miss.
        if (!isNetworkAvailable()) { // loading offline
            WV.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        WV.setWebViewClient(new HelloWebViewClient());


    }


    /**
     * Reapplies the full settings on every call and then loads url. Network state is checked on
     * each call, so the cache mode follows current connectivity: LOAD_DEFAULT online,
     * LOAD_CACHE_ELSE_NETWORK offline. The view is made visible again here, which undoes the
     * hiding done in onPageFinished after an error. If anything throws, a toast appears, and the
     * spinner shown above stays visible because only onPageFinished hides it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void main_code(String url) {
        spinner.setVisibility(View.VISIBLE);
        try {
            WV.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            WebSettings settings = WV.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            WV.getSettings().setDomStorageEnabled(true);
            WV.getSettings().setDatabaseEnabled(true);
            WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            String databasePath = this.getDir("database", Context.MODE_PRIVATE).getPath();
            WV.getSettings().setDatabasePath(databasePath);
            WV.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
            WV.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            WV.getSettings().setAllowFileAccess(true);
            WV.getSettings().setAppCacheEnabled(true);
            WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // This check comes after both LOAD_DEFAULT calls, so the offline mode wins whenever
            // there is no connection.
            if (!isNetworkAvailable()) // loading offline
            {
                WV.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            }
            WV.loadUrl(url);
            // AdvancedWebView setting: file pickers opened from pages accept any MIME type.
            WV.setUploadableFileTypes("*/*");

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Error!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each drawer item id to an action. Group headers (chelderins, firestedu, secoundedu,
     * therededu, eduobjects) show or hide their child items, and the arrow in their title shows
     * the state. Leaf items set the toolbar title and load a category URL, and some also open a
     * dialog fragment or show an interstitial. Always returns true, so the tapped item is shown as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        m = navigationView.getMenu();
        int id = item.getItemId();

        if (id == R.id.homealdiwan) {
            getSupportActionBar().setTitle(R.string.homealdiwan);
            main_code("https://www.site.example/");

            batnny_Add();
        } else if (id == R.id.howus) {

            getSupportActionBar().setTitle(R.string.howus);
            main_code("https://www.site.example/who-are-we/");
        } else if (id == R.id.edunew) {

            getSupportActionBar().setTitle(R.string.edunew);
            main_code("https://www.site.example/category/education-news/");
            batnny_Add();
        } else if (id == R.id.chelderins) {
            // The new state is the opposite of the first child's visibility. Example: children
            // hidden means b = true, so they are shown and the title gets the down arrow; the next
            // tap gives b = false and hides them again.
            b = !m.findItem(R.id.chelderins_click).isVisible();
            // Errors while changing child visibility are swallowed, so the header title below is
            // still updated.
            try {
                m.findItem(R.id.chelderins_click).setVisible(b);
                m.findItem(R.id.sub_chelderins_story).setVisible(b);

            } catch (Exception ex) {

            }

            if (b)
                m.findItem(R.id.chelderins).setTitle("الحضانة ⇓");
            else
                m.findItem(R.id.chelderins).setTitle("الحضانة ➯");

        } else if (id == R.id.chelderins_click) {

            getSupportActionBar().setTitle(R.string.chelderins_header);
            main_code("https://www.site.example/category/children/");
        } else if (id == R.id.sub_chelderins_story) {

            getSupportActionBar().setTitle(R.string.sub_chelderins_story);
            main_code("https://www.site.example/category/stories-children/");
            batnny_Add();
        } else if (id == R.id.firestedu) {
            // Local b shadows the field, so only the children group records its state in the
            // field.
            boolean b = !m.findItem(R.id.firestedu_click).isVisible();
            try {
                m.findItem(R.id.firestedu_click).setVisible(b);
                m.findItem(R.id.sub_firestedu1).setVisible(b);
                m.findItem(R.id.sub_firestedu2).setVisible(b);
                m.findItem(R.id.sub_firestedu3).setVisible(b);
                m.findItem(R.id.sub_firestedu4).setVisible(b);
                m.findItem(R.id.sub_firestedu5).setVisible(b);
                m.findItem(R.id.sub_firestedu6).setVisible(b);
            } catch (Exception ex) {

            }
            if (b)
                m.findItem(R.id.firestedu).setTitle("المرحلة الابتدائية ⇓");
            else
                m.findItem(R.id.firestedu).setTitle("المرحلة الابتدائية ➯");

        } else if (id == R.id.firestedu_click) {
            getSupportActionBar().setTitle(R.string.firestedu_header);
            main_code("https://www.site.example/category/primary-stage/");

        } else if (id == R.id.sub_firestedu1) {
            getSupportActionBar().setTitle(R.string.sub_firestedu1);
            main_code("https://www.site.example/category/primary-stage/first-grade-primary/");
            // The dialog opens on top of the category page that is still loading behind it.
            Frag_sub_firestedu1 sub_firestedu1 = new Frag_sub_firestedu1();
            sub_firestedu1.show(manager, "dialog");


        } else if (id == R.id.sub_firestedu2) {

            getSupportActionBar().setTitle(R.string.sub_firestedu2);
            main_code("https://www.site.example/category/primary-stage/second-grade-primary/");
            Frag_sub_firestedu2 sub_firestedu2 = new Frag_sub_firestedu2();
            sub_firestedu2.show(manager, "dialog");


        } else if (id == R.id.sub_firestedu3) {
            getSupportActionBar().setTitle(R.string.sub_firestedu3);
            main_code("https://www.site.example/category/primary-stage/third-grade-primary/");
            Frag_sub_firestedu3 sub_firestedu3 = new Frag_sub_firestedu3();
            sub_firestedu3.show(manager, "dialog");

        } else if (id == R.id.sub_firestedu4) {

            getSupportActionBar().setTitle(R.string.sub_firestedu4);
            main_code("https://www.site.example/category/primary-stage/fourth-grade-primary/");
            Frag_sub_firestedu4 sub_firestedu4 = new Frag_sub_firestedu4();
            sub_firestedu4.show(manager, "dialog");


        } else if (id == R.id.sub_firestedu5) {

            getSupportActionBar().setTitle(R.string.sub_firestedu5);
            main_code("https://www.site.example/category/primary-stage/fifth-grade-primary/");
            Frag_sub_firestedu5 sub_firestedu5 = new Frag_sub_firestedu5();
            sub_firestedu5.show(manager, "dialog");

        } else if (id == R.id.sub_firestedu6) {

            getSupportActionBar().setTitle(R.string.sub_firestedu6);
            main_code("https://www.site.example/category/primary-stage/sixth-grade-primary/");
            Frag_sub_firestedu6 sub_firestedu6 = new Frag_sub_firestedu6();
            sub_firestedu6.show(manager, "dialog");

        } else if (id == R.id.secoundedu) {
            boolean b = !m.findItem(R.id.secoundedu_click).isVisible();
            try {
                m.findItem(R.id.secoundedu_click).setVisible(b);
                m.findItem(R.id.sub_secoundedu1).setVisible(b);
                m.findItem(R.id.sub_secoundedu2).setVisible(b);
                m.findItem(R.id.sub_secoundedu3).setVisible(b);
            } catch (Exception ex) {

            }
            if (b)
                m.findItem(R.id.secoundedu).setTitle("المرحلة الاعدادية ⇓");
            else
                m.findItem(R.id.secoundedu).setTitle("المرحلة الاعدادية ➯");


        } else if (id == R.id.secoundedu_click) {
            getSupportActionBar().setTitle(R.string.secoundedu_header);
            main_code("https://www.site.example/category/preparatory-stage/");
        } else if (id == R.id.sub_secoundedu1) {
            getSupportActionBar().setTitle(R.string.sub_secoundedu1);
            main_code("https://www.site.example/category/preparatory-stage/first-grade-preparatory/");
            Frag_sub_secoundedu1 sub_secoundedu1 = new Frag_sub_secoundedu1();
            sub_secoundedu1.show(manager, "dialog");

        } else if (id == R.id.sub_secoundedu2) {
            getSupportActionBar().setTitle(R.string.sub_secoundedu2);
            main_code("https://www.site.example/category/preparatory-stage/second-grade-preparatory/");
            Frag_sub_secoundedu2 sub_secoundedu2 = new Frag_sub_secoundedu2();
            sub_secoundedu2.show(manager, "dialog");


        } else if (id == R.id.sub_secoundedu3) {
            getSupportActionBar().setTitle(R.string.sub_secoundedu3);
            main_code("https://www.site.example/category/preparatory-stage/third-grade-preparatory/");
            Frag_sub_secoundedu3 sub_secoundedu3 = new Frag_sub_secoundedu3();
            sub_secoundedu3.show(manager, "dialog");

        } else if (id == R.id.therededu) {
            boolean b = !m.findItem(R.id.therededu_click).isVisible();
            try {
                m.findItem(R.id.therededu_click).setVisible(b);
                m.findItem(R.id.sub_therededu1).setVisible(b);
                m.findItem(R.id.sub_therededu2).setVisible(b);
                m.findItem(R.id.sub_therededu3).setVisible(b);
            } catch (Exception ex) {

            }
            if (b)
                m.findItem(R.id.therededu).setTitle("المرحلة الثانوية ⇓");
            else
                m.findItem(R.id.therededu).setTitle("المرحلة الثانوية ➯");
        } else if (id == R.id.therededu_click) {

            getSupportActionBar().setTitle(R.string.therededu_header);
            main_code("https://www.site.example/category/secondary-stage/");

        } else if (id == R.id.sub_therededu1) {

            getSupportActionBar().setTitle(R.string.sub_therededu1);
            main_code("https://www.site.example/category/secondary-stage/first-grade-secondary/");
            Frag_sub_therededu1 therededu1 = new Frag_sub_therededu1();
            therededu1.show(manager, "dialog");

        } else if (id == R.id.sub_therededu2) {
            getSupportActionBar().setTitle(R.string.sub_therededu2);
            main_code("https://www.site.example/category/secondary-stage/second-grade-secondary/");
            Frag_sub_therededu2 therededu2 = new Frag_sub_therededu2();
            therededu2.show(manager, "dialog");

        } else if (id == R.id.sub_therededu3) {
            getSupportActionBar().setTitle(R.string.sub_therededu3);
            main_code("https://www.site.example/category/secondary-stage/third-grade-secondary/");

        } else if (id == R.id.eduobjects) {

            boolean b = !m.findItem(R.id.eduobjects_click).isVisible();

            try {
                m.findItem(R.id.eduobjects_click).setVisible(b);
                m.findItem(R.id.sub_eduobjects2).setVisible(b);
                m.findItem(R.id.sub_eduobjects3).setVisible(b);
                m.findItem(R.id.sub_eduobjects4).setVisible(b);
                m.findItem(R.id.sub_eduobjects5).setVisible(b);
                m.findItem(R.id.sub_eduobjects6).setVisible(b);
            } catch (Exception ex) {

            }
            if (b)
                m.findItem(R.id.eduobjects).setTitle("موضوعات تعليمية ⇓");
            else
                m.findItem(R.id.eduobjects).setTitle("موضوعات تعليمية ➯");
        } else if (id == R.id.eduobjects_click) {

            getSupportActionBar().setTitle(R.string.eduobjects_heaer);
            main_code("https://www.site.example/category/educational-topics/");

        } else if (id == R.id.sub_eduobjects2) {
            getSupportActionBar().setTitle(R.string.sub_eduobjects2);
            main_code("https://www.site.example/category/topics-expression/");

        } else if (id == R.id.sub_eduobjects3) {
            getSupportActionBar().setTitle(R.string.sub_eduobjects3);
            main_code("https://www.site.example/category/researches-scientific/");

        } else if (id == R.id.sub_eduobjects4) {
            getSupportActionBar().setTitle(R.string.sub_eduobjects4);
            main_code("https://www.site.example/category/radio-school/");
            batnny_Add();

        } else if (id == R.id.sub_eduobjects5) {
            getSupportActionBar().setTitle(R.string.sub_eduobjects5);
            main_code("https://www.site.example/category/judgment-sayings/");

        } else if (id == R.id.sub_eduobjects6) {
            getSupportActionBar().setTitle(R.string.sub_eduobjects6);
            main_code("https://www.site.example/category/information-general/");
            batnny_Add();

        } else if (id == R.id.sub_eduobjects1) {
            getSupportActionBar().setTitle(R.string.sub_eduobjects1);
            main_code("https://www.site.example/category/treatment-plans/");
            Frag_sub_eduobjects1 eduobjects1 = new Frag_sub_eduobjects1();
            eduobjects1.show(manager, "dialog");

        } else if (id == R.id.tables) {

            getSupportActionBar().setTitle(R.string.tables);
            main_code("https://www.site.example/category/schedules-examinations-results/");
            batnny_Add();

        } else if (id == R.id.general) {
            // Opens only a dialog; the web view keeps its current page.
            getSupportActionBar().setTitle(R.string.general);
            FragGeneral general = new FragGeneral();
            general.show(manager, "dialog");
        } else if (id == R.id.vio) {
            // Changes neither the title nor the page; it only shows the dialog.
            fragmentyoutubelist fragmentyoutubelist = new fragmentyoutubelist();
            fragmentyoutubelist.show(manager, "dialog");


        } else if (id == R.id.callusnow) {
            getSupportActionBar().setTitle(R.string.callusnow);
            main_code("https://www.site.example/contact-us/");
            fragPhonEmail fragPhonEmail = new fragPhonEmail();
            fragPhonEmail.show(manager, "dialog");

        } else if (id == R.id.search) {
            getSupportActionBar().setTitle(R.string.search);
            // Loads the site's search with an empty query.
            main_code("https://www.site.example/?s=");

        } else if (id == R.id.segelatmadrsya) {
            getSupportActionBar().setTitle(R.string.segelatmadrsya);
            main_code("https://www.site.example/category/school-logs/");
            batnny_Add();


        } else if (id == R.id.devoWeb) {
            socilafrag frag = new socilafrag();
            frag.show(manager, "dialog");
        } else if (id == R.id.Share) {
            // Shares a fixed invitation text with the store link through the system chooser.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "ادعوك لتحميل تطبيق مكتبتي https://play.google.com/store/apps/details?id=net.example.android.tws");
            startActivity(Intent.createChooser(intent, "Share App using"));
        } else if (id == R.id.ratee) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=net.example.android.tws");
            Intent gotoPlaystore = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(gotoPlaystore);
        }

        // Group headers leave the drawer open so the user can see the expanded items; every other
        // item closes it.
        if (id != R.id.chelderins && id != R.id.firestedu && id != R.id.secoundedu && id != R.id.therededu && id != R.id.eduobjects) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * True only when there is an active network and it reports connected; false when there is no
     * network at all. main_code and websettings use it to choose the cache mode.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Unlike isNetworkAvailable, this scans every network the system reports and returns true if
     * any one of them is CONNECTED, not only the active one.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * homee reloads the home page; shareid shares the current page's original URL.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.homee) {
            getSupportActionBar().setTitle(R.string.home);
            main_code("https://www.site.example/");

            return true;
        } else if (id == R.id.shareid) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // getOriginalUrl is the URL first requested for the current page; with nothing loaded
            // it is null, and the concatenation yields "  null".
            intent.putExtra(Intent.EXTRA_TEXT, "  " + WV.getOriginalUrl());
            startActivity(Intent.createChooser(intent, "Share App using"));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes an open drawer first (start side, then end side), then steps back through web
     * history, and finishes the activity only when there is no history left.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            if (WV.canGoBack()) {
                WV.goBack();
            } else {
                finish();
            }


        }
    }


    /**
     * Shared web client: keeps site navigation inside the view, hands other links to outside apps,
     * strips page elements on each resource load, and reports load errors through isPageError.
     */
    private class HelloWebViewClient extends WebViewClient {

        /**
         * Always returns true, so the web view never loads a URL on its own. Site URLs are loaded
         * explicitly, and a "login" JavaScript object is registered that logs and toasts when the
         * page calls performClick. Registering the same name again replaces the earlier object.
         * Other URLs go out as ACTION_VIEW, and a missing handler is ignored.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isSiteUrl(url)) {
                spinner.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                view.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void performClick() throws Exception {

                        Log.d("LOGIN::", "Clicked");
                        Toast.makeText(MainActivity.this, "Login clicked", Toast.LENGTH_LONG).show();

                    }
                }, "login");
            } else {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Starts the outside app from the view's own context, which is this activity.
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link.
                }

            }
            return true;
        }

        /**
         * After a failed load the view is hidden and stays hidden until main_code runs again
         * (drawer, options menu or a notification). The spinner is hidden after every load, failed
         * or not.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isPageError) {
                WV.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Please check your Internet connection", Toast.LENGTH_LONG).show();
            }
            spinner.setVisibility(View.GONE);
        }

        /**
         * Runs for every resource the page loads, so each script below runs many times per page.
         * Each one removes the first element that matches when it runs, so repeated runs keep
         * removing further matches as they appear. When nothing matches, [0] is undefined and the
         * script throws inside the page; the Java catch only sees errors on the Java side.
         */
        @Override
        public void onLoadResource(WebView view, String url) {


                /*
            Ads hide
             */
            try {
                // Fires a synthetic click on the first element with class dropdown-toggle; with
                // none present the script fails in the page.
                WV.loadUrl("javascript:(function(){l=document.getElementsByClassName('dropdown-toggle');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l[0].dispatchEvent(e);})()");
                // A class string containing spaces matches only elements that carry every listed
                // class, in any order.
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('  better-studio-shortcode bsc-clearfix better-social-counter style-big-button colored in-5-col')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('rh-header clearfix light deferred-block-exclude')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('rh-header clearfix dark deferred-block-exclude')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad2')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad2')[0];head.parentNode.removeChild(head);})()");

                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad5')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad1')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad3')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('bsac bsac-clearfix bsac-post-bottom bsac-float-center bsac-align-center bsac-column-1')[0];head.parentNode.removeChild(head);})()");
                // Matches by tag rather than class, so each run removes the first footer element
                // still in the page.
                WV.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()");

                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('pxbzr pxbzr-clearfix  pxbzr-align-center pxbzr-column-1 pxbzr-float-center')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('pxbzr-container pxbzr-type-code ')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('pxbzr pxbzr-clearfix  pxbzr-align-center pxbzr-column-1 pxbzr-float-center')[0];head.parentNode.removeChild(head);})()");
                WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('pxbzr pxbzr-clearfix pxbzr-post-bottom pxbzr-float-center pxbzr-align-center pxbzr-column-1')[0];head.parentNode.removeChild(head);})()");


            } catch (Exception ex) {
                ex.printStackTrace();

            }


        }


        /**
         * Clearing the flag here keeps an error from the previous page from hiding the new one.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // scroll to top on load
            scr.scrollTo(0, 0);
            isPageError = false;
        }


        /**
         * Only records the failure; onPageFinished later hides the view and shows the toast.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isPageError = true;

        }

        /**
         * Any certificate error cancels the load. Only a missing handler falls back to the default
         * behaviour.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                handler.cancel();
            } else {
                super.onReceivedSslError(view, null, error);
            }
        }


    }
}
