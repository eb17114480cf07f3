/*
 * Gives the settings dialog's code typed access to its twelve child views, each looked up once
 * when the object is built. bind passes the inflated root to the private constructor, which fills
 * the fields through find in declaration order. The first id that cannot be found throws, so a
 * half-built binding is never returned. getRoot gives back the same view that was bound.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.CompoundButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;

/** The views of layout nm_dialog_setting_layout, found once by id. */
public final class NmDialogSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View card;

  @NonNull
  public final View overlay;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View shareButton;

  @NonNull
  public final View rateButton;

  @NonNull
  public final View privacyButton;

  @NonNull
  public final View contactButton;

  @NonNull
  public final View tutorialButton;

  @NonNull
  public final View termsButton;

  @NonNull
  public final CompoundButton firstSwitch;

  @NonNull
  public final CompoundButton secondSwitch;

  /**
   * Every field is final and set here, once. Later code reads these references and never searches
   * the view tree again.
   */
  private NmDialogSettingLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.card = find(rootView, R.id.card);
    this.overlay = find(rootView, R.id.overlay);
    this.cancelButton = find(rootView, R.id.cancelButton);
    this.closeButton = find(rootView, R.id.closeButton);
    this.shareButton = find(rootView, R.id.shareButton);
    this.rateButton = find(rootView, R.id.rateButton);
    this.privacyButton = find(rootView, R.id.privacyButton);
    this.contactButton = find(rootView, R.id.contactButton);
    this.tutorialButton = find(rootView, R.id.tutorialButton);
    this.termsButton = find(rootView, R.id.termsButton);
    // These two fields are typed CompoundButton. A view with either id that is not a
    // CompoundButton fails here with a ClassCastException when the result of find is stored.
    this.firstSwitch = find(rootView, R.id.firstSwitch);
    this.secondSwitch = find(rootView, R.id.secondSwitch);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogSettingLayoutBinding bind(@NonNull View rootView) {
    return new NmDialogSettingLayoutBinding(rootView);
  }

  /**
   * Searches the root's children for the id. When no child matches but the root itself carries
   * that id, the root is returned, so a layout whose top view is, say, overlay still binds. Any
   * other miss throws a NullPointerException naming the missing resource.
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
