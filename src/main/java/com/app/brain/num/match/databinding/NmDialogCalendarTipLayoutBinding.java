/*
 * Exposes six views of nm_dialog_calendar_tip_layout, among them a ProgressView and a
 * CalendarPluginLayout, filled once by bind from an inflated root.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CalendarPluginLayout;
import com.app.brain.num.match.ui.ProgressView;

/** The views of layout nm_dialog_calendar_tip_layout, found once by id. */
public final class NmDialogCalendarTipLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressView gestureView;

  @NonNull
  public final View firstDot;

  @NonNull
  public final View secondDot;

  @NonNull
  public final View toggleButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CalendarPluginLayout secondPage;

  private NmDialogCalendarTipLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.gestureView = find(rootView, R.id.gestureView);
    this.firstDot = find(rootView, R.id.firstDot);
    this.secondDot = find(rootView, R.id.secondDot);
    this.toggleButton = find(rootView, R.id.toggleButton);
    this.titleText = find(rootView, R.id.titleText);
    this.secondPage = find(rootView, R.id.secondPage);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogCalendarTipLayoutBinding bind(@NonNull View rootView) {
    return new NmDialogCalendarTipLayoutBinding(rootView);
  }

  /**
   * getResourceName turns the numeric id into its full resource name for the exception text, and
   * it is reached only on a miss.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null && rootView.getId() != id) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // view is null here only when rootView itself carries the id.
    return view == null ? (T) rootView : view;
  }
}
