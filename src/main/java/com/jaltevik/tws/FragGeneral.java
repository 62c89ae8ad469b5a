/*
 * Shows a dialog with a three-row list; tapping a row loads one of three site pages into the
 * activity's shared WebView (MainActivity.WV) and closes the dialog. main_code sets up that
 * WebView: its settings, a cache mode chosen by connectivity, and a client that blanks requests
 * AdBlocker flags. The client keeps links on the site's own host inside the WebView and hands
 * every other link to another app. It also strips listed page elements with injected scripts on
 * each resource load, and hides the WebView with a toast when a load reported an error.
 * isPageError is reset in onPageStarted, set in onReceivedError and read in onPageFinished; the
 * spinner, WebView and scroll view are static fields of MainActivity.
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

public class FragGeneral extends DialogFragment{
	private InterstitialAd interstitialAd;
	boolean isPageError = false;
	/**
	 * Parallel to web: row i shows imageId[i] beside web[i], and onItemClick maps the same index
	 * to a URL, so reordering one array means reordering the other and the click branches.
	 */
	int[] imageId = { R.drawable.shorutrez,R.drawable.earthpalnet,R.drawable.account };
	String[] web = {"سياسة الخصوصية","موقع مذكرات تعليمية","DMCA" };
	  ListView mLocationList;
	  List<String> list;
	  ImageView iv_icon;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.fragcontact,container, true);
	mLocationList = rootView.findViewById(R.id.listView1);
	
	iv_icon=rootView.findViewById(R.id.imageView1); 
	iv_icon.setVisibility(View.GONE);
	// Consuming move events keeps the WebView from handling drags itself; taps and other events
	// return false and pass through.
	MainActivity.WV.setOnTouchListener(new View.OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        if(event.getAction() == MotionEvent.ACTION_MOVE)
	        {
	            return true;
	        }
	        return false;
	    }
	});
	  
	 
	  ImageAdapter adp;

	  // Setting the adapter to the listView
	   adp = new ImageAdapter(getActivity(), web, imageId);
	   // The animation plays when the list lays out its rows after setAdapter below.
	   LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.frombutton); 
	   mLocationList.setLayoutAnimation(controller);
	   mLocationList.deferNotifyDataSetChanged();
	   mLocationList.setAdapter(adp);
	// ListView Item Click Listener 
	  mLocationList
	    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
	     @Override
	     public void onItemClick(AdapterView<?> parent, View view,
	       int position, long id) {
	 
	     // Positions 0 to 2 each load one page; any other position loads nothing but still
	     // dismisses the dialog.
	     if (position == 0) {
			main_code("https://www.notes-site.example/privacy-policy/");
		}

		
		if (position == 1) {
			main_code("https://www.notes-site.example/educational-site/");
		}
		if (position == 2) {
			main_code("https://www.notes-site.example/dmca/");
		}
		
		
		
		// Runs after main_code returns; the load carries on because the WebView belongs to the
		// activity, not to this dialog.
		dismiss();
	 
	     }
	    });  
	
	
	
	  
	return rootView;
	}
	

	/**
	 * True as soon as any network reported by getAllNetworkInfo is CONNECTED; false when the
	 * service or the array is null, or when the array is empty.
	 */
	public boolean isConnectedToInternet(){
	    ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) 
	    {
	        NetworkInfo[] info = connectivity.getAllNetworkInfo();
	        if (info != null) 
	            for (int i = 0; i < info.length; i++) 
	                if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                {
	                    return true;
	                }

	    }
	    return false;
	}
	

	@SuppressLint("SetJavaScriptEnabled")
	public void main_code(String urll) {
		// Made visible before any setup; onPageFinished hides it again.
		MainActivity.spinner.setVisibility(View.VISIBLE);
		try {
			MainActivity.WV.setVisibility(View.VISIBLE);
			MainActivity.spinner.setVisibility(View.VISIBLE);

			WebSettings settings = MainActivity.WV.getSettings();

			settings.setJavaScriptEnabled(true);
			settings.setLoadWithOverviewMode(true);
			
			     MainActivity.WV.getSettings().setDomStorageEnabled(true);
	             MainActivity.WV.getSettings().setDatabaseEnabled(true);
	             MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	             String databasePath = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
	             MainActivity.WV.getSettings().setDatabasePath(databasePath);
	             // 1024*1024*5 = 5,242,880 bytes, a 5 MB cap.
	             MainActivity.WV.getSettings().setAppCacheMaxSize(1024*1024*5);
	             MainActivity.WV.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
	             MainActivity.WV.getSettings().setAllowFileAccess(true);
	             MainActivity.WV.getSettings().setAppCacheEnabled(true);
	             // The WebView's settings persist across calls, so the mode is reset here first;
	             // otherwise an earlier offline call would leave cache-first loading on once the
	             // network is back.
	             MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	            // Serve cached pages when there is no network
	             if ( !isNetworkAvailable() ) { // loading offline
	                 MainActivity.WV.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	             }
			
			// Each call installs a new client, so the per-URL ad cache starts empty on every menu
			// choice.
			MainActivity.WV.setWebViewClient(new HelloWebViewClient() {
			
			// A concurrent map because shouldInterceptRequest is called on a thread other than the
			// UI thread.
			private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<String, Boolean>();

			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				boolean ad;
				// The first sight of a URL asks AdBlocker and stores the verdict; repeats reuse
				// the stored Boolean instead of checking again.
				if (!loadedUrls.containsKey(url)) {
					ad = AdBlocker.isAd(url);
					loadedUrls.put(url, ad);
				} else {
					ad = loadedUrls.get(url);
				}
				// Flagged URLs get an empty resource; for the rest the super call returns null, so
				// the WebView fetches them normally.
				return ad ? AdBlocker.createEmptyResource() :   super.shouldInterceptRequest(view, url);
			}
			});

			MainActivity.WV.loadUrl(urll);

		} catch (Exception e) {
			// Any exception during setup skips the load and shows a short toast instead.
			Toast.makeText(getActivity(),"Error!!",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True only when there is an active network and it reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
		return true;
		}
		return false;
		}

	private class HelloWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only a URL whose host is the site loads inside the WebView.
			// Everything else is handed to another app, and returning true stops the WebView from
			// loading it too.
			if ("www.notes-site.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
				// Shown for in-site navigation; onPageFinished hides it.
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

		/**
		 * isPageError was cleared in onPageStarted, so it is true here only if onReceivedError
		 * fired during this load; the spinner is hidden in either case.
		 */
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			if (isPageError) {
				MainActivity.WV.setVisibility(View.GONE);
				// The dialog is usually dismissed by now, so the toast uses the WebView's context.
				try{
					Toast.makeText(view.getContext(),"Please check your Internet connection", Toast.LENGTH_LONG).show();
				}catch(Exception ss){
					
				}
				
			}
			MainActivity.spinner.setVisibility(View.GONE);
		}

		/**
		 * Called for every resource the page loads, so elements added after the first pass are
		 * also caught. Each script removes the first element carrying all of the listed classes,
		 * or the first footer; when none matches, the script fails inside the page and the Java
		 * catch never sees it.
		 */
		public void onLoadResource(WebView view, String url) {
			try {
				
				MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('  better-studio-shortcode bsc-clearfix better-social-counter style-big-button colored in-5-col')[0];head.parentNode.removeChild(head);})()");
				MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('rh-header clearfix dark deferred-block-exclude')[0];head.parentNode.removeChild(head);})()");
				
				MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('quads-location quads-ad2')[0];head.parentNode.removeChild(head);})()");
				
				MainActivity.WV.loadUrl("javascript:(function() { var head = document.getElementsByClassName('rh-header clearfix light deferred-block-exclude')[0];head.parentNode.removeChild(head);})()");
				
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

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Returns the scroll container to the top for each new page, and clears the error flag
			// so an earlier failure does not hide this page.
			MainActivity.scr.scrollTo(0, 0);
			isPageError = false;
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only recorded here; onPageFinished acts on it.
			isPageError = true;
		}

		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load; the super call is reached only when no handler is
			// given.
			if (handler != null) {
				handler.cancel();
			} else {
				super.onReceivedSslError(view, null, error);
			}
		}

	}

	
	
	
}
