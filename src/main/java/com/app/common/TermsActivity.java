/*
 * Shows the terms page in a WebView from the address that AgreementUrls gives, with a back icon
 * that finishes the activity.
 */
package com.app.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import web.AgreementUrls;

public final class TermsActivity extends AppCompatActivity {
    public TermsActivity() {
        // The layout is inflated in super.onCreate, so wv_terms and iv_back exist before they are
        // looked up.
        super(R.layout.activity_terms);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WebView) findViewById(R.id.wv_terms)).loadUrl(AgreementUrls.INSTANCE.getTermsUrl());
        TermsActivity activity = this;
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(view -> onBackClicked(activity, view));
    }

    /**
     * Static handler takes the activity as an argument; finish pops this screen.
     */
    public static final void onBackClicked(TermsActivity this$0, View v) {
        this$0.finish();
    }
}
