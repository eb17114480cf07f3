/*
 * Failure callback receiving an optional message, which may be null.
 */
package ads;

import androidx.annotation.Nullable;

public interface FailCallback {
    void onFail(@Nullable String message);
}
