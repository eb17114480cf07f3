// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.listener;

import android.animation.Animator;

/** Animator listener with empty bodies, to override only what is needed. */
public class TJAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
