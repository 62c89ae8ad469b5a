/*
 * Shows a dialog listing seven learning topics and, on a tap, loads the matching portal page into
 * the shared MainActivity.WV and then dismisses itself. main_code sets up that view's storage and
 * cache, switching to cache-first mode when no active network is connected. It also installs a
 * HelloWebViewClient subclass that answers AdBlocker-flagged requests with an empty resource and
 * remembers each URL's verdict. HelloWebViewClient keeps portal links in the view, hands other
 * links to an ACTION_VIEW intent, strips page blocks with injected scripts, and uses isPageError
 * to hide the view and warn when a load fails. An interstitial ad is requested when the view is
 * built and offered after some topic taps.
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
import android.util.Log;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Because HelloWebViewClient is an inner class, the client installed on MainActivity.WV keeps a
 * reference to this fragment and writes its isPageError field even after the dialog is dismissed.
 */
public class Frag_sub_eduobjects1 extends DialogFragment {

    ImageView iv_icon;

    private InterstitialAd interstitialAd;




    List<String> list;

    ListView mLocationList;

    /**
     * imageId and web are parallel arrays. Row i shows imageId[i] with web[i], and the same
     * position i picks the URL branch in onItemClick. A new topic therefore needs an entry in both
     * arrays plus a new branch.
     */
    int[] imageId = {R.drawable.english, R.drawable.arabiclearnn,R.drawable.speech,R.drawable.grammeer,R.drawable.arabiclett,R.drawable.paintingg,R.drawable.hha};
    String[] web = {
            "تعلم الانجليزية",
            "اللغة العربية",
            "تعلم الاملاء",
            "تعلم النحو",
            "تحسين الخط",
            "تعلم الرسم",
            "نصائح وتحفيذ",
    };

