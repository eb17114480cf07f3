/*
 * Inflates a title-and-web-page layout and, depending on type, shows the privacy or the terms
 * title and loads the matching HTML path from PrivacyUtil into the WebView. findCachedView keeps
 * found child views in viewCache, so repeat lookups skip findViewById.
 */
package cn.weltalia.app.no.war.ui.menu;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weltalia.app.no.war.R;

import com.selvinor.common.PrivacyUtil;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PrivacyLayout extends LinearLayout {

    public static final Companion Companion = new Companion();
    @NotNull
    public Map<Integer, View> viewCache;

    public PrivacyLayout(@NotNull Context context, int type) {
        super(context);
        this.viewCache = new LinkedHashMap();
        inflate(context, R.layout.layout_privacy, this);
        // Type 0 selects privacy and type 1 terms. Any other value leaves the inflated title and
        // page as they are, though the WebView background is still made transparent.
        if (type == 0) {
            ((TextView) findCachedView(R.id.tvTitle)).setText(context.getString(R.string.privacy_title));
            ((WebView) findCachedView(R.id.webView)).loadUrl(PrivacyUtil.INSTANCE.getPrivacyHtmlPath());
        } else if (type == 1) {
            ((TextView) findCachedView(R.id.tvTitle)).setText(context.getString(R.string.terms_title));
            ((WebView) findCachedView(R.id.webView)).loadUrl(PrivacyUtil.INSTANCE.getTermsHtmlPath());
        }
        ((WebView) findCachedView(R.id.webView)).setBackgroundColor(0);
    }

    public static final class Companion {

        private Companion() {
        }
    }

    /**
     * A miss returns null without caching, so a view that appears later is found on the next call.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            View found = findViewById(id);
            if (found == null) {
                return null;
            }
            this.viewCache.put(id, found);
            return found;
        }
        return view;
    }

}
