/*
 * Draws a pill-shaped progress bar in three steps: a background pill, then a green fill covering
 * the left progress fraction of the width, then thin dividers splitting the bar into segmentCount
 * equal parts. setProgress stores the fraction and schedules a redraw. onDraw recomputes
 * everything from the current size on each pass.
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
import android.view.View;

import androidx.core.view.ViewCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LevelProgressView extends View {

    @NotNull
    public Map<Integer, View> childViews;
    public final int bgColor;
    public final int progressColor;
    public final int trackColor;
    @NotNull
    public final Paint paint;
    /**
     * Fraction of the width to fill. It is not clamped, so 1 or more fills the whole bar and 0 or
     * less leaves only the background.
     */
    public float progress;
    /**
     * Number of equal segments. With 1 or fewer, the divider loop does not run.
     */
    public int segmentCount;
    @NotNull
    public final Paint clipPaint;
    @NotNull
    public final PorterDuffXfermode clearMode;
    @NotNull
    public final RectF rect;

    public LevelProgressView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LevelProgressView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.childViews = new LinkedHashMap();
        this.bgColor = Color.parseColor("#A0D4DA");
        this.progressColor = Color.parseColor("#61D33B");
        this.trackColor = Color.parseColor("#E2FCFF");
        this.paint = new Paint();
        this.progress = 0.5f;
        this.segmentCount = 10;
        this.clipPaint = new Paint();
        // DST_OUT removes destination pixels wherever clipPaint draws. Paint's default color is
        // opaque, so the erase is complete whatever the RGB.
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.paint.setAntiAlias(true);
        this.clipPaint.setXfermode(this.clearMode);
        this.rect = new RectF();
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        // rect is reused: it is overwritten for the erased part and again for each divider.
        this.rect.set(0.0f, 0.0f, getWidth(), getHeight());
        this.paint.setColor(this.bgColor);
        canvas.drawRoundRect(this.rect, getHeight() / 2.0f, getHeight() / 2.0f, this.paint);
        // The offscreen layer lets DST_OUT erase only the green fill, so the background drawn
        // above stays visible.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        this.paint.setColor(this.progressColor);
        canvas.drawRoundRect(this.rect, getHeight() / 2.0f, getHeight() / 2.0f, this.paint);
        // Right edge of the fill. For a 400-pixel-wide view at progress 0.5 this is 200, so
        // everything from 200 to 400 is erased, leaving a fill with a rounded left end and a
        // square right end.
        float width = getWidth() * this.progress;
        this.rect.set(width, 0.0f, getWidth(), getHeight());
        canvas.drawRect(this.rect, this.clipPaint);
        // Restoring composites the layer onto the canvas. The dividers drawn after this sit on top
        // of both the fill and the background.
        canvas.restoreToCount(saveCount);
        this.paint.setColor(this.trackColor);
        for (int i = 1; i < this.segmentCount; i++) {
            // Dividers sit at whole multiples of width/segmentCount. With width 400 and 10
            // segments there are nine 4-pixel strips, centred at 40, 80 and so on up to 360.
            float dividerX = i * ((float) getWidth() / this.segmentCount);
            this.rect.set(dividerX - 2.0f, 0.0f, dividerX + 2.0f, getHeight());
            canvas.drawRect(this.rect, this.paint);
        }
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        ViewCompat.postInvalidateOnAnimation(this);
    }

}
