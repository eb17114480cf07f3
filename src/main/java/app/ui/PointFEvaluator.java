/*
 * Linear PointF interpolation for ValueAnimator that writes into one reused point, so each call
 * overwrites the previously returned value.
 */
package app.ui;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator<PointF> {

    public final PointF tempPoint = new PointF();

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue)
    {
      float x = startValue.x + (endValue.x - startValue.x) * t;
      float y = startValue.y + t * (endValue.y - startValue.y);
      tempPoint.set(x, y);
      return tempPoint;
    }
}
