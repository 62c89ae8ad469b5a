/*
 * Shows a two-row dialog list of term choices. Tapping a row loads the matching tag page into
 * MainActivity's static WebView and dismisses the dialog; the second row also tries to show an
 * interstitial ad. When the view is built, the Mobile Ads SDK is initialised and one interstitial
 * is requested, and a listener requests a new one after each close. main_code prepares the shared
 * WebView and installs a HelloWebViewClient subclass that blocks ad requests and routes links by
 * host. Load failures pass through isPageError: onPageStarted clears it, onReceivedError sets it,
 * and onPageFinished reads it.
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

public class Frag_sub_firestedu3 extends DialogFragment {


    private InterstitialAd interstitialAd;


    /**
     * imageId and web go to ImageAdapter together, and index i in each belongs to the row position
     * the click handler checks.
     */
    int[] imageId = {
            R.drawable.firstterm,
            R.drawable.secoundterm

    };

    String[] web = {
            "تالتة ابتدائي الترم الاول",
            "تالتة ابتدائي الترم الثاني"

    };

    ListView mLocationList;
    ImageView iv_icon;

    List<String> list;


    /**
     * onPageStarted resets this flag, onReceivedError sets it, and onPageFinished uses it to hide
     * the WebView after a failed load.
     */
    boolean isPageError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragcontact, container, true);

        mLocationList = view.findViewById(R.id.listView1);

        iv_icon = view.findViewById(R.id.imageView1);

        iv_icon.setVisibility(View.GONE);

        // Consumes every ACTION_MOVE so the shared WebView can't be dragged, while taps still
        // reach it. This replaces any touch listener set on it before.
        MainActivity.WV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean eventconsumed=false;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    eventconsumed=true;   //consume the event whenever webpage moves
                }
                return  eventconsumed;
            }
        });


        ImageAdapter adapter = new ImageAdapter(getActivity(), web, imageId);

        // Attached before setAdapter so that the first rows enter with the frombutton animation.
        LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.frombutton);
        mLocationList.setLayoutAnimation(lac);
        mLocationList.deferNotifyDataSetChanged();

        mLocationList.setAdapter(adapter);
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions 0 and 1 each load a different tag page. Any other position loads
                // nothing, yet the dialog still closes.
                if (position == 0) {
                    main_code("https://www.lessons.example/tag/third-primary-term/");

                }

                if (position == 1) {

                    main_code("https://www.lessons.example/tag/third-primary-second-term/");

                    // Called after the load starts, and only for the second row. It shows the
                    // interstitial only if a request has already finished loading.
                    batnny_Add();


                }




                // The load is already under way on the activity's WebView, so dismissing only
                // removes the list.
                dismiss();
            }
        });



        // The SDK is initialised before the InterstitialAd is created and asked to load.
        MobileAds.initialize(getActivity(), "ca-app-pub-3940256099942544~3347511713");

        // One interstitial instance lives as long as this fragment. batnny_Add and the close
        // listener both reuse it.
        interstitialAd=new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        final AdRequest adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.show();

        // After a shown interstitial is closed, a fresh request is started so that a later
        // batnny_Add can find one ready.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                final AdRequest adRequest=new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

            }
        });



        return view;
    }


    /**
     * isLoaded guards show(). If no ad is ready yet, only a debug line is logged and the user sees
     * nothing.
     */
    public void batnny_Add(){

        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else {

            Log.d("TAG","The interstitial wasn't loaded yet.");

        }

    }

    //--------------------> Method  Check For Data Connection <---------------------------------------

    public boolean isConnectedToInternet() {
        // Returns true at the first network from getAllNetworkInfo that reports CONNECTED. It
        // returns false if the service or the array is null, or if none is connected.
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
     * Shows the spinner and enables JavaScript, DOM storage and the database on the shared
     * WebView. It places the database and app cache in app-private directories, sets the cache
     * mode from connectivity, installs a new client and loads url. Any exception is caught and
     * reported with a short toast, and in that case the spinner stays up since no page finishes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void main_code(String url) {


        //---> Spinner Progress ..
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

            String databasePath = this.getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
            MainActivity.WV.getSettings().setDatabasePath(databasePath);

            // 1024 * 1024 * 5 = 5,242,880 bytes, a 5 MiB limit on the app cache.
            MainActivity.WV.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
            MainActivity.WV.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
            MainActivity.WV.getSettings().setAllowFileAccess(true);
            MainActivity.WV.getSettings().setAppCacheEnabled(true);
            MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // Offline, the WebView serves cached pages even when stale and goes to the network
            // only on a miss. Online, LOAD_DEFAULT stays in force.
            if (!isNetworkAvailable()) { // loading offline
                MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }


            // Each call installs a new client with an empty loadedUrls, so the AdBlocker answers
            // cached for one page don't carry over to the next.
            MainActivity.WV.setWebViewClient(new HelloWebViewClient(){
                private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override

                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    Boolean isAd;
                    // Only a URL's first request consults AdBlocker, and later requests reuse the
                    // stored result. The map is concurrent because WebView calls this method off
                    // the UI thread.
                    if (!loadedUrls.containsKey(url)) {
                        isAd = AdBlocker.isAd(url);
                        loadedUrls.put(url, isAd);
                    } else {
                        isAd = loadedUrls.get(url);
                    }
                    // An ad gets AdBlocker's empty resource. Otherwise super returns null and the
                    // WebView fetches the URL itself.
                    return isAd ? AdBlocker.createEmptyResource() :
                            super.shouldInterceptRequest(view, url);
                }
            });



            MainActivity.WV.loadUrl(url);



        } catch (Exception e) {

            Toast.makeText(getActivity(), "Error!!", Toast.LENGTH_SHORT).show();


        }


    }

    //----> Method Check Connectivity ..
    private boolean isNetworkAvailable() {
        // Uses only the active network. With no active network, or one not yet connected, it
        // returns false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    //----------------->Web View Client ..






    private class HelloWebViewClient extends WebViewClient {


        /**
         * Always returns true, so every navigation is handled here. For example, a URL on the
         * site's host reloads in this view, whatever the letter case of the host. A host-less URL
         * such as tel: has a null host, fails the compare and goes to ACTION_VIEW.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL whose host is the site stays in the WebView;
            // any other goes to whatever app handles ACTION_VIEW.
            if ("www.lessons.example".equalsIgnoreCase(Uri.parse(url).getHost())){
                // The spinner is shown for the new load; onPageFinished hides it again.
                MainActivity.spinner.setVisibility(View.VISIBLE);
                view.loadUrl(url);

            }

            else{


                Uri webpage = Uri.parse(url);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                try {
                    // If no app handles the link, the exception is dropped and nothing happens.
                    view.getContext().startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link.
                }

            }

            return true;
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A load that hit an error hides the WebView and shows a long toast. The spinner is
            // hidden in both outcomes.
            if (isPageError == true){
                MainActivity.WV.setVisibility(View.GONE);
                Toast toast_showMess = Toast.makeText(view.getContext(), "Please check your Internet connection", Toast.LENGTH_LONG);
                toast_showMess.show();

            }

            MainActivity.spinner.setVisibility(View.GONE);


        }



        /**
         * Fires on every resource load, so each script runs many times per page. Each run removes
         * the first matching element, or the first footer, and so clears elements the page adds
         * later.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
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

            // Returns the shared scroll container to the top for the new page, and clears any
            // failure left from the last load.
            MainActivity.scr.scrollTo(0, 0);
            isPageError = false;
        }

        /**
         * The client is an inner class, so this sets the fragment's isPageError, which
         * onPageFinished then reads.
         */
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {

            isPageError = true;


        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            if (handler != null){
                // Cancelling stops this load at the certificate error. Only a null handler reaches
                // the default behaviour.
                handler.cancel(); // Refuse pages with invalid SSL certificates

            }else{



                super.onReceivedSslError(view, handler, error);
            }

        }
    }


}
