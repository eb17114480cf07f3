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

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 关于页脚视图
 */
public final class AboutFooterView extends LinearLayout {
    /**
     * Only successful lookups are cached, so an id missing from the layout is searched again on
     * every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public AboutFooterView(Context context) {
        this(context, null);
    }

    public AboutFooterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates view_about_footer with this view as root, so the ids below resolve inside it.
     */
    public AboutFooterView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(getContext(), R.layout.view_about_footer, this);
        AboutFooterView aboutFooterView = this;
        ((TextView) findViewCached(R.id.tv_version)).setText(DeviceUtil.getAppVersion());
        // 该渠道不显示反馈入口
        if (Objects.equals(AppContext.getChannel(), "oppo")) {
            ((TextView) aboutFooterView.findViewCached(R.id.tv_feedback)).setVisibility(8);
        }
        ((TextView) findViewCached(R.id.tv_feedback)).setOnClickListener(view -> onFeedbackClick(aboutFooterView, view));
    }

    public static final void onFeedbackClick(AboutFooterView aboutFooterView, View view) {
        // Returns early whenever Tools.cantOnclik() is true.
        if (Tools.cantOnclik()) {
            return;
        }
        Locale locale = Locale.getDefault();
        String string = aboutFooterView.getContext().getString(R.string.feedback_title);
        // Phone type and model are joined with no separator: version 2.0, type "A" and model "B1"
        // give "v2.0,AB1".
        Object[] objArr = {"v" + DeviceUtil.getAppVersion() + ',' + DeviceUtil.getPhoneType() + DeviceUtil.getPhoneModel()};
        String format = String.format(locale, string, Arrays.copyOf(objArr, objArr.length));
        Tools.feedback(aboutFooterView.getContext(), aboutFooterView.getContext().getResources().getString(R.string.feedback_email), format, "");
    }

    public View findViewCached(int i) {
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
