/*
 * Shows a dialog with two term rows, each an image and a label, and picking a row loads a tagged
 * page of the site into the shared MainActivity.WV and closes the dialog. main_code sets up WV's
 * JavaScript, storage and caching, falling back to cached copies when no network is active, and
 * installs a fresh client before each load. HelloWebViewClient keeps links on the site's host
 * inside WV and sends other links to an ACTION_VIEW intent. It also shows and hides
 * MainActivity.spinner, removes page elements with injected scripts and cancels pages with SSL
 * errors. Load failures pass through isPageError, which is cleared when a page starts, set on an
 * error and checked when the page finishes.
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

@SuppressWarnings("deprecation")
public class Frag_sub_therededu1 extends DialogFragment{

	ImageView iv_icon;
	List<String> list;
ListView mLocationList;
private InterstitialAd interstitialAd;

	/**
	 * imageId and web are parallel arrays: entry i of each makes list row i, so both need the same
	 * length and order, and rows 0 and 1 match the two branches of the click listener.
	 */
	int[] imageId = { R.drawable.firstterm,
			R.drawable.secoundterm };
	String web[] = { "اولى ثانوي الترم الاول",
			"اولى ثانوي الترم الثاني" };

	
	/**
	 * Shared by this fragment and its HelloWebViewClient: onPageStarted clears it, onReceivedError
	 * sets it and onPageFinished reads it, so it describes only the most recent page load.
	 */
	boolean isPageError = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View v = inflater.inflate(R.layout.fragcontact, container, true);
		mLocationList = v.findViewById(R.id.listView1);
		iv_icon = v.findViewById(R.id.imageView1);
		// 8 is the value of View.GONE, so the image view is hidden and takes no layout space.
		iv_icon.setVisibility(8);
		// Returning true only for ACTION_MOVE consumes drag events, so WV does not scroll by
		// itself while taps and other actions still reach it; the listener is set on the shared
		// static view, so it stays after this dialog closes.
		MainActivity.WV.setOnTouchListener(new View.OnTouchListener() {

	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            return (event.getAction() == MotionEvent.ACTION_MOVE);
	        }});
		
		ImageAdapter adapter = new ImageAdapter(getActivity(), web, imageId);
		
		// The layout animation plays as the rows are first laid out after setAdapter below.
		LayoutAnimationController controller =
		        AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.frombutton);
		mLocationList.setLayoutAnimation(controller);
		mLocationList.deferNotifyDataSetChanged();
	     
		mLocationList.setAdapter(adapter);


	
		
		
	
		mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
								// Positions 0 and 1 each load one tag page; any other position
								// loads nothing, yet the dialog still closes.
								if(position == 0){
					main_code("https://www.notes-site.example/tag/first-secondary-term/");
				}
				if(position == 1){
					main_code("https://www.notes-site.example/tag/first-secondary-second-term/");
				}
				
				// Runs after main_code has queued the load, so the page keeps loading in
				// MainActivity.WV while this dialog goes away.
				dismiss();
			}
		});

		return v;
	}


	
	
	/**
	 * Returns true as soon as any network from getAllNetworkInfo is in state CONNECTED, and false
	 * when the service or the array is null or none is connected; unlike isNetworkAvailable it
	 * does not look only at the active network.
	 */
	public boolean isConnectedToInternet() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {

					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Prepares MainActivity.WV and starts loading URL, reapplying the settings on each call; the
	 * new client replaces the one from an earlier call, so its ad cache starts empty. Any
	 * exception in these steps ends in a short toast instead of a crash.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void main_code(String URL) {
		MainActivity.spinner.setVisibility(View.VISIBLE);
		try {
			
			MainActivity.WV.setVisibility(View.VISIBLE);
			MainActivity.spinner.setVisibility(View.VISIBLE);
			WebSettings webSettings = MainActivity.WV.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);

			MainActivity.WV.getSettings().setDomStorageEnabled(true);

			MainActivity.WV.getSettings().setDatabaseEnabled(true);
			MainActivity.WV.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT);
			String databasePath = getActivity().getDir("database",
					Context.MODE_PRIVATE).getPath();
			MainActivity.WV.getSettings().setDatabasePath(databasePath);
			// 5 * 1024 * 1024 = 5,242,880 bytes for the application cache.
			MainActivity.WV.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
			MainActivity.WV.getSettings().setAppCachePath(
					getActivity().getCacheDir().getAbsolutePath());
			MainActivity.WV.getSettings().setAllowFileAccess(true);
			MainActivity.WV.getSettings().setAppCacheEnabled(true);
			MainActivity.WV.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT);
			
			// With no active connected network the mode becomes LOAD_CACHE_ELSE_NETWORK, so a
			// cached copy is shown even if it is stale; otherwise the LOAD_DEFAULT set above
			// stays.
			if (!isNetworkAvailable()) { // loading offline
				MainActivity.WV.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);

			}
			
			
			// The anonymous subclass adds ad filtering on top of HelloWebViewClient's link,
			// spinner and error handling.
			MainActivity.WV.setWebViewClient(new HelloWebViewClient() {
			    // Holds the AdBlocker verdict per URL, so each distinct URL is normally checked
			    // once per client; a concurrent map is used because shouldInterceptRequest is
			    // called off the UI thread.
			    private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

			    @Override
			    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
			    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			        boolean ad;
			        if (!loadedUrls.containsKey(url)) {
			            ad = AdBlocker.isAd(url);
			            loadedUrls.put(url, ad);
			        } else {
			            ad = loadedUrls.get(url);
			        }
			        // A flagged URL gets AdBlocker's empty response instead of network content,
			        // and any other URL goes through the default handling.
			        return ad ? AdBlocker.createEmptyResource() :
			            super.shouldInterceptRequest(view, url);
			    }
			});
			MainActivity.WV.loadUrl(URL);

		} catch (Exception e) {

			Toast.makeText(getActivity(), "Error!!", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

	/**
	 * Client behaviour shared by every load: it routes clicked links, tracks the spinner and error
	 * state around each page, removes page elements and refuses pages with SSL errors.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// A URL whose host is the site stays in this WebView, and everything else goes to
			// an ACTION_VIEW intent. Returning true means the WebView never follows a link on its
			// own here.
			if ("www.notes-site.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
				// The spinner is shown again because a clicked link starts a new load, which
				// onPageFinished will hide later.
				MainActivity.spinner.setVisibility(View.VISIBLE);
				
				// This is the app's website, so do not override; let the WebView
				// load the page
				view.loadUrl(url);
				

			} else {

				// Otherwise, the link is not for a page on the site, so launch
				// another Activity that handles URLs
				Uri uri = Uri.parse(url);

				// Create intent with view and uri
				Intent i = new Intent(Intent.ACTION_VIEW, uri);

				// Start an activity
				try {
					view.getContext().startActivity(i);
				} catch (ActivityNotFoundException e) {
					// No installed app handles this link.
				}

			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// dismiss() runs right after main_code, so by the time a page finishes this fragment may
			// be detached: the toast uses the WebView's context. The spinner is hidden whether or
			// not the load failed.
			if (isPageError) {

				// A failed load hides MainActivity.WV entirely rather than leave an error page
				// visible; main_code makes it visible again on the next selection.
				MainActivity.WV.setVisibility(View.GONE);
				// Inform the user of error
				try {
					Toast.makeText(view.getContext(),
							"Please check your Internet connection",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}

			}
		
				MainActivity.spinner.setVisibility(View.GONE);


		}

		
		// Strip header, social, ad and footer elements from the loaded page
		@Override
		public void onLoadResource(WebView view, String url) {
		    // Called for every resource the page requests, so these ten scripts run many times per
		    // page. Each javascript: URL runs as its own script, so when a class or the footer is
		    // absent only that script fails and later ones still run. The scripts act on
		    // MainActivity.WV, not on the view argument.
		    try{
		        String newUrl1 = "javascript:(function() { var head = document.getElementsByClassName('  better-studio-shortcode bsc-clearfix better-social-counter style-big-button colored in-5-col')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl1);
		        String newUrl2 = "javascript:(function() { var head = document.getElementsByClassName('rh-header clearfix light deferred-block-exclude')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl2);
		        String newUrl3 = "javascript:(function() { var head = document.getElementsByClassName('rh-header clearfix dark deferred-block-exclude')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl3);
		        String newUrl4 = "javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad2')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl4);
		        String newUrl5 = "javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad2')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl5);
		        String newUrl6 = "javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad5')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl6);
		        String newUrl7 = "javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad1')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl7);
		        String newUrl8 = "javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad3')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl8);
		        String newUrl9 = "javascript:(function() { var head = document.getElementsByClassName('bsac bsac-clearfix bsac-post-bottom bsac-float-center bsac-align-center bsac-column-1')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl9);
		        String newUrl10 = "javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()";
		        MainActivity.WV.loadUrl(newUrl10);
		        
		        
		    }
		    catch (Exception e){
		        e.printStackTrace();
		    }
		}
		
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each new page starts with MainActivity.scr scrolled back to the top, and the error
			// flag from the earlier page is cleared.
			MainActivity.scr.scrollTo(0,0);
			isPageError = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only records the failure; hiding WV and the toast wait for onPageFinished.
			isPageError = true;

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels the load, so a page with a certificate problem is not shown;
			// the null branch falls back to the default handling.
			if (handler != null) {
				handler.cancel();
			} else {
				super.onReceivedSslError(view, null, error);
			}
		}
	}
	
	
	
	
}
