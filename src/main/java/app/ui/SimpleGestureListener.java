package app.ui;

/**
 * Makes the two abstract callbacks no-ops, leaving only onZoom to implement. onZoom is not called
 * by GestureListener or the detector.
 */
public abstract class SimpleGestureListener extends GestureListener
{
  @Override
  public void onScrollDelta(float startX, float startY, float userDragOffsetX, float userDragOffsetY)
  {

  }

  /**
   * Called when the pointer/user-finger is released from the screen, or the tracking was cancelled.
   */
  @Override
  public void onTouchEnd(int pointerIndex)
  {

  }

  /**
   * @param centerX
   * @param centerY
   * @param deltaSpan
   */
  public abstract void onZoom(float centerX, float centerY, float deltaSpan);

}
