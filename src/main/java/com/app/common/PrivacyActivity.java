/*
 * Shows the privacy policy in a WebView, loaded from the address that AgreementUrls gives. A back
 * icon closes the activity and returns to the previous screen.
 */
package com.app.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import web.AgreementUrls;

public final class PrivacyActivity extends AppCompatActivity {
    public PrivacyActivity() {
        // AppCompatActivity inflates this layout during onCreate, so the views can be found right
        // after super.onCreate.
        super(R.layout.activity_privacy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WebView) findViewById(R.id.wv_content)).loadUrl(AgreementUrls.INSTANCE.getPrivacyUrl());
        PrivacyActivity activity = this;
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(view -> onBackClicked(activity, view));
    }

    /**
     * Static handler takes the activity as an argument; finish pops this screen.
     */
    public static final void onBackClicked(PrivacyActivity this$0, View v) {
        this$0.finish();
    }
}
