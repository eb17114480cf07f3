/*
 * Dims its whole bounds and cuts a rounded or circular window for each rectangle in rectFList,
 * then uses the same rectangles to decide which touches it keeps and which reach the views
 * beneath. addRectF and clearRects change the list and schedule a redraw. cantClickRectFList is
 * filled through its getter and only affects touches. Because onDraw and onTouchEvent read the
 * same list, a rect added for drawing also becomes a pass-through area for touches. The touch-down
 * listener runs before any of that filtering.
 */
package cn.weltalia.app.no.war.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CourseLayerBgView extends View {

    /**
     * Corner radius for the cut-outs, ignored while oval is true. Setting this or oval does not
     * trigger a redraw, so a change shows on the next draw.
     */
    public float rectRadius;
    public boolean oval;
    public OnTouchDownListener touchListener;
    @NotNull
    public Map<Integer, View> childViews;
    public final int bgColor;
    @NotNull
    public final Paint paint;
    @NotNull
    public final PorterDuffXfermode clearMode;
    @NotNull
    public final List<RectF> rectFList;
    /**
     * Areas inside a highlighted rect that still swallow touches. They are never drawn.
     */
    @NotNull
    public final List<RectF> cantClickRectFList;
    /**
     * When false, every touch is consumed, whether or not it falls in a rect.
     */
    public boolean canTouch;
    /**
     * When false, onDraw paints nothing, so the view is fully transparent yet still filters
     * touches.
     */
    public boolean hasBg;

    public interface OnTouchDownListener {

        void onTouchDown();

    }

    public CourseLayerBgView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CourseLayerBgView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.childViews = new LinkedHashMap<>();
        this.bgColor = Color.parseColor("#c0000000");
        this.paint = new Paint();
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        this.rectFList = new ArrayList<>();
        this.cantClickRectFList = new ArrayList<>();
        this.canTouch = true;
        this.hasBg = true;
        this.paint.setColor(Color.parseColor("#002038"));
        // With a software layer, the SRC_OUT pass combines with this view's own dim
        // pixels rather than with what lies beneath the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @NotNull
    public final CourseLayerBgView addRectF(@NotNull RectF rectF) {
        // The rect is stored by reference. Later changes to it move the hole on the next redraw
        // and change hit-testing at once.
        this.rectFList.add(rectF);
        ViewCompat.postInvalidateOnAnimation(this);
        return this;
    }

    @NotNull
    public final CourseLayerBgView clearRects() {
        this.rectFList.clear();
        // Clearing both lists lets every touch through until a rect is added again, since
        // onTouchEvent returns false when rectFList is empty.
        this.cantClickRectFList.clear();
        ViewCompat.postInvalidateOnAnimation(this);
        return this;
    }

    @NotNull
    public final List<RectF> getCantClickRectFList() {
        // Returns the live list, so callers add blocked areas straight into it.
        return this.cantClickRectFList;
    }

    public final boolean getHasBg() {
        return this.hasBg;
    }

    @Nullable
    public final OnTouchDownListener getOnTouchListener() {
        return this.touchListener;
    }

    @NotNull
    public final List<RectF> getRectFList() {
        return this.rectFList;
    }

    public final float getRectFRadius() {
        return this.rectRadius;
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        float radius;
        if (this.hasBg) {
            this.paint.setColor(this.bgColor);
            canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.paint);
            // From here on the paint draws with SRC_OUT. Inside each rect the result is the paint
            // color scaled by one minus the dim layer's alpha, so the rect shows as a lighter hole
            // in the dimmed area.
            this.paint.setXfermode(this.clearMode);
            if (this.oval) {
                // The radius comes from the view, not the rect. In a 1080 by 1920 view it is 540.
                // Since a round rect's corners cannot exceed half its sides, a 200 by 200 rect is
                // then drawn as a circle.
                radius = Math.min(getWidth(), getHeight()) / 2.0f;
            } else {
                radius = this.rectRadius;
            }
            this.paint.setColor(Color.parseColor("#002038"));
            for (RectF rectF : this.rectFList) {
                canvas.drawRoundRect(rectF, radius, radius, this.paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent motionEvent) {
        // The listener fires on every down, even when canTouch is false.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.touchListener != null) {
                this.touchListener.onTouchDown();
            }
        }
        // Returning true marks the event handled, so nothing beneath this view receives it.
        if (!this.canTouch) {
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (!this.rectFList.isEmpty()) {
            // Touches inside a highlighted rect pass through, unless they also hit a blocked rect
            for (RectF rectF : this.rectFList) {
                if (rectF.contains(x, y)) {
                    for (RectF cantClickRect : this.cantClickRectFList) {
                        if (cantClickRect.contains(x, y)) {
                            return true;
                        }
                    }
                    // Returning false leaves the event unhandled, so the hierarchy offers it to
                    // views under this one. A tap inside a highlighted rect that hits no blocked
                    // rect therefore reaches the control underneath.
                    return false;
                }
            }
            // A touch outside every highlighted rect is swallowed.
            return true;
        }
        // With no rects at all, the overlay lets every touch through.
        return false;
    }

    public final void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public final void setHasBg(boolean hasBg) {
        this.hasBg = hasBg;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * This overloads View's setOnTouchListener rather than overriding it, because the parameter
     * type differs. The listener is called from onTouchEvent on each ACTION_DOWN.
     */
    public final void setOnTouchListener(@Nullable OnTouchDownListener onTouchDownListener) {
        this.touchListener = onTouchDownListener;
    }

    public final void setOval(boolean oval) {
        this.oval = oval;
    }

    public final void setRectFRadius(float rectRadius) {
        this.rectRadius = rectRadius;
    }

}
