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

    /** The default bodies, for Java callers written against Kotlin's interface form. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onAnimationStart(AnimationCallbacks listener, Animator animation) {
        }

        public static void onAnimationCancel(AnimationCallbacks listener, Animator animation) {
        }

        public static void onAnimationRepeat(AnimationCallbacks listener, Animator animation) {
        }
    }

    /** The same defaults under the names AnimatorExtKt calls. */
    final class AnimationCallbackDefaults {
        private AnimationCallbackDefaults() {
        }

        public static void onStart(AnimationCallbacks listener, Animator animation) {
        }

        public static void onCancel(AnimationCallbacks listener, Animator animation) {
        }

        public static void onRepeat(AnimationCallbacks listener, Animator animation) {
        }
    }
}
