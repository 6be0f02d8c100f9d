package com.VeldeRio.Secret.Codes.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import b.b.k.k;

import com.VeldeRio.Secret.Codes.R;

/**
 * Shows the privacy policy bundled with the app, with a back-navigating toolbar.
 */
public class PrivacyPolicy extends k {

    public WebView webView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);

        v(toolbar);
        r().m(true);
        r().n(true);

        r().r("Privacy Policy");

        // The toolbar arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The page is loaded from the app's assets, so it works offline.
        String terms = "file:///android_asset/privacy_policy.html";
        webView.loadUrl(terms);
    }
}
