/*
 * Looks up the views of nm_activity_main once and exposes them as final fields. inflate builds the
 * layout, bind wraps an existing root, and the private constructor fills every field through find.
 * A failed lookup throws at once, so a returned binding never holds a null field.
 */
package com.app.brain.num.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.layout.CalendarLayout;
import com.app.brain.num.match.layout.GameLayout;
import com.app.brain.num.match.layout.IndexLayout;

/** The views of layout nm_activity_main, found once by id. */
public final class NmActivityMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IndexLayout indexLayout;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final GameLayout gameLayout;

  @NonNull
  public final View mainPanel;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final ImageView ivMainIndex;

  @NonNull
  public final ImageView ivMainCalendar;

  @NonNull
  public final View indexButton;

  @NonNull
  public final View calendarButton;

  @NonNull
  public final ViewGroup bannerLayout;

  /**
   * Lookups run in field order. The first id missing from the layout throws before later fields
   * are set, and no binding is returned.
   */
  private NmActivityMainBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.indexLayout = find(rootView, R.id.indexLayout);
    this.calendarLayout = find(rootView, R.id.calendarLayout);
    this.gameLayout = find(rootView, R.id.gameLayout);
    this.mainPanel = find(rootView, R.id.mainPanel);
    this.tvIndex = find(rootView, R.id.tvIndex);
    this.tvCalendar = find(rootView, R.id.tvCalendar);
    this.ivMainIndex = find(rootView, R.id.ivMainIndex);
    this.ivMainCalendar = find(rootView, R.id.ivMainCalendar);
    this.indexButton = find(rootView, R.id.indexButton);
    this.calendarButton = find(rootView, R.id.calendarButton);
    this.bannerLayout = find(rootView, R.id.bannerLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and attachToRoot false returns an unattached view whose root
    // layout_ attributes are not applied, so the caller places getRoot() itself.
    return bind(inflater.inflate(R.layout.nm_activity_main, null, false));
  }

  @NonNull
  public static NmActivityMainBinding bind(@NonNull View rootView) {
    return new NmActivityMainBinding(rootView);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, not rootView itself, so a root that
   * carries the id is returned as the match. Any other miss throws a NullPointerException naming
   * the id's resource.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null && rootView.getId() != id) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The cast is unchecked: T comes from the receiving field's type, so a view of another class
    // fails with ClassCastException in the constructor, not here.
    return view == null ? (T) rootView : view;
  }
}
