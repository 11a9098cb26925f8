/*
 * Shows the privacy policy page in an embedded WebView. The Back button steps through pages
 * visited inside it before closing the screen.
 */
package com.garvalix.free.app17.activites;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.garvalix.free.app17.R;

public class PrivacyPolicy extends AppCompatActivity {

    private WebView webView;

    @Override
    public void onBackPressed() {
        // Only when the WebView has no earlier page does Back close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        webView = findViewById(R.id.webview);
        // Keeps links that are tapped inside this WebView instead of handing them to an external
        // browser.
        webView.setWebViewClient(new WebViewClient());

        String privacyPolicyUrl = "https://policy.example/privacy";

        webView.loadUrl(privacyPolicyUrl);

        WebSettings webSettings = webView.getSettings();
        // Turns on scripts for the pages shown in this WebView.
        webSettings.setJavaScriptEnabled(true);
    }
}
