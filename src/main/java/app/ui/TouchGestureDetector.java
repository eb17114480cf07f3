/*
 * Turns raw MotionEvents into GestureListener callbacks. onTouchEvent feeds each event to a
 * VelocityTracker, then routes it to handleSingleTouch (tap, long press, drag, stepped scroll,
 * fling) when one pointer is down, else to handleMultiTouch (scale and its fling). A long press is
 * a delayed handler message posted at touch down and removed once the gesture settles otherwise. A
 * fling runs as a FlingAnimator kept in flingAnimator so the next touch can cancel it.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

public class TouchGestureDetector
{

  /**
   * Both hold the same scaled slop: touchSlop gates single-pointer movement, scaleTouchSlop is the
   * smallest span a scale step accepts.
   */
  public int      touchSlop,
                  scaleTouchSlop;

  public VelocityTracker velocityTracker;
  public boolean isSinglePointer = true;
  public GestureListener listener;

  /* pointer-0 coordinates */

  public float    downX = 0,
                  downY = 0;

  /* pointer-1 coordinates */

  public float    downX2 = 0,
                  downY2 = 0;

  public float    focusX = 0,
                  focusY = 0;

  /* computed stats */

  public float    initialSpan = 0;

  /* offset relative to down-coords */

  public float    focusDeltaX = 0;
  /**
   * focusDeltaX/Y hold the total offset at the last accepted event, from the down point or from
   * the scale focus; subtracting them from a new total gives the step since then.
   */
  public float    focusDeltaY = 0;


  public int        minFlingVelocity,
                    maxFlingVelocity;

  /**
   * Read only on release: when it and scrolling are both true, the pending long press is left in
   * place.
   */
  public boolean flingOnDrag = false;
  public boolean tracking = false;
  public long    downTime = 0;

  public boolean scrolling = false;
  public boolean longPressed = false;
  public boolean dragging = false;
  public boolean longPressPending = false;
  /**
   * Also the start of the window, up to 800 ms, in which a first move past slop becomes stepped
   * scrolling.
   */
  public int     longPressTimeout = 200;   //ms
  public boolean scaling = false;
  public boolean animating = true;

  public ValueAnimator flingAnimator;
  /**
   * Handler(Callback) binds to the constructing thread's Looper, so the detector must be created
   * on a Looper thread, where long presses are then delivered.
   */
  public Handler handler = new Handler(new LongPressCallback());


  public TouchGestureDetector(Context context)
  {
    ViewConfiguration vc = ViewConfiguration.get(context);
    minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    scaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }


  public void setListener(GestureListener listener)
  {
    this.listener = listener;
  }


  /**
   * Calls onCancel even when nothing was animating; every ACTION_DOWN and second-pointer down
   * passes through here.
   */
  public final void stopFling()
  {
    cancelAnimation();
    if (this.listener != null)
      listener.onCancel();
  }


  /**
   * Stop fling animation if active
   */
  public void cancelAnimation()
  {
    if (flingAnimator != null)
    {
      flingAnimator.cancel();
    }
  }


  public class LongPressCallback implements Handler.Callback
  {
    @Override
    public boolean handleMessage(Message msg)
    {
      // State may have changed during the delay, so the press is reported only while still
      // tracking with no drag or scale begun.
      if (msg.what == 1001)
        if (!scaling && !dragging)
          if (tracking)
          {
            Bundle data = msg.getData();
            if (data != null)
            {
              float x = data.getFloat("x");
              float y = data.getFloat("y");
              if (listener != null)
                listener.onLongPress(x, y);
            }
          }
      return false;
    }
  }


  /**
   * @param event
   * @param pointerId If not a multi-touch event that the touch-id is irrelevant.
   */
  public final void startFling(MotionEvent event, int pointerId)
  {
    final VelocityTracker tracker = velocityTracker;
    // Velocity is read for the event's first pointer whatever pointerId says; pointerId only
    // travels on to onFlingEnd.
    final int pointerId_ = event.getPointerId(0);

    final int MILLIS = 1000;
    // Units of 1000 give px/s capped at maxFlingVelocity; the animator gets px/ms, so 2400 px/s
    // becomes 2.4, while onFling still gets px/s.
    tracker.computeCurrentVelocity(MILLIS, maxFlingVelocity);
    final float velocityX = tracker.getXVelocity(pointerId_);
    final float velocityY = tracker.getYVelocity(pointerId_);

    // Either axis alone exceeding the minimum starts a fling; slower releases produce no animation
    // and no onFling.
    if (Math.abs(velocityX) > minFlingVelocity
            || Math.abs(velocityY) > minFlingVelocity)
    {
      FlingAnimator animator = new FlingAnimator(pointerId, velocityX / MILLIS, velocityY / MILLIS, true, true);
      animator.start();
      if (listener != null)
        listener.onFling(velocityX, velocityY);
    }
  }


  public class FlingAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener
  {
    public int pointerId;
    public float velocityX, velocityY;

    /* once true, frame updates are no longer passed to the listener */
    public boolean cancelled = false;

    public FlingAnimator(int pointerId, float velocityPxPerMs_dx, float velocityPxPerMs_dy, boolean flingAcc, boolean flingDeacc)
    {
      this.pointerId = pointerId;
      this.velocityX = velocityPxPerMs_dx;
      this.velocityY = velocityPxPerMs_dy;

      float speed = (float) Math.sqrt(velocityPxPerMs_dx * velocityPxPerMs_dx + velocityPxPerMs_dy * velocityPxPerMs_dy);

      final float STEPPING = 1f;
      float factor_ms = 100 * STEPPING;
      // Duration is speed in px/ms times 100 ms: a velocity of (3, 4) has speed 5 and flings for
      // 500 ms, decelerating to zero.
      final float MILLIS = speed * factor_ms;
      super.setObjectValues(new PointF(velocityPxPerMs_dx, velocityPxPerMs_dy), new PointF(0, 0));
      super.setEvaluator(new PointFEvaluator());
      super.setDuration((long) (MILLIS));
      super.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void start()
    {
      super.addUpdateListener(this);
      super.addListener(this);
      attachAnimator(TouchGestureDetector.this, this);
      super.start();
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
      animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
      if (listener != null) listener.onFlingEnd(pointerId);
      animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

    @Override
    public void onAnimationStart(Animator animation)
    {
      animating = true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
      PointF point = ((PointF) animation.getAnimatedValue());

      // Each frame sends the decayed velocity times 8.5, so the first frame of a (3, 4) fling
      // gives dx 25.5 and dy 34; velocityX/Y keep the starting values.
      float dx = ((float) point.x) * 8.5f;
      float dy = ((float) point.y) * 8.5f;

      if (listener != null && !cancelled)
      {
          listener.onDrag(velocityX, velocityY, dx, dy);
      }
    }

    @Override
    public void cancel()
    {
      // Set first so no later frame reaches onDrag. ValueAnimator's cancel also delivers
      // onAnimationEnd, so onFlingEnd still reaches the listener.
      cancelled = true;
      super.cancel();
    }

  }



  /**
   * Handles two-pointer scaling: pointer down, move and release.
   * @param event
   */
  public final void handleMultiTouch(final MotionEvent event)
  {
    // Needs at least two pointers; onTouchEvent calls this only when the count is not one.
    float pointer0_x = event.getX(0);
    float pointer0_y = event.getY(0);

    float pointer1_x = event.getX(1);
    float pointer1_y = event.getY(1);

    if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
    {
      scaling = true;
      // With tracking cleared, a pending long press is dropped and handleSingleTouch ignores moves
      // and releases until the next ACTION_DOWN, including those of the finger left after the
      // other lifts.
      tracking = false;

      stopFling();

      downX = pointer0_x;
      downY = pointer0_y;
      downX2 = pointer1_x;
      downY2 = pointer1_y;

      focusX = (pointer0_x + pointer1_x) / 2;
      focusY = (pointer0_y + pointer1_y) / 2;

      initialSpan = (float) MathUtils.distance(pointer0_x, pointer0_y, pointer1_x, pointer1_y);

      focusDeltaX = 0;
      focusDeltaY = 0;
    }
    else if (event.getAction() == MotionEvent.ACTION_MOVE)
    {
      if (!scaling)
        return;

      float focusX_new = (pointer0_x + pointer1_x) / 2;
      float focusY_new = (pointer0_y + pointer1_y) / 2;

      float dx = focusX_new - focusX;
      float dy = focusY_new - focusY;
      // Midpoint 100, stored delta 10 and new midpoint 115 give dx 15 since pointer-down and dxx 5
      // since the last step.
      float dxx = dx - focusDeltaX;
      float dyy = dy - focusDeltaY;

      float span = (float) MathUtils.distance(pointer0_x, pointer0_y, pointer1_x, pointer1_y);

      // A rejected event leaves focusDelta and initialSpan as they are, so the next accepted step
      // includes the skipped motion.
      if (span < scaleTouchSlop)
        return;

      /* in-progress */
      float spanFactor = span / initialSpan;
      // spanFactor compares with the previous accepted span because initialSpan is replaced each
      // step: spans 200 then 300 give 1.5, passed to onScale as deltaSpan.
      focusDeltaX = dx;
      focusDeltaY = dy;
      initialSpan = span;
      if (listener != null)
        listener.onScale(focusX_new, focusY_new, dxx, dyy, spanFactor, span);
    }
    else if ((event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
            || event.getAction() == MotionEvent.ACTION_POINTER_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL) && scaling)
    {
      /* reset offset */
      focusDeltaX = 0;
      focusDeltaY = 0;
      startFling(event, 1);

      if (listener != null)
        listener.onTouchEnd(1);

      scaling = false;
    }
  }


  /**
   * Listen for scroll, fling and single-tap-up.
   */
  public final void handleSingleTouch(final MotionEvent event)
  {
    float pointer0_x = event.getX();
    float pointer0_y = event.getY();


    switch (event.getAction())
    {

      case MotionEvent.ACTION_DOWN:
        tracking = true;
        stopFling(); //stop on set down-point etc
        downX = pointer0_x;
        downY = pointer0_y;
        focusDeltaX = 0;
        focusDeltaY = 0;
        downTime = System.currentTimeMillis();
        scrolling = false;
        longPressed = false;
        dragging = false;
        // Carries the down point in a Bundle for LongPressCallback.
        Message msg = handler.obtainMessage();
        msg.what = 1001;
        Bundle bundle = new Bundle();
        bundle.putFloat("x", pointer0_x);
        bundle.putFloat("y", pointer0_y);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, longPressTimeout);
        break;

      case MotionEvent.ACTION_MOVE:
        if (tracking)
        {
          float dxTotal = pointer0_x - downX; // offset, relative to the down-point
          float dyTotal = pointer0_y - downY;

          float dxUser_split = dxTotal - focusDeltaX; // incremental change since last move-event
          float dyUser_split = dyTotal - focusDeltaY;

          /* tolerance of tracking-activation */
          if (!(Math.abs(dxTotal) > touchSlop) && !(Math.abs(dyTotal) > touchSlop) && !dragging && !longPressed && !scrolling)
            break;

          // Moves inside slop before any mode starts break out earlier, leaving focusDelta at 0,
          // so the first accepted move carries the whole offset since down.
          focusDeltaX = dxTotal;
          focusDeltaY = dyTotal;
          long elapsed = System.currentTimeMillis() - downTime;
          // With the 200 ms default, a first move past slop before 200 ms starts dragging, between
          // 200 and 800 ms stepped scrolling, after 800 ms a long-press drag; once dragging or
          // scrolling is set, later moves stay in that mode.
          if (elapsed >= longPressTimeout && !dragging)
          {
            if (!(elapsed > longPressTimeout && elapsed < 800) && !scrolling)
            {
              if (elapsed > 800 || longPressed)
              {
                longPressed = true;
                /* drag */
                if (listener != null)
                  listener.onDragStart(pointer0_x, pointer0_y, downX, downY, dxUser_split, dyUser_split);
              }
            }
            else
            {
              /* replay the movement in small steps */
              scrolling = true;
              if (listener != null)
              {
                // Splits the step into 5 px pieces along the longer axis and proportional ones on
                // the other: dx 20, dy 8 gives steps 5 and 2, three onFlingStep calls walking from
                // the previous point, then one with the real offsets.
                final float HACK_DENOMINATOR = 5;
                float dy = Math.abs(dyUser_split);
                float dx = Math.abs(dxUser_split);
                float scrollstepX_max = dx / HACK_DENOMINATOR;
                float scrollstepY_max = dy / HACK_DENOMINATOR;
                float denominator = Math.max(scrollstepX_max, scrollstepY_max);
                float stepx = dx / denominator;
                float stepy = dy / denominator;
                float s_pointer0_x = pointer0_x - dxUser_split;  //start-x of fake start-point
                float s_pointer0_y = pointer0_y - dyUser_split;
                do
                {
                  // Zero offsets here reach onScrollDelta with no movement under GestureListener's
                  // defaults; only the final call carries the step.
                  listener.onFlingStep(s_pointer0_x, s_pointer0_y, downX, downY, 0, 0);
                  if (dx >= stepx)
                  {
                    dx -= stepx;
                    if (dxUser_split < 0)
                      s_pointer0_x -= stepx;
                    else if (dxUser_split > 0d)
                      s_pointer0_x += stepx;
                  }
                  if (dy >= stepy)
                  {
                    dy -= stepy;
                    if (dyUser_split < 0)
                      s_pointer0_y -= stepy;
                    else if (dyUser_split > 0d)
                      s_pointer0_y += stepy;
                  }
                }
                while (dx > stepx || dy > stepy);
                listener.onFlingStep(s_pointer0_x, s_pointer0_y, downX, downY, dxUser_split, dyUser_split);
              }
            }
            break;
          }

          /* drag before the long-press timeout */
          dragging = true;
          if (listener != null)
            listener.onPointerDrag(downX, downY, dxUser_split, dyUser_split, pointer0_x, pointer0_y);
          // Dragging before the timeout rules out a long press.
          handler.removeMessages(1001);  //cancel pending long-press
          break;
        }
        break; // ACTION_MOVE

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        long elapsed = System.currentTimeMillis() - downTime;
        if (tracking)
        {
          // A cancelled gesture neither taps nor flings.
          if (event.getActionMasked() == MotionEvent.ACTION_CANCEL)
          {
            handler.removeMessages(1001);  //cancel pending long-press
          }
          else if (Math.abs(focusDeltaX) > touchSlop
                  || Math.abs(focusDeltaY) > touchSlop)
          {
            // startFling runs either way and may still find the release too slow.
            if (!scrolling || !flingOnDrag)
            {
              handler.removeMessages(1001);  //cancel pending long-press
            }
            startFling(event, 0);
          }
          else if (Math.abs(focusDeltaX) == 0
                  && Math.abs(focusDeltaY) == 0
                  && elapsed < longPressTimeout)
          {
            // A tap needs no accepted movement and a release before the timeout.
            handler.removeMessages(1001);  //cancel pending long-press
            /* no offset */
            if (listener != null)
            {
              listener.onSingleTap(pointer0_x, pointer0_y);
            }
          }

          if (listener != null)
          {
            // Every tracked release or cancel ends here, tap or fling or neither.
            listener.onTouchEnd(0);
          }
          tracking = false;
        }
        break;
    }
  }

  public final boolean updatePointerState(MotionEvent event)
  {
    if (event.getPointerCount() == 1)
    {
      // Back from two pointers, the down point is re-based on the remaining finger so offsets do
      // not jump. ACTION_POINTER_UP still counts two pointers and goes to multi-touch.
      if (!isSinglePointer)
      {
        downX = event.getX(0);
        downY = event.getY(0);

        focusDeltaX = 0;
        focusDeltaY = 0;
      }
      isSinglePointer = true;
    }
    else
      isSinglePointer = false;

    return isSinglePointer;
  }

  public void onTouchEvent(MotionEvent event)
  {
    if (velocityTracker == null)
      velocityTracker = VelocityTracker.obtain();

    // Added before dispatch so startFling on release can read velocity; recycling after dispatch
    // keeps it valid for that call.
    velocityTracker.addMovement(event);

    if (updatePointerState(event))
      handleSingleTouch(event);
    else
      handleMultiTouch(event);

    // The tracker goes back to the pool when the gesture ends; the next down obtains a new one.
    if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
    {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * Only the latest animator is kept for cancelAnimation.
   */
  public static ValueAnimator attachAnimator(TouchGestureDetector gestureDetector, ValueAnimator animator)
  {
    gestureDetector.flingAnimator = animator;
    return animator;
  }
}
