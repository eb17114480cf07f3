/*
 * Binds the tip-gift dialog's views from an inflated root, so its code uses typed fields instead
 * of id lookups. Each view is found once in the constructor through find. bind is the only entry
 * point, and getRoot returns the view it was given.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;

/** The views of layout nm_dialog_tip_gift_layout, found once by id. */
public final class NmDialogTipGiftLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final View card;

  @NonNull
  public final View watchAdButton;

  @NonNull
  public final View closeButton;

  private NmDialogTipGiftLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.overlay = find(rootView, R.id.overlay);
    this.card = find(rootView, R.id.card);
    this.watchAdButton = find(rootView, R.id.watchAdButton);
    this.closeButton = find(rootView, R.id.closeButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogTipGiftLayoutBinding bind(@NonNull View rootView) {
    return new NmDialogTipGiftLayoutBinding(rootView);
  }

  /**
   * Returns the matching child, or the root itself when the root has that id. Otherwise it throws
   * with the resource name, so a layout without watchAdButton fails at bind time, not on the first
   * tap.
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
