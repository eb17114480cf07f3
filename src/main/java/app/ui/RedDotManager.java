/*
 * Tracks which tags the user has seen in a preference store: a tag counts as unread until
 * markAsRead stores a key for it, and only the key's presence matters.
 */
package app.ui;

import app.data.PrefStore;
import core.AppContext;
import kotlin.jvm.internal.Intrinsics;

public final class RedDotManager {
  public static final RedDotManager instance = new RedDotManager();

  public static final PrefStore redDotStore =
          PrefStore.open(AppContext.getContext(), "red_dot");

  private RedDotManager() {
  }

  public final boolean isUnread(String tag) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    return !redDotStore.contains(tag);
  }

  public final void markAsRead(String tag) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    redDotStore.putBoolean(tag, true);
  }
}