    /**
     * HelloWebViewClient.onPageStarted clears this flag, onReceivedError sets it and
     * onPageFinished reads it, so it tells whether the page now loading has hit an error.
     */
    boolean isPageError;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragcontact, container, true);

        mLocationList = v.findViewById(R.id.listView1);
        iv_icon= v.findViewById(R.id.imageView1);
        iv_icon.setVisibility(View.GONE);

        // Returning true for ACTION_MOVE consumes drag events, so dragging does not scroll the
        // shared view, while taps and other actions still reach it. Each new dialog replaces any
        // listener set earlier.
        MainActivity.WV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }

        });


        ImageAdapter adapter = new ImageAdapter(getActivity(), web, imageId);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fromleft);
        mLocationList.setLayoutAnimation(controller);
        mLocationList.deferNotifyDataSetChanged();
        mLocationList.setAdapter(adapter);


        // Position i selects one URL, and rows 0, 1, 4 and 6 also offer the interstitial through
        // batnny_Add. Each branch has its own try that swallows exceptions, so a failing load or
        // ad call never skips dismiss(). For example, tapping the fifth row gives i = 4, which
        // loads the font-improvement tag page and then calls batnny_Add.
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) { //i is position of the clicked item.


                if (i == 0) {
                    try {
                        main_code("https://www.edu-portal.example/category/treatment-plans/learn-english/");
                        batnny_Add();

                    } catch (Exception e) {
                    }
                }

                if (i == 1) {

                    try {
                        main_code("https://www.edu-portal.example/category/arabic/");
                        batnny_Add();

                    } catch (Exception e) {
                    }
                }

                if (i == 2) {

                    try {
                        main_code(" https://www.edu-portal.example/tag/teaching-spelling/");

                    } catch (Exception e) {
                    }
                }

                if (i == 3) {

                    try {
                        main_code("https://www.edu-portal.example/tag/learn-grammar/");

                    } catch (Exception e) {
                    }
                }


                if (i == 4) {
                    try {
                        main_code(" https://www.edu-portal.example/tag/font-improve/");
                        batnny_Add();

                    } catch (Exception e) {
                    }
                }

                if (i == 5) {
                    try {
                        main_code("https://www.edu-portal.example/category/teaching-draw/");

                    } catch (Exception e) {
                    }
                }
                if (i == 6) {
                    try {
                        main_code("https://www.edu-portal.example/category/tips-motivation/");
                        batnny_Add();

                    } catch (Exception e) {
                    }
                }


                // The page keeps loading after the dialog closes, because main_code only
                // configured the shared view held by MainActivity.
                dismiss();


            }

        });


        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");

        interstitialAd = new InterstitialAd(getActivity());

        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");


        // isLoaded in batnny_Add stays false until this request completes.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.show();

        // A new request starts after each close, because a loaded interstitial is shown once; a
        // later tap can then find a fresh ad.
        interstitialAd.setAdListener(new AdListener()  {
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        return v;

    }
    /**
     * Shows the ad only if a load has finished. Otherwise it logs and returns at once, so a topic
     * tap never waits for an ad.
     */
    public void batnny_Add() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }


    /**
     * Returns true as soon as any network from getAllNetworkInfo is in state CONNECTED. It returns
     * false when the service or the array is null, or when no entry is connected.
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
     * Settings and cache mode come first, then the client, and loadUrl last. This way the first
     * request and all its subresources pass through the ad filter and the page callbacks. An
     * exception before loadUrl skips the load and shows the short "Error!!" toast.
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

            // With no connected active network, the mode becomes LOAD_CACHE_ELSE_NETWORK, so pages
            // seen before come from cache where possible. Otherwise the LOAD_DEFAULT set just
            // above stays in force.
            if (!isNetworkAvailable()) {
                MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            // Every main_code call installs a new client with an empty loadedUrls map, so
            // remembered verdicts last only until the next topic is chosen.
            MainActivity.WV.setWebViewClient(new HelloWebViewClient() {
                // A concurrent map is used because WebView calls shouldInterceptRequest off the UI
                // thread.
                private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();


                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    boolean ad;
                    // The first request for a URL asks AdBlocker.isAd and stores the answer, and
                    // later requests reuse it. For example, a script requested three times is
                    // checked once and answered from the map twice.
                    if (!loadedUrls.containsKey(url)) {
                        ad = AdBlocker.isAd(url);
                        loadedUrls.put(url, ad);
                    } else {
                        ad = loadedUrls.get(url);
                    }
                    // A flagged URL gets AdBlocker's empty resource in place of the real response.
                    // For any other URL the base WebViewClient returns null, and the WebView
                    // fetches it normally.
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
        // The result is true only when an active network exists and is connected. With no active
        // network, getActiveNetworkInfo gives null and the result is false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only a URL whose host is the portal stays in the WebView. Anything else is handed
            // to an ACTION_VIEW intent.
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


            // Both branches return true, telling the WebView the app has handled the navigation:
            // portal URLs are reloaded by the call above, others go to the intent. A URL with no
            // host, such as a mailto link, gives getHost null, fails the case-insensitive compare
            // and goes to the intent.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isPageError)
            {
                MainActivity.WV.setVisibility(View.GONE);

                // The fragment is dismissed right after main_code, so the toast uses the WebView's
                // context. The try keeps a failing Toast from ending the callback early.
                try {
                    Toast.makeText(view.getContext(), "Please check your Internet connection", Toast.LENGTH_LONG).show();
                }catch (Exception ignored){}
            }

            MainActivity.spinner.setVisibility(View.GONE);

        }


        /**
         * This runs for every resource the page loads, so the same scripts are sent many times
         * while the page fills in. Each script removes the first element with one class string, or
         * the first footer. When nothing matches, that script throws inside the page only, and the
         * others still run because each goes through its own loadUrl.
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

            // Each new page starts at the top of MainActivity.scr. The flag is cleared so an error
            // from the previous page does not hide this one.
            MainActivity.scr.scrollTo(0, 0);
            isPageError=false;


        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isPageError=true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // With a handler, the load is cancelled and a page with a certificate error is not
            // shown. With no handler, the base method handles it.
            if (handler != null) {
                handler.cancel();
            } else {
                super.onReceivedSslError(view, null, error);
            }

        }
    }


}
