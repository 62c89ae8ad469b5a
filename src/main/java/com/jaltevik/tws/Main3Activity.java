/*
 * Loads one fixed web page, with JavaScript enabled, into a web view held in a static field, and
 * destroys that view and clears the field when the activity is destroyed.
 */
package com.jaltevik.tws;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

public class Main3Activity extends AppCompatActivity {

public static AdvancedWebView WV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main3);

		WV=findViewById(R.id.webView11);
		// JavaScript is enabled before loadUrl so scripts run on the first load.
		WV.getSettings().setJavaScriptEnabled(true);
		WV.loadUrl("https://www.studynotes.example/arabic-language-first-primary-term/");
	}

	@Override
	protected void onDestroy() {
		// The static field would otherwise keep the page and this finished activity alive.
		WV.destroy();
		WV = null;
		super.onDestroy();
	}

	}
