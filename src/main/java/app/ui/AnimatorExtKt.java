/*
 * Attaches a one-shot end callback to a ValueAnimator or a ViewPropertyAnimator and returns the
 * same animator so calls can be chained. The listener detaches itself before running the action,
 * so the action runs at most once for each attachment.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewPropertyAnimator;
import anim.AnimationCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorExtKt
{

  public static final ValueAnimator doOnEnd(
          final ValueAnimator target,
          final Function0<Unit> action)
  {
    Intrinsics.checkNotNullParameter(target, "<this>");
    Intrinsics.checkNotNullParameter(action, "function");
    AnimationCallbacks listener = new AnimationCallbacks()
    {
      @Override
      public void onAnimationEnd(Animator animator)
      {
        // removeAllListeners drops every listener on this animator, not only this one, and it runs
        // before action so a restart inside action does not fire this listener again.
        target.removeAllListeners();
        action.invoke();
      }
    };
    target.addListener(listener);
    return target;
  }


  public static final ViewPropertyAnimator doOnEndViewProperty(
        final ViewPropertyAnimator target,
        final Function0<Unit> action)
  {
    Intrinsics.checkNotNullParameter(target, "<this>");
    Intrinsics.checkNotNullParameter(action, "function");
    AnimationCallbacks listener = new AnimationCallbacks()
    {
      @Override
      public void onAnimationEnd(Animator animator)
      {
        target.setListener(null);
        action.invoke();
      }
    };
    // ViewPropertyAnimator holds a single listener, so this replaces any listener set earlier.
    target.setListener(listener);
    return target;
  }
}
