/*
 * Binds the tutorial-complete dialog's views from an inflated root so its code can use them as
 * typed fields. Besides plain views and text views, it holds the custom ProgressView and
 * CelebrateView, so callers can drive them directly. setProgress fills the bar, clamped to 0..1,
 * and play runs the one-shot confetti burst. All lookups happen in the constructor through find,
 * and bind is the only way to build the object.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CelebrateView;
import com.app.brain.num.match.ui.ProgressView;

/** The views of layout nm_dialog_tutorial_complete_layout, found once by id. */
public final class NmDialogTutorialCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressView progressBar;

  @NonNull
  public final CelebrateView animationView;

  @NonNull
  public final View skipView;

  @NonNull
  public final View footerView;

  /**
   * Fields are filled top to bottom. A missing id stops construction at that field with an
   * exception, so no partly bound object escapes.
   */
  private NmDialogTutorialCompleteLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.doneButton = find(rootView, R.id.doneButton);
    this.retryButton = find(rootView, R.id.retryButton);
    this.messageText = find(rootView, R.id.messageText);
    this.progressBar = find(rootView, R.id.progressBar);
    this.animationView = find(rootView, R.id.animationView);
    this.skipView = find(rootView, R.id.skipView);
    this.footerView = find(rootView, R.id.footerView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogTutorialCompleteLayoutBinding bind(@NonNull View rootView) {
    return new NmDialogTutorialCompleteLayoutBinding(rootView);
  }

  /**
   * A miss is tolerated only when the root itself has the id. In that case the root is cast to the
   * field's type.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null && rootView.getId() != id) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return view == null ? (T) rootView : view;
  }
}
