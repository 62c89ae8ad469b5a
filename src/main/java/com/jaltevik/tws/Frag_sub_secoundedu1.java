/*
 * Shows a dialog listing two term choices, and a tap on either row loads that term's portal tag
 * page into the activity's shared web view and then closes the dialog. The web view, spinner and
 * scroll container are static fields of MainActivity, so the settings and client that main_code
 * installs stay in effect after the dialog is gone. The installed client keeps portal links in the
 * web view and sends other links to outside apps. It blocks requests that AdBlocker flags, strips
 * page blocks by script, and hides the view after an error.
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

public class Frag_sub_secoundedu1 extends DialogFragment {

    private InterstitialAd interstitialAd;
    ImageView iv_icon;
    ListView mLocationList;
    /**
     * Row icons, index-matched to web; both arrays go to ImageAdapter and must keep the same
     * length and order.
     */
    int[] imageId = {
            R.drawable.firstterm,
            R.drawable.secoundterm
    };
    List<String> list;

    /**
     * Row labels; positions 0 and 1 map to the two branches in onItemClick.
     */
    String[] web = {
            "اولى اعدادي الترم الاول",
            "اولى اعدادي الترم الثاني"
    };
    /**
     * Set by onReceivedError, cleared by onPageStarted and read by onPageFinished; it is shared by
     * every client instance that main_code creates.
     */
    boolean isPageError=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot true, inflate returns the container when one is passed, so the lookups
        // below search that container's tree.
        View view = inflater.inflate(R.layout.fragcontact, container, true);
        mLocationList=view.findViewById(R.id.listView1);
        iv_icon=view.findViewById(R.id.imageView1);
        iv_icon.setVisibility(View.GONE);
        // Consumes move events so the web view itself does not scroll
        MainActivity.WV.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE returns true, so taps still reach the web view's links.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        ImageAdapter adapter = new ImageAdapter(
                getActivity(), web, imageId);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.frombutton);
        mLocationList.setLayoutAnimation(controller);
        mLocationList.deferNotifyDataSetChanged();
        mLocationList.setAdapter(adapter);
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {



            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position==0)
                {
                    main_code("https://www.edu-portal.example/tag/first-preparatory-term/");
                }
                if (position==1)
                {
                    main_code("https://www.edu-portal.example/tag/first-preparatory-second-semester/");
                }
                // Runs for every tap, so a position other than 0 or 1 only closes the dialog.
                dismiss();
            }
        });
        return view;
    }
    /**
     * Returns true at the first reported network in the CONNECTED state; a null service, a null
     * array or no connected entry gives false.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
    private class HelloWebViewClient extends WebViewClient {

        /**
         * Both branches return true, so the web view never follows a link itself. Example: the
         * portal host typed in capitals still matches through equalsIgnoreCase, while a link with
         * no host, such as mailto, gives a null host and goes to an ACTION_VIEW intent.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Host test: URLs whose host is the portal stay in the web view, and
            // everything else goes to an outside app.
            if ("www.edu-portal.example".equalsIgnoreCase(Uri.parse(url).getHost())) {

                MainActivity.spinner.setVisibility(View.VISIBLE);
                view.loadUrl(url);
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link.
                }
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // The spinner is hidden on every finish, error or not.
            super.onPageFinished(view, url);
            if (isPageError)
            {
                MainActivity.WV.setVisibility(View.GONE);
                // The dialog is dismissed right after a load starts, so the toast uses the web
                // view's context. Toast failures are swallowed. Duration 1 is
                // Toast.LENGTH_LONG.
                try {
                    Toast.makeText(view.getContext(), "Please check your Internet connection", 1).show();
                } catch (Exception e) {
                }
            }
            MainActivity.spinner.setVisibility(View.GONE);
        }
        @Override
        public void onLoadResource(WebView view,String url){
            // Called for each loaded resource, so these scripts run repeatedly per page. Each
            // removes only the first match, and a missing element makes only that script fail
            // inside the page.
            try {

                // Removes social counter, headers, ad blocks and footer from the page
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
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted (WebView view, String url,
                                   Bitmap favicon){

            // The scroll resets to the top, and the flag is cleared so a past failure does not
            // hide the new page.
            MainActivity.scr.scrollTo(0,0);
            isPageError=false;
        }

        @Override
        public void onReceivedError (WebView view,int errorCode,
                                     String description, String failingUrl){
            // The view is hidden later, in onPageFinished.
            isPageError=true;
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {

            if (handler == null) {
                super.onReceivedSslError(view, handler, error);
            }
            else {
                // When a handler is given, a page with a certificate error is never loaded.
                handler.cancel();
            }
        }
    }

    /**
     * Needs an attached fragment for getActivity; any setup exception shows a short toast and
     * skips the load.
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
            String databasePath = getActivity().getDir("database",
                    Context.MODE_PRIVATE).getPath();
            MainActivity.WV.getSettings().setDatabasePath(databasePath);
            MainActivity.WV.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
            MainActivity.WV.getSettings().setAppCachePath(
                    getActivity().getCacheDir().getAbsolutePath());
            MainActivity.WV.getSettings().setAllowFileAccess(true);
            MainActivity.WV.getSettings().setAppCacheEnabled(true);
            // The mode is reset on each call; when no active network is connected, cached copies
            // are tried before the network.
            MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            if (!isNetworkAvailable()) {
                MainActivity.WV.getSettings().setCacheMode(
                        WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            // A fresh client replaces the previous one, so its verdict map starts empty on every
            // call.
            MainActivity.WV.setWebViewClient(new HelloWebViewClient() {
                // A concurrent map is used because shouldInterceptRequest runs off the UI thread.
                private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<String, Boolean>();
                @TargetApi(11)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    boolean ad;
                    // Each URL is checked with AdBlocker once, and later requests for it reuse the
                    // stored verdict.
                    if (!loadedUrls.containsKey(url)) {
                        ad = AdBlocker.isAd(url);
                        loadedUrls.put(url, ad);
                    } else {
                        ad = loadedUrls.get(url);
                    }
                    // Flagged URLs get an empty resource; others fall back to the default
                    // handling.
                    return ad ? AdBlocker.createEmptyResource() :
                            super.shouldInterceptRequest(view, url);
                }
            });

            MainActivity.WV.loadUrl(url);
        }

        catch (Exception e) {
            Toast.makeText(getActivity(), "Error!!",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Only the active network is checked; if there is none, the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
