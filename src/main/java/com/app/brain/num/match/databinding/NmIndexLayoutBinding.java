/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout. The static
 * bind method looks up each required child by id and builds the holder, or throws an exception
 * naming the first id it could not find. The constructor only stores the references it is given,
 * and getRoot hands back the root view.
 */
package com.app.brain.num.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.brain.num.match.R;
import com.app.brain.num.match.ui.CalendarPluginLayout;

public final class NmIndexLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final CalendarPluginLayout calendarPlugin;

  /**
   * Always the same object as rootView, because bind casts the root once for both fields.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final LinearLayoutCompat rowFirst;

  @NonNull
  public final LinearLayoutCompat rowSecond;

  @NonNull
  public final TextView titleText;

  public NmIndexLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull CalendarPluginLayout calendarPlugin,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView iconFirst,
      @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird,
      @NonNull LinearLayoutCompat rowFirst, @NonNull LinearLayoutCompat rowSecond,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.calendarPlugin = calendarPlugin;
    this.contentLayout = contentLayout;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The argument must be a ConstraintLayout. If the first three lookups succeed but the root is
   * another type, the cast below throws ClassCastException.
   */
  @NonNull
  public static NmIndexLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress. After a break, the error message can then name the
    // exact view that was missing.
    int id;
    // Every null lookup breaks out of this labeled block to the error path below. Reaching the
    // return means all nine child views were found.
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.calendar_plugin;
      CalendarPluginLayout calendarPlugin = ViewBindings.findChildViewById(rootView, id);
      if (calendarPlugin == null) {
        break missingId;
      }

      // Not looked up by id but taken from the root itself, so no missing-view check applies to
      // it.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.icon_first;
      AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.icon_third;
      AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.row_first;
      LinearLayoutCompat rowFirst = ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.row_second;
      LinearLayoutCompat rowSecond = ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NmIndexLayoutBinding((ConstraintLayout) rootView, firstButton, secondButton,
          calendarPlugin, contentLayout, iconFirst, iconSecond, iconThird, rowFirst, rowSecond,
          titleText);
    }
    // Turns the numeric id into its full resource name in the form package:type/entry. For
    // example, a missing row_first ends up named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than returning a holder with null fields, so every field marked
    // NonNull really holds a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
