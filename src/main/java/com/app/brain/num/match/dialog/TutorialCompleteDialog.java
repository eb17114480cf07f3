/*
 * Shows the end of a tutorial with Done and Retry buttons. The binding is created in setupContent
 * rather than in the constructor, and viewBinding throws if it is read before then. Attaching to
 * the window fills the progress bar, the message and the button labels, starts an animation and
 * hides the skip and footer views. Done, Retry and back all dismiss the dialog and notify the
 * optional listener.
 */
package com.app.brain.num.match.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogTutorialCompleteLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ViewConstructor")
public final class TutorialCompleteDialog extends AppDialog {

    public interface TutorialListener {
        void onDone();

        void onRetry();
    }

    /**
     * Set to true by showProgress.
     */
    public boolean ready;
    /**
     * Stays null until setupContent runs. Read it through viewBinding, which throws instead of
     * returning null.
     */
    public NmDialogTutorialCompleteLayoutBinding binding;
    public TutorialListener listener;

    public TutorialCompleteDialog(Context context) {
        super(context, R.layout.nm_dialog_tutorial_complete_layout);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Dismisses first and then notifies. Retry below follows the same order but calls onRetry.
     */
    public static void onDoneClicked(TutorialCompleteDialog tutorialCompleteDialog, View view) {
        tutorialCompleteDialog.dismiss();
        if (tutorialCompleteDialog.listener != null) {
            tutorialCompleteDialog.listener.onDone();
        }
    }

    public static void onRetryClicked(TutorialCompleteDialog tutorialCompleteDialog, View view) {
        tutorialCompleteDialog.dismiss();
        if (tutorialCompleteDialog.listener != null) {
            tutorialCompleteDialog.listener.onRetry();
        }
    }

    @Override
    public void setupContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding = NmDialogTutorialCompleteLayoutBinding.bind(this);
        this.binding.doneButton.setOnClickListener(view -> onDoneClicked(this, view));
        this.binding.retryButton.setOnClickListener(view -> onRetryClicked(this, view));
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then reports onDone, so back counts the same as pressing
        // Done.
        super.onBackPressed();
        if (this.listener != null) {
            this.listener.onDone();
        }
    }

    public final TutorialCompleteDialog setListener(TutorialListener tutorialListener) {
        Intrinsics.checkNotNullParameter(tutorialListener, "listener");
        this.listener = tutorialListener;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fills the bar completely each time the dialog is attached. This needs setupContent to
        // have run already, or viewBinding throws.
        showProgress(1.0f);
        viewBinding().retryButton.setText(getResources().getString(R.string.tutorial_retry));
        viewBinding().doneButton.setText(getResources().getString(R.string.tutorial_done));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Besides setting the bar, it shows the completion message, plays the animation and hides the
     * skip and footer views. Returns this for chaining.
     */
    public final TutorialCompleteDialog showProgress(float progress) {
        this.ready = true;
        viewBinding().progressBar.setProgress(progress);
        viewBinding().messageText.setText(getResources().getString(R.string.tutorial_complete_message));
        viewBinding().animationView.play();
        viewBinding().skipView.setVisibility(View.GONE);
        viewBinding().footerView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException naming viewBinding when called before
     * setupContent has bound the views.
     */
    private NmDialogTutorialCompleteLayoutBinding viewBinding() {
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        }
        return this.binding;
    }
}
