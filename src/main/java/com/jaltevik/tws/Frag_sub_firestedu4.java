/*
 * Shows a two-item dialog list of terms and, when an item is tapped, loads that term's page into
 * the WebView that MainActivity shares, then closes the dialog. main_code sets up the WebView and
 * installs a HelloWebViewClient subclass that blocks ad requests before loading the URL. The
 * client's callbacks share the isPageError flag: onPageStarted clears it, onReceivedError sets it,
 * and onPageFinished reads it to decide whether to hide the WebView and warn the user. Page
 * elements are stripped by script on every resource load, and links to other hosts leave the app
 * through an intent.
 */
package com.jaltevik.tws;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A dialog whose list leads into the shared MainActivity WebView; the WebView keeps the client set
 * here after the dialog is gone.
 */
public class Frag_sub_firestedu4 extends DialogFragment{


    List<String> list;
    ListView mLocationList;
    ImageView iv_icon;
    /**
     * Index-aligned with web: entry i of imageId is the icon for label i, so both arrays must keep
     * the same length and order.
     */
    int[] imageId = { R.drawable.firstterm, R.drawable.secoundterm };
    String[] web={


            "رابعة ابتدائي الترم الاول",
            "رابعة ابتدائي الترم الثاني"
    };

    private InterstitialAd interstitialAd;






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bs) {
        // The layout is attached to vg directly because the third argument is true, and v is the
        // view that inflate returns.
        View v = inflater.inflate(R.layout.fragcontact, vg, true);

        mLocationList = v.findViewById(R.id.listView1);
        iv_icon=v.findViewById(R.id.imageView1);

        iv_icon.setVisibility(View.GONE);

        // Registered on MainActivity's shared WebView each time this view is created, replacing
        // any earlier listener; down and up events return false, so taps still reach the page.
        MainActivity.WV.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) //check if it is a drag
                        {
                            return true; // consume the move so the page does not scroll
                        }
                        return false;
                    }
                });



        // The adapter pairs web labels with imageId icons by position.
        ImageAdapter adapter = new ImageAdapter(getActivity(), web, imageId);
        LayoutAnimationController lalAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.frombutton);

        mLocationList.setLayoutAnimation(lalAnimation);
        mLocationList.deferNotifyDataSetChanged();
        mLocationList.setAdapter(adapter);
        // The position matches the index in web, so 0 opens the first-term tag page and 1 opens
        // the second-term one.
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                if (position == 0)
                {
                    main_code("https://www.schoolnotes.example/tag/fourth-primary-first-term/");
                }
                if (position == 1)
                {
                    main_code("https://www.schoolnotes.example/tag/fourth-primary-second-term/");
                }




                    // Runs for every position, including any position that loads nothing, so the
                    // dialog always closes after a tap.
                    dismiss();


            }
        });



        return v;
    }


    /**
     * Returns true as soon as any network reports CONNECTED; if the service or the array is null,
     * or nothing is connected, it returns false.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Shared by the client callbacks so that an error seen during a load is acted on when the page
     * finishes.
     */
    boolean isPageError=false;

    /**
     * Each call reconfigures the shared WebView and installs a new client, so settings and the ad
     * cache do not carry over from an earlier client instance.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void main_code(String url) {

        MainActivity.spinner.setVisibility(View.VISIBLE);
        try {


            MainActivity.WV.setVisibility(View.VISIBLE);
            MainActivity.spinner.setVisibility(View.VISIBLE);
            WebSettings webSettings = MainActivity.WV.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);


            MainActivity.WV.getSettings().setDomStorageEnabled(true);
            MainActivity.WV.getSettings().setDatabaseEnabled(true);
            MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);



        // Database storage goes in a private app directory, and the app cache goes in the app's
        // cache dir with a 5 × 1024 × 1024 = 5,242,880-byte limit.
        String databasePath = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
        MainActivity.WV.getSettings().setDatabasePath(databasePath);
        MainActivity.WV.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        MainActivity.WV.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        MainActivity.WV.getSettings().setAllowFileAccess(true);
        MainActivity.WV.getSettings().setAppCacheEnabled(true);
        MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // With no active connection, cached copies are served even when they are stale, and the
        // network is used only for what the cache lacks.
        if (!isNetworkAvailable()) { // loading offline
            MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        // The anonymous subclass keeps every navigation and page rule of HelloWebViewClient and
        // adds only request filtering.
        MainActivity.WV.setWebViewClient(new HelloWebViewClient() {
            private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                boolean ad;
                // Memoizes AdBlocker.isAd per URL for this client, so a URL that repeats within
                // the page is checked once and its stored answer is reused afterwards.
                if (!loadedUrls.containsKey(url)) {
                    ad = AdBlocker.isAd(url);
                    loadedUrls.put(url, ad);
                } else {
                    ad = loadedUrls.get(url);
                }
                // Ads get an empty response in place of the network fetch, and other requests fall
                // through to the default handling, which lets the WebView load them.
                return ad ? AdBlocker.createEmptyResource() :
                        super.shouldInterceptRequest(view, url);
            }
        });
            // Loaded only after the client is set, so the first page already goes through ad
            // filtering and the callbacks.
            MainActivity.WV.loadUrl(url);


        }
        catch (Exception ex)
        {
            // Any exception during setup or load ends in a short toast, and nothing is rethrown.
            Toast.makeText(getActivity(),"Error!!",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unlike isConnectedToInternet, this checks only the active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }









    /**
     * Holds every rule for links, page finishing, errors and script clean-up that applies once a
     * term page is loaded.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // A URL whose host is the site stays in place. Every other URL goes to an external
            // app through ACTION_VIEW.
            if ("www.schoolnotes.example".equalsIgnoreCase(Uri.parse(url).getHost()))
            {

                MainActivity.spinner.setVisibility(View.VISIBLE);
                view.loadUrl(url);
            }
            else {

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link.
                }
            }



            // True in both branches, so the WebView never navigates on its own: in-site links are
            // loaded by the explicit loadUrl, and a link with no host, such as mailto:, fails the
            // host check and goes to an intent.
            return true;
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // This client runs after the dialog is dismissed, so the toast uses the WebView's
            // context. The try keeps a failed toast from escaping the callback.
            if (isPageError)
            {
                MainActivity.WV.setVisibility(View.GONE);
                try {

                    Toast.makeText(view.getContext(), "Please check your Internet connection", Toast.LENGTH_LONG).show();

                }
                catch (Exception ex){}

            }



            // Hidden after every finished page, whether it failed or not.
            MainActivity.spinner.setVisibility(View.GONE);
        }



        /**
         * Called for each resource, so elements the page adds late are removed on a later call;
         * each snippet removes only the first match, and when a class list has no match its script
         * fails alone because each runs as a separate javascript: URL.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            try {



                // A space-separated class string matches only elements that carry all of those
                // classes.
                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('  better-studio-shortcode bsc-clearfix better-social-counter style-big-button colored in-5-col')[0];" + "head.parentNode.removeChild(head);" + "})()");


                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('rh-header clearfix light deferred-block-exclude')[0];" + "head.parentNode.removeChild(head);" + "})()");



                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('rh-header clearfix dark deferred-block-exclude')[0];" + "head.parentNode.removeChild(head);" + "})()");


                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('quads-location quads-ad2')[0];" + "head.parentNode.removeChild(head);" + "})()");

                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('quads-location quads-ad2')[0];" + "head.parentNode.removeChild(head);" + "})()");

                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('quads-location quads-ad5')[0];" + "head.parentNode.removeChild(head);" + "})()");

                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('quads-location quads-ad1')[0];" + "head.parentNode.removeChild(head);" + "})()");

                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('quads-location quads-ad3')[0];" + "head.parentNode.removeChild(head);" + "})()");

                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByClassName('bsac bsac-clearfix bsac-post-bottom bsac-float-center bsac-align-center bsac-column-1')[0];" + "head.parentNode.removeChild(head);" + "})()");

                // Removes the first footer element in the page.
                MainActivity.WV.loadUrl("javascript:(function() { " + "var head = document.getElementsByTagName('footer')[0];" + "head.parentNode.removeChild(head);" + "})()");



            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        /**
         * Scrolls MainActivity's container back to the top and clears any error left by an earlier
         * page, so a new load is not hidden by an old failure.
         */
        @Override
        public void onPageStarted(WebView view, String url,Bitmap fav)
        {

            MainActivity.scr.scrollTo(0, 0);
            isPageError=false;

        }




        /**
         * Only records the failure; onPageFinished hides the WebView and shows the toast.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl)
        {

            isPageError = true;

        }




        /**
         * Cancels any page load with a certificate error, so no error page or prompt appears; the
         * else branch passes a null handler on.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {

                handler.cancel();
            } else {
                super.onReceivedSslError(view,null,error);
            }
        }


    }



}
