package com.app.brain.num.match.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogTutorialCompleteLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shown at the end of the tutorial. Done and Retry each dismiss the dialog first and then tell the
 * listener.
 */
@SuppressLint("ViewConstructor")
public final class TutorialCompleteDialog extends AppDialog {

    public interface TutorialListener {
        void onDone();

        void onRetry();
    }

    /**
     * Becomes true once showProgress has run and is never reset in this class.
     */
    public boolean ready;
    /**
     * Created in setupContent rather than the constructor, so it is null until then. showProgress
     * and onAttachedToWindow throw UninitializedPropertyAccessException("viewBinding") if they run
     * earlier.
     */
    public NmDialogTutorialCompleteLayoutBinding binding;
    public TutorialListener listener;

    public TutorialCompleteDialog(Context context) {
        super(context, R.layout.nm_dialog_tutorial_complete_layout);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public static final void onDoneClicked(TutorialCompleteDialog tutorialCompleteDialog, View view) {
        Intrinsics.checkNotNullParameter(tutorialCompleteDialog, "this$0");
        tutorialCompleteDialog.dismiss();
        TutorialListener tutorialListener = tutorialCompleteDialog.listener;
        if (tutorialListener != null) {
            tutorialListener.onDone();
        }
    }

    public static final void onRetryClicked(TutorialCompleteDialog tutorialCompleteDialog, View view) {
        Intrinsics.checkNotNullParameter(tutorialCompleteDialog, "this$0");
        tutorialCompleteDialog.dismiss();
        TutorialListener tutorialListener = tutorialCompleteDialog.listener;
        if (tutorialListener != null) {
            tutorialListener.onRetry();
        }
    }

    @Override
    public void setupContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        NmDialogTutorialCompleteLayoutBinding bind = NmDialogTutorialCompleteLayoutBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
        this.binding = bind;
        NmDialogTutorialCompleteLayoutBinding retryBinding = null;
        if (bind == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            bind = null;
        }
        bind.doneButton.setOnClickListener(view -> onDoneClicked(this, view));
        NmDialogTutorialCompleteLayoutBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        } else {
            retryBinding = currentBinding;
        }
        retryBinding.retryButton.setOnClickListener(view -> onRetryClicked(this, view));
    }

    @Override
    public void onBackPressed() {
        // Back is treated as Done, not Retry: the listener gets onDone after the default back
        // handling.
        super.onBackPressed();
        TutorialListener tutorialListener = this.listener;
        if (tutorialListener != null) {
            tutorialListener.onDone();
        }
    }

    /**
     * Returns this for chaining; a null listener is rejected.
     */
    public final TutorialCompleteDialog setListener(TutorialListener tutorialListener) {
        Intrinsics.checkNotNullParameter(tutorialListener, "listener");
        this.listener = tutorialListener;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach shows the bar full at 1.0 and resets both button labels from string
        // resources.
        showProgress(1.0f);
        NmDialogTutorialCompleteLayoutBinding retryBinding = this.binding;
        NmDialogTutorialCompleteLayoutBinding doneBinding = null;
        if (retryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            retryBinding = null;
        }
        retryBinding.retryButton.setText(getResources().getString(R.string.tutorial_retry));
        NmDialogTutorialCompleteLayoutBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        } else {
            doneBinding = currentBinding;
        }
        doneBinding.doneButton.setText(getResources().getString(R.string.tutorial_done));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Sets progress and message, starts the animation, and hides the skip and footer views (GONE).
     * It returns this so calls can chain, and it must run after setupContent.
     */
    public final TutorialCompleteDialog showProgress(float progress) {
        this.ready = true;
        NmDialogTutorialCompleteLayoutBinding progressBinding = this.binding;
        NmDialogTutorialCompleteLayoutBinding footerBinding = null;
        if (progressBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            progressBinding = null;
        }
        // progress is passed through without range checks; onAttachedToWindow always uses 1.0.
        progressBinding.progressBar.setProgress(progress);
        NmDialogTutorialCompleteLayoutBinding messageBinding = this.binding;
        if (messageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            messageBinding = null;
        }
        messageBinding.messageText.setText(getResources().getString(R.string.tutorial_complete_message));
        NmDialogTutorialCompleteLayoutBinding animationBinding = this.binding;
        if (animationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            animationBinding = null;
        }
        animationBinding.animationView.play();
        NmDialogTutorialCompleteLayoutBinding skipBinding = this.binding;
        if (skipBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            skipBinding = null;
        }
        skipBinding.skipView.setVisibility(8);
        NmDialogTutorialCompleteLayoutBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        } else {
            footerBinding = currentBinding;
        }
        footerBinding.footerView.setVisibility(8);
        return this;
    }
}
