package app.ui;

/**
 * The default methods chain: onDragStart and onFlingStep forward to onPointerDrag, which forwards
 * to onScrollDelta. Overriding onScrollDelta alone therefore receives all three.
 */
public abstract class GestureListener
{

  public void onCancel() { }

  // pointerIndex: which of the finger(s) was released.

  /**
   * Called when the pointer/user-finger is released from the screen, or the tracking was cancelled.
   */
  public abstract void onTouchEnd(int pointerIndex);

  /**
   * Scrolling and dragging when just one finger is active.
   */
  public abstract void onScrollDelta(float startX, float startY, float userDragOffsetX, float userDragOffsetY);

  /**
   * Called for a tap without movement that was released before the long-press timeout.
   *
   * @param x
   * @param y
   */
  public void onSingleTap(float x, float y) { }

  /**
   * Called when the pointer is held past the long-press timeout without dragging.
   *
   * @param x
   * @param y
   */
  public void onLongPress(float x, float y)
  {

  }

  public void onDragStart     (float x, float y, float center_start_x, float center_start_y, float starting_drag_user_offset_x, float starting_drag_user_offset_y)
  {
    onPointerDrag(center_start_x, center_start_y, starting_drag_user_offset_x, starting_drag_user_offset_y, x, y);
  }

  public void onPointerDrag   (float center_start_x, float center_start_y, float user_drag_offset_x, float user_drag_offset_y, float pointer_x, float pointer_y)
  {
    onScrollDelta(center_start_x, center_start_y, user_drag_offset_x, user_drag_offset_y);
  }

  public void onFlingStep     (float gesture_start_x, float gesture_start_y, float swipe_start_x, float swipe_start_y, float user_swipe_offset_x, float user_swipe_offset_y)
  {
    // The gesture start point is passed as the pointer position.
    onPointerDrag(swipe_start_x, swipe_start_y, user_swipe_offset_x, user_swipe_offset_y, gesture_start_x, gesture_start_y);
  }

  public void onDrag          (float velocityX, float velocityY, float dx, float dy)
  {

  }

  public void onFlingEnd      (int pointerId)
  {
    // pointerId is passed on as the pointerIndex.
    onTouchEnd(pointerId);
  }

  /**
   * Velocities in pixels per second.
   * @param velocityX
   * @param velocityY
   */
  public void onFling         (float velocityX, float velocityY)
  {

  }

  /**
   * deltaSpan is the ratio to the previous span, not a difference. A value of 1.1 means the span
   * grew by 10%.
   */
  public void onScale         (float scaleCenterX, float scaleCenterY, float deltaCenterX, float deltaCenterY, float deltaSpan, float span)
  {

  }
}
