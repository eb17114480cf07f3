/*
 * Checks that the privacy and terms activities load their own document into a WebView and close
 * from their back button. Each test builds the activity with setup(), which runs create, start and
 * resume, and then hands it to one shared assertion helper together with the WebView id and the
 * expected URL from AgreementUrls.
 */
package com.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import web.AgreementUrls;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivitiesTest {

    private static void assertPageLoadedAndBackFinishes(Activity activity, int webViewId, String url) {
        WebView webView = activity.findViewById(webViewId);
        // Robolectric's WebView does not fetch the page; it only records the last URL passed to
        // it, which is compared here.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.iv_back).performClick();
        // The back button finishes the activity, so isFinishing is true right after the click.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPageLoadsThePrivacyDocumentAndBackCloses() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertPageLoadedAndBackFinishes(activity, R.id.wv_content, AgreementUrls.INSTANCE.getPrivacyUrl());
    }

    @Test
    public void termsPageLoadsTheTermsDocumentAndBackCloses() {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertPageLoadedAndBackFinishes(activity, R.id.wv_terms, AgreementUrls.INSTANCE.getTermsUrl());
    }
}
