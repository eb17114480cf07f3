/*
 * Resolves the eleven views of nm_dialog_ranking_layout, a RecyclerView, five TextViews and plain
 * Views, once in the constructor that bind calls.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;

/** The views of layout nm_dialog_ranking_layout, found once by id. */
public final class NmDialogRankingLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View bgView;

  @NonNull
  public final View ivClose;

  @NonNull
  public final View tvEmpty;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View contentLayout;

  /**
   * Eleven lookups run in field order. Any id the inflated layout lacks aborts construction, so
   * every field below is set when bind returns.
   */
  private NmDialogRankingLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.recyclerView = find(rootView, R.id.recyclerView);
    this.tvToday = find(rootView, R.id.tvToday);
    this.tvAll = find(rootView, R.id.tvAll);
    this.tvMonth = find(rootView, R.id.tvMonth);
    this.tvUserName = find(rootView, R.id.tvUserName);
    this.tvTitle = find(rootView, R.id.tvTitle);
    this.bgView = find(rootView, R.id.bgView);
    this.ivClose = find(rootView, R.id.ivClose);
    this.tvEmpty = find(rootView, R.id.tvEmpty);
    this.loadingView = find(rootView, R.id.loadingView);
    this.contentLayout = find(rootView, R.id.contentLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmDialogRankingLayoutBinding bind(@NonNull View rootView) {
    // Every call builds a new binding and repeats all eleven lookups; nothing is cached.
    return new NmDialogRankingLayoutBinding(rootView);
  }

  /**
   * T is inferred from the receiving field, for example RecyclerView for recyclerView, and the
   * unchecked cast defers any type mismatch to that assignment.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // The throw fires only when neither a descendant nor the root carries the id; the message ends
    // with the resource name from getResourceName.
    if (view == null && rootView.getId() != id) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return view == null ? (T) rootView : view;
  }
}
