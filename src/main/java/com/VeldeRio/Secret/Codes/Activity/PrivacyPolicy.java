/*
 * Shows the bundled privacy policy page from the app's assets in a WebView under a toolbar whose
 * back arrow returns to the previous screen.
 */
package com.VeldeRio.Secret.Codes.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.VeldeRio.Secret.Codes.R;

public class PrivacyPolicy extends AppCompatActivity {

    public WebView webView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Privacy Policy");

        // A tap on the arrow runs the same path as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
