/*
 * Shows a dialog with two first-primary term rows and, on a tap, loads that term's portal tag page
 * into the shared MainActivity.WV and then dismisses itself. main_code configures the view's
 * storage and cache, picking cache-first mode when offline. It also installs a HelloWebViewClient
 * subclass that answers AdBlocker-flagged requests with an empty resource and remembers each URL's
 * verdict. HelloWebViewClient keeps portal links in the view, sends other links to an ACTION_VIEW
 * intent and strips page blocks by script. It uses isPageError, cleared on page start and set on
 * error, to hide the view and warn when loading fails.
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

public class Frag_sub_firestedu1 extends DialogFragment {

    ImageView iv_icon;

    private InterstitialAd interstitialAd;


    List<String> list;

    ListView mLocationList;

    /**
     * These arrays run in parallel with the URL branches. Position 0 shows firstterm with the
     * first label and loads the first-term tag, and position 1 shows secoundterm with the second
     * label and the second-term tag. Any row added here also needs a branch in onItemClick.
     */
    int[] imageId = {R.drawable.firstterm, R.drawable.secoundterm};
    String[] web = {
            "اولى ابتدائي الترم الاول",
            "اولى ابتدائي الترم الثاني",};


    /**
     * HelloWebViewClient's onReceivedError and onPageStarted write this flag, and onPageFinished
     * reads it.
     */
    boolean isPageError;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragcontact, container, true);
        mLocationList = v.findViewById(R.id.listView1);
        iv_icon= v.findViewById(R.id.imageView1);
        iv_icon.setVisibility(View.GONE);

        // Consumes ACTION_MOVE so dragging does not move the shared view, while other touch
        // actions still reach it. Setting the listener here replaces any listener an earlier
        // dialog left.
        MainActivity.WV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }

        });

        ImageAdapter adapter = new ImageAdapter(getActivity(), web, imageId);

        // The animation is set before setAdapter, so the first rows laid out run the frombutton
        // animation.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.frombutton);
        mLocationList.setLayoutAnimation(controller);
        mLocationList.deferNotifyDataSetChanged();

        mLocationList.setAdapter(adapter);


        // Only positions 0 and 1 load a page, and neither call has a try here. main_code catches
        // its own exceptions and shows a toast, after which the dialog is still dismissed.
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) { //i is position of the clicked item.


                if (i == 0) {
                    main_code("https://www.edu-portal.example/tag/first-primary-term/");
                }

                if (i == 1) {
                    main_code("https://www.edu-portal.example/tag/first-primary-second-term/");
                }



                // Dismissing does not stop the load, which continues in the shared view that
                // main_code configured.
                dismiss();


            }

        });


        return v;

    }

    /**
     * True when getAllNetworkInfo lists any network in state CONNECTED. False when the service or
     * the array is null, or when no entry is connected.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Settings and cache mode are set first, the client next and loadUrl last, so the very first
     * request passes through the filter and callbacks below. An exception before loadUrl skips the
     * load and shows the "Error!!" toast.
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

            String databasePath = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();

            MainActivity.WV.getSettings().setDatabasePath(databasePath);
            MainActivity.WV.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
            MainActivity.WV.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
            MainActivity.WV.getSettings().setAllowFileAccess(true);
            MainActivity.WV.getSettings().setAppCacheEnabled(true);
            MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // When offline, the mode becomes LOAD_CACHE_ELSE_NETWORK so cached copies are used
            // where they exist. When online, the LOAD_DEFAULT set just above stays.
            if (!isNetworkAvailable()) {
                MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            // Each call installs a fresh client, so the loadedUrls map starts empty for every
            // chosen term.
            MainActivity.WV.setWebViewClient(new HelloWebViewClient() {
                // A ConcurrentHashMap is used because shouldInterceptRequest is called off the UI
                // thread.
                private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();


                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    boolean ad;
                    // Verdicts are cached per URL. For example, a stylesheet requested on two
                    // pages calls AdBlocker.isAd once, and the second request reads the stored
                    // value.
                    if (!loadedUrls.containsKey(url)) {
                        ad = AdBlocker.isAd(url);
                        loadedUrls.put(url, ad);
                    } else {
                        ad = loadedUrls.get(url);
                    }
                    // AdBlocker's empty resource stands in for a flagged response. Otherwise the
                    // base class returns null and the WebView fetches the URL as usual.
                    return ad ? AdBlocker.createEmptyResource() :
                            super.shouldInterceptRequest(view, url);
                }
            });

            MainActivity.WV.loadUrl(url);

        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error!!", Toast.LENGTH_SHORT).show();
        }

    }

    //check network
    private boolean isNetworkAvailable() {
        // Needs an active network that reports isConnected. With no active network,
        // getActiveNetworkInfo gives null and the result is false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL whose host is the portal stays in the WebView, and anything else opens
            // through an ACTION_VIEW intent.
            if ("www.edu-portal.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                MainActivity.spinner.setVisibility(View.VISIBLE);
                view.loadUrl(url);

            } else {
                Uri webaddress = Uri.parse(url);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, webaddress);


                //links to other sites open outside the webview
                try {
                    view.getContext().startActivity(launchBrowser);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link.
                }

            }


            // Returning true in both branches means the WebView never follows a link by itself.
            // For example, a tel: link has no host, so getHost returns null, the compare fails and
            // the intent starts. If no app handles it, the exception is dropped and nothing
            // happens.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (isPageError)
            {
                MainActivity.WV.setVisibility(View.GONE);

                // The toast uses the WebView's context because this fragment is dismissed as soon
                // as main_code returns.
                Toast.makeText(view.getContext(), "Please check your Internet connection",Toast.LENGTH_LONG).show();
            }

            MainActivity.spinner.setVisibility(View.GONE);

        }


        /**
         * Called for each resource, so the removal scripts run many times per page. A script whose
         * class string matches nothing throws inside the page, but the Java side sees no error,
         * and the remaining scripts still run because each is its own loadUrl.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            // remove social bar, header, ad blocks and footer from the page
            try {

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('  better-studio-shortcode bsc-clearfix better-social-counter style-big-button colored in-5-col')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('rh-header clearfix light deferred-block-exclude')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('rh-header clearfix dark deferred-block-exclude')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad2')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad2')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad5')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad1')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad3')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('bsac bsac-clearfix bsac-post-bottom bsac-float-center bsac-align-center bsac-column-1')[0];head.parentNode.removeChild(head);})()");

                MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()");


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Scrolls MainActivity.scr to the top for each new page. Clearing the flag means only
            // errors from this load count.
            MainActivity.scr.scrollTo(0, 0);
            isPageError=false;


        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only records the failure; onPageFinished hides the view and shows the toast.
            isPageError=true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // With a handler, a certificate error cancels the load. Without one, the base method
            // handles it.
            if (handler != null) {
                handler.cancel();
            } else {
                super.onReceivedSslError(view, null, error);
            }

        }
    }


}
