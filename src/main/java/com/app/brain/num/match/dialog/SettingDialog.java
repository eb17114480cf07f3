/*
 * Shows a settings card over a dimmed overlay, with two switches and several action buttons. show
 * loads both switch states from AppSettings and animates the overlay and card in. dismiss animates
 * them out and only calls the real dismiss when the card animation ends. The closing flag is
 * shared by both, so a show or dismiss that arrives while an animation runs is dropped. Each click
 * is passed to an optional SettingListener. The tutorial, close, cancel and overlay clicks also
 * dismiss the dialog, while the other buttons leave it open.
 */
package com.app.brain.num.match.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogSettingLayoutBinding;
import com.app.sdk.AppRate;

import anim.AnimationCallbacks;

import app.ui.AppSettings;

import kotlin.jvm.internal.Intrinsics;

public final class SettingDialog extends AppDialog {

    /**
     * onCloseClick and onShareClick have empty defaults, so implementers only have to supply the
     * other six.
     */
    public interface SettingListener {
        default void onCloseClick() {
        }

        void onTutorialClick();

        void onTermsClick();

        void onFeedbackClick();

        void onMusicChanged(boolean checked);

        void onPrivacyClick();

        void onRateClick();

        void onSoundChanged(boolean checked);

        default void onShareClick() {
        }
    }

    // Set while a show or dismiss animation runs, so overlapping calls are ignored.
    public boolean closing;
    /**
     * May stay null. Every handler checks it before calling, so clicks without a listener do
     * nothing beyond any dismiss.
     */
    public SettingListener listener;
    public NmDialogSettingLayoutBinding binding;

    public SettingDialog(Context context) {
        super(context, R.layout.nm_dialog_setting_layout);
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding = NmDialogSettingLayoutBinding.bind(this);
    }

    /**
     * Passes the switch's current checked state to onSoundChanged. Nothing in this class writes
     * that value back to AppSettings.
     */
    public static void onSecondSwitchClicked(SettingDialog settingDialog, View view) {
        if (settingDialog.listener != null) {
            settingDialog.listener.onSoundChanged(settingDialog.binding.secondSwitch.isChecked());
        }
    }

    /**
     * Starts the dismiss animation first, then notifies at once, so the listener runs while the
     * card is still visible.
     */
    public static void onCloseButtonClicked(SettingDialog settingDialog, View view) {
        settingDialog.dismiss();
        if (settingDialog.listener != null) {
            settingDialog.listener.onCloseClick();
        }
    }

    public static void onShareButtonClicked(SettingDialog settingDialog, View view) {
        if (settingDialog.listener != null) {
            settingDialog.listener.onShareClick();
        }
    }

    public static void onRateButtonClicked(SettingDialog settingDialog, View view) {
        if (settingDialog.listener != null) {
            settingDialog.listener.onRateClick();
        }
    }

    public static void onPrivacyButtonClicked(SettingDialog settingDialog, View view) {
        if (settingDialog.listener != null) {
            settingDialog.listener.onPrivacyClick();
        }
    }

    public static void onContactButtonClicked(SettingDialog settingDialog, View view) {
        if (settingDialog.listener != null) {
            settingDialog.listener.onFeedbackClick();
        }
    }

    // Consumes clicks on the card so they don't reach the overlay behind it.
    public static void onCardClicked(View view) {
    }

    /**
     * A tap anywhere on the overlay outside the card closes the dialog.
     */
    public static void onOverlayClicked(SettingDialog settingDialog, View view) {
        settingDialog.dismiss();
    }

    public static void onCancelButtonClicked(SettingDialog settingDialog, View view) {
        settingDialog.dismiss();
    }

    /**
     * Same pattern as the second switch, but reports through onMusicChanged.
     */
    public static void onFirstSwitchClicked(SettingDialog settingDialog, View view) {
        if (settingDialog.listener != null) {
            settingDialog.listener.onMusicChanged(settingDialog.binding.firstSwitch.isChecked());
        }
    }

    /**
     * A null listener is rejected by the check. Returns this so the call can be chained after
     * construction.
     */
    public final SettingDialog setListener(SettingListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        // If the show animation is still running, closing is already true and this dismiss is
        // silently dropped.
        if (!this.closing) {
            this.closing = true;
            this.binding.overlay.animate().alpha(0.0f);
            // The card shrinks to 0.8 and fades while the overlay fades. The window is only
            // removed once the card animation ends, and closing is cleared after that.
            this.binding.card.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.0f).setListener(new AnimationCallbacks() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    SettingDialog.super.dismiss();
                    SettingDialog.this.closing = false;
                }
            });
        }
    }

    @Override
    public void setupContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding.card.setOnClickListener(view -> onCardClicked(view));
        this.binding.overlay.setOnClickListener(view -> onOverlayClicked(this, view));
        this.binding.cancelButton.setOnClickListener(view -> onCancelButtonClicked(this, view));
        this.binding.firstSwitch.setOnClickListener(view -> onFirstSwitchClicked(this, view));
        this.binding.secondSwitch.setOnClickListener(view -> onSecondSwitchClicked(this, view));
        this.binding.closeButton.setOnClickListener(view -> onCloseButtonClicked(this, view));
        this.binding.shareButton.setOnClickListener(view -> onShareButtonClicked(this, view));
        this.binding.rateButton.setOnClickListener(view -> onRateButtonClicked(this, view));
        this.binding.privacyButton.setOnClickListener(view -> onPrivacyButtonClicked(this, view));
        this.binding.contactButton.setOnClickListener(view -> onContactButtonClicked(this, view));
        // Tutorial dismisses and then notifies, while terms below only notifies and leaves the
        // dialog open.
        this.binding.tutorialButton.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onTutorialClick();
            }
        });
        this.binding.termsButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTermsClick();
            }
        });
    }

    @Override
    public void show() {
        if (!this.closing) {
            this.closing = true;
            // The real show runs before the views are reset, so each opening starts from the
            // values set below.
            super.show();
            // The switches are reloaded from AppSettings on every show, so toggles from an earlier
            // session that were never stored do not carry over.
            this.binding.firstSwitch.setChecked(AppSettings.instance.isFirstSwitchEnabled());
            this.binding.secondSwitch.setChecked(AppSettings.instance.isSecondSwitchEnabled());
            this.binding.overlay.setAlpha(0.0f);
            this.binding.overlay.animate().alpha(1.0f);
            this.binding.card.setScaleX(0.8f);
            this.binding.card.setScaleY(0.8f);
            // An OvershootInterpolator with tension 4.0 pushes the scale briefly past 1.0 before
            // it settles. The card's alpha is not reset here, only animated to 1.
            this.binding.card.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new OvershootInterpolator(4.0f)).setListener(new AnimationCallbacks() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Until this runs, closing stays true and any dismiss call is ignored.
                    SettingDialog.this.closing = false;
                }
            });
            // When AppRate.canRate() is false the rate button is set GONE, and nothing in this
            // class makes it visible again on a later show.
            if (!AppRate.canRate()) {
                this.binding.rateButton.setVisibility(View.GONE);
            }
        }
    }
}
