/*
 * Binds the single tvCountdown view of nm_dialog_ad_herald_layout. There is no inflate, so bind
 * must be given a root already inflated from that layout.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;

/** The views of layout nm_dialog_ad_herald_layout, found once by id. */
public final class NmDialogAdHeraldLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCountdown;

  /**
   * A missing tvCountdown stops construction with the exception from find.
   */
  private NmDialogAdHeraldLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.tvCountdown = find(rootView, R.id.tvCountdown);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogAdHeraldLayoutBinding bind(@NonNull View rootView) {
    return new NmDialogAdHeraldLayoutBinding(rootView);
  }

  /**
   * Returns the child with the id, else the root when the root has that id, else throws a
   * NullPointerException naming the resource.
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
