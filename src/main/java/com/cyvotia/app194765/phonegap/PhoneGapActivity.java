/*
 * Builds its only view in code and enables JavaScript before loading, so the page's scripts run
 * from the first load.
 */
package com.cyvotia.app194765.phonegap;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The HTML section's page, hosted by PhoneGapActivityGroup: the bundled www/index.html in a web
 * view with JavaScript on.
 */
public class PhoneGapActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      WebView webView = new WebView(this);
      webView.getSettings().setJavaScriptEnabled(true);
      setContentView(webView);
      webView.loadUrl("file:///android_asset/www/index.html");
   }

}
