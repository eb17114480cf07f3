/*
 * Shows an about-page footer: the constructor inflates view_about_footer into this layout, fills
 * in the app version, hides the feedback entry for one channel and wires its click to
 * onFeedbackClick. That handler opens a feedback message prefilled with app version and device
 * info. Child views are looked up through findViewCached.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weltalia.app.no.war.R;

import com.tjbaobao.framework.utils.DeviceUtil;
import com.tjbaobao.framework.utils.Tools;

import core.AppContext;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 关于页脚视图
 */
public final class AboutFooterView extends LinearLayout {
    /**
     * Maps view ids to found children; an id whose lookup returns null is not stored and is
     * searched again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public AboutFooterView(Context context) {
        this(context, null);
    }

    public AboutFooterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AboutFooterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflate(getContext(), R.layout.view_about_footer, this);
        ((TextView) findViewCached(R.id.tv_version)).setText(DeviceUtil.getAppVersion());
        // 该渠道不显示反馈入口
        if (Objects.equals(AppContext.getChannel(), "oppo")) {
            // The click listener below is still attached; only the visibility changes.
            findViewCached(R.id.tv_feedback).setVisibility(View.GONE);
        }
        findViewCached(R.id.tv_feedback).setOnClickListener(view -> onFeedbackClick(this, view));
    }

    public static void onFeedbackClick(AboutFooterView aboutFooterView, View view) {
        // Returns early when Tools.cantOnclik reports true, so that click is ignored.
        if (Tools.cantOnclik()) {
            return;
        }
        Locale locale = Locale.getDefault();
        // The feedback_title resource serves as a format string whose argument is "v" plus
        // version, a comma, phone type and model; version 2.0, type "A" and model "B" give
        // "v2.0,AB".
        String format = String.format(locale, aboutFooterView.getContext().getString(R.string.feedback_title),
                "v" + DeviceUtil.getAppVersion() + ',' + DeviceUtil.getPhoneType() + DeviceUtil.getPhoneModel());
        Tools.feedback(aboutFooterView.getContext(), aboutFooterView.getContext().getResources().getString(R.string.feedback_email), format, "");
    }

    public View findViewCached(int id) {
        View view = this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        if (view == null) {
            return null;
        }
        this.viewCache.put(id, view);
        return view;
    }
}
