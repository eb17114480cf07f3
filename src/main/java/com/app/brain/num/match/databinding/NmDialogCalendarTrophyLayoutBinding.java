/*
 * Wraps nm_dialog_calendar_trophy_layout: seven views, including a CelebrateView and a
 * TrophyImageView, each found under the given root when bind is called.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CelebrateView;
import com.app.brain.num.match.ui.TrophyImageView;

/** The views of layout nm_dialog_calendar_trophy_layout, found once by id. */
public final class NmDialogCalendarTrophyLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final View ivGift;

  @NonNull
  public final View ivGiftReceived;

  @NonNull
  public final View extraView;

  @NonNull
  public final View extraLabel;

  @NonNull
  public final CelebrateView animationView;

  @NonNull
  public final TrophyImageView trophyView;

  /**
   * Assignments run top to bottom. If the view found for trophyView is not a TrophyImageView, the
   * implicit cast throws ClassCastException after the earlier fields are set, and the half-built
   * object is never returned.
   */
  private NmDialogCalendarTrophyLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.btConfirm = find(rootView, R.id.btConfirm);
    this.ivGift = find(rootView, R.id.ivGift);
    this.ivGiftReceived = find(rootView, R.id.ivGiftReceived);
    this.extraView = find(rootView, R.id.extraView);
    this.extraLabel = find(rootView, R.id.extraLabel);
    this.animationView = find(rootView, R.id.animationView);
    this.trophyView = find(rootView, R.id.trophyView);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root passed to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarTrophyLayoutBinding bind(@NonNull View rootView) {
    return new NmDialogCalendarTrophyLayoutBinding(rootView);
  }

  /**
   * A miss is tolerated only when rootView itself has the id, because findChildViewById looks at
   * descendants alone.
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
