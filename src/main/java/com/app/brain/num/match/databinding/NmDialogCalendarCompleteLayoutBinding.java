/*
 * Holds the nine views of nm_dialog_calendar_complete_layout, resolved once in the constructor.
 * Callers get an instance only through bind on an already inflated root.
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

/** The views of layout nm_dialog_calendar_complete_layout, found once by id. */
public final class NmDialogCalendarCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final View btClose;

  @NonNull
  public final View ivGift;

  @NonNull
  public final View ivGiftReceived;

  @NonNull
  public final View extraView;

  @NonNull
  public final View extraLabel;

  /**
   * animationView and progressView use the app's own view classes. The layout must declare those
   * classes or subclasses, or the implicit cast at assignment throws.
   */
  @NonNull
  public final CelebrateView animationView;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvProgress;

  /**
   * The nine lookups run once here and the fields are final. Binding the same root again yields a
   * new object that points at the same views.
   */
  private NmDialogCalendarCompleteLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.btConfirm = find(rootView, R.id.btConfirm);
    this.btClose = find(rootView, R.id.btClose);
    this.ivGift = find(rootView, R.id.ivGift);
    this.ivGiftReceived = find(rootView, R.id.ivGiftReceived);
    this.extraView = find(rootView, R.id.extraView);
    this.extraLabel = find(rootView, R.id.extraLabel);
    this.animationView = find(rootView, R.id.animationView);
    this.progressView = find(rootView, R.id.progressView);
    this.tvProgress = find(rootView, R.id.tvProgress);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarCompleteLayoutBinding bind(@NonNull View rootView) {
    return new NmDialogCalendarCompleteLayoutBinding(rootView);
  }

  /**
   * Returns the child with this id, falls back to rootView when the root's own id matches, and
   * otherwise throws a NullPointerException naming the id's resource.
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
