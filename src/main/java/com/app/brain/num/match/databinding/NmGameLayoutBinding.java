/*
 * Gives the game screen's code typed access to its views, found once when bind builds the object.
 * Several fields carry custom types so callers reach those types' own methods without casting.
 * btRanking can show a red dot through setShowDot, and hintView restarts its fading reminder
 * through resetHint. The constructor resolves every id through find, and any id the layout lacks
 * makes bind fail at once.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.brain.num.match.R;
import com.app.brain.num.match.canvas.GameView;
import com.app.brain.num.match.canvas.ScoreAnimView;
import com.app.brain.num.match.ui.HintView;
import com.app.brain.num.match.ui.RedDotButton;
import com.app.brain.num.match.ui.TargetScoreTipView;

/** The views of layout nm_game_layout, found once by id. */
public final class NmGameLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btAddNumber;

  @NonNull
  public final TextView btTip;

  @NonNull
  public final View btHome;

  @NonNull
  public final View btRetry;

  @NonNull
  public final View btReset;

  /**
   * RedDotButton draws its dot only after setShowDot(true), so by default the ranking button shows
   * none.
   */
  @NonNull
  public final RedDotButton btRanking;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final TextView tvTargetTitle;

  @NonNull
  public final TextView tvTargetValue;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelIntro;

  @NonNull
  public final View layoutTarget;

  @NonNull
  public final View layoutOverlay;

  @NonNull
  public final View ivGameBg;

  @NonNull
  public final ImageView ivGameHand;

  /**
   * HintView.resetHint cancels any running fade, shows the hint fully, then fades it out after 3
   * s. Call it whenever the hint should reappear.
   */
  @NonNull
  public final HintView hintView;

  @NonNull
  public final ScoreAnimView effectView;

  @NonNull
  public final TargetScoreTipView scoreTipView;

  /**
   * Lookups run in declaration order. Binding a root inflated from a different layout throws on
   * the first id that layout lacks.
   */
  private NmGameLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.btAddNumber = find(rootView, R.id.btAddNumber);
    this.btTip = find(rootView, R.id.btTip);
    this.btHome = find(rootView, R.id.btHome);
    this.btRetry = find(rootView, R.id.btRetry);
    this.btReset = find(rootView, R.id.btReset);
    this.btRanking = find(rootView, R.id.btRanking);
    this.gameView = find(rootView, R.id.gameView);
    this.tvTargetTitle = find(rootView, R.id.tvTargetTitle);
    this.tvTargetValue = find(rootView, R.id.tvTargetValue);
    this.tvScore = find(rootView, R.id.tvScore);
    this.tvLevel = find(rootView, R.id.tvLevel);
    this.tvLevelIntro = find(rootView, R.id.tvLevelIntro);
    this.layoutTarget = find(rootView, R.id.layoutTarget);
    this.layoutOverlay = find(rootView, R.id.layoutOverlay);
    this.ivGameBg = find(rootView, R.id.ivGameBg);
    this.ivGameHand = find(rootView, R.id.ivGameHand);
    this.hintView = find(rootView, R.id.hintView);
    this.effectView = find(rootView, R.id.effectView);
    this.scoreTipView = find(rootView, R.id.scoreTipView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NmGameLayoutBinding bind(@NonNull View rootView) {
    return new NmGameLayoutBinding(rootView);
  }

  /**
   * A child match wins, a root with the id stands in for itself, and any other miss throws naming
   * the resource. The cast is unchecked, so a view of the wrong type only surfaces when the result
   * is stored in its typed field.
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
