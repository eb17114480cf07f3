/*
 * Static notify methods, one per AdListener callback. Each takes a raw AdListener, an untyped ad
 * object, and that callback's extra flag or nullable message. AdManager's anonymous raw listeners
 * and DefaultAdListener call them, passing themselves as the listener argument.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type parameter T is not used by any of the static methods. They take raw types so callers
 * with any listener typing compile.
 */
public final class AdListenerHelper<T> {
    public static void notifyClick(AdListener listener, @NonNull Object ad) {
    }

    public static void notifyClose(AdListener listener, @NonNull Object ad, boolean done) {
    }

    public static void notifyError(AdListener listener, @NonNull Object ad, @Nullable String errorMessage) {
    }

    public static void notifyLoad(AdListener listener, @NonNull Object ad) {
    }

    public static void notifyLoadFail(AdListener listener, @NonNull Object ad, @Nullable String errorMessage) {
    }

    public static void notifyLoadStart(AdListener listener, @NonNull Object ad) {
    }

    public static void notifyRevenuePaid(AdListener listener, @NonNull Object ad) {
    }

    public static void notifyReward(AdListener listener, @NonNull Object ad) {
    }

    public static void notifyShow(AdListener listener, @NonNull Object ad) {
    }

    public static void notifyShowFail(AdListener listener, @NonNull Object ad, @Nullable String errorMessage) {
    }
}
