/*
 * Offers a rewarded video in exchange for extra tips, and logs each stage to analytics under one
 * event name. Pressing watch asks AdManager for a video, and the result comes back to onAdResult.
 * A watched video adds four tips, calls onRewarded(true) and dismisses the dialog. Pressing close
 * calls onRewarded(false) and dismisses. The show and dismiss animations share the animating flag,
 * so a call made while one is running is dropped.
 */
package com.app.brain.num.match.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.app.ad.info.AdInfo;
import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogTipGiftLayoutBinding;

import anim.AnimationCallbacks;

import app.analytics.AnalyticsManager;
import app.ui.AppSettings;

import ads.AdManager;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public class TipGiftDialog extends AppDialog {

    public final NmDialogTipGiftLayoutBinding binding;
    // Set while a show or dismiss animation runs, so overlapping calls are ignored.
    public boolean animating;

    public TipGiftDialog(Context context) {
        super(context, R.layout.nm_dialog_tip_gift_layout);
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding = NmDialogTipGiftLayoutBinding.bind(this);
    }

    /**
     * Empty hook for subclasses. It gets true after a watched ad has already raised the tip count,
     * and false when the dialog is closed.
     */
    public void onRewarded(boolean watched) {
    }

    /**
     * Logs the click before the ad request. The callback routes the watched flag to onAdResult.
     */
    public static void onWatchAdClicked(Context context, TipGiftDialog tipGiftDialog, View view) {
        AnalyticsManager.trackAnalysisAndUmeng("nm_tools_gift", Collections.singletonMap("data", "dialog_clicked"));
        AdManager.showVideoForAdId(context, "gift", (info, watched) -> onAdResult(tipGiftDialog, info, watched));
    }

    /**
     * Reports no reward before starting the dismiss animation.
     */
    public static void onCloseClicked(TipGiftDialog tipGiftDialog, View view) {
        tipGiftDialog.onRewarded(false);
        tipGiftDialog.dismiss();
    }

    @Override
    public void dismiss() {
        // A dismiss that arrives during the show animation is ignored. The real dismiss waits for
        // the card animation to end.
        if (!this.animating) {
            this.animating = true;
            this.binding.overlay.animate().alpha(0.0f);
            this.binding.card.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.0f).setListener(new AnimationCallbacks() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    TipGiftDialog.super.dismiss();
                    TipGiftDialog.this.animating = false;
                }
            });
        }
    }

    @Override
    public void setupContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The show event is logged here in setupContent, not in show.
        AnalyticsManager.trackAnalysisAndUmeng("nm_tools_gift", Collections.singletonMap("data", "dialog_show"));
        this.binding.watchAdButton.setOnClickListener(view -> onWatchAdClicked(context, this, view));
        this.binding.closeButton.setOnClickListener(view -> onCloseClicked(this, view));
    }

    @Override
    public void show() {
        if (!this.animating) {
            this.animating = true;
            super.show();
            this.binding.overlay.setAlpha(0.0f);
            this.binding.overlay.animate().alpha(1.0f);
            this.binding.card.setScaleX(0.8f);
            this.binding.card.setScaleY(0.8f);
            this.binding.card.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new OvershootInterpolator(4.0f)).setListener(new AnimationCallbacks() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Clears the guard only after the card finishes growing. Until then a dismiss,
                    // including one from a fast reward, is dropped.
                    TipGiftDialog.this.animating = false;
                }
            });
        }
    }

    /**
     * With watched true, the tip count goes up by 4 (for example, 3 becomes 7), then the hook
     * runs, then the dialog dismisses. Otherwise only the miss is logged and the dialog stays open
     * for another try or a close.
     */
    public static void onAdResult(TipGiftDialog tipGiftDialog, AdInfo adInfo, boolean watched) {
        if (watched) {
            AnalyticsManager.trackAnalysisAndUmeng("nm_tools_gift", Collections.singletonMap("data", "dialog_rewarded"));
            AppSettings appSettings = AppSettings.instance;
            appSettings.setTipCount(appSettings.getTipCount() + 4);
            tipGiftDialog.onRewarded(true);
            tipGiftDialog.dismiss();
            return;
        }
        AnalyticsManager.trackAnalysisAndUmeng("nm_tools_gift", Collections.singletonMap("data", "dialog_not_rewarded"));
    }
}
