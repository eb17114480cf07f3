/*
 * Inflates view_info_bar into itself as a plain LinearLayout container; the shorter constructors
 * delegate to the three-argument one, so inflation runs once whichever constructor is used.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.weltalia.app.no.war.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 信息条视图
 */
public final class InfoBarView extends LinearLayout {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public InfoBarView(Context context) {
        this(context, null);
    }

    public InfoBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InfoBarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation attaches the layout's views as children of this view.
        View.inflate(getContext(), R.layout.view_info_bar, this);
    }
}
