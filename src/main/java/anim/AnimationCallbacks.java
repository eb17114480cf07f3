/*
 * Implementers need only write onAnimationEnd, the one AnimatorListener method left without a
 * default here.
 */
package anim;

import android.animation.Animator;

/** An animator listener whose start, cancel and repeat do nothing unless overridden. */
public interface AnimationCallbacks extends Animator.AnimatorListener {
    @Override
    default void onAnimationStart(Animator animation) {
    }

    @Override
    default void onAnimationCancel(Animator animation) {
    }

    @Override
    default void onAnimationRepeat(Animator animation) {
    }
}
