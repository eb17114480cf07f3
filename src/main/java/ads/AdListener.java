/*
 * Callback contract for ad lifecycle events, generic over the ad data type. AdManager uses it with
 * AdInfo. The three failure callbacks also carry a nullable message.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdListener<T> {
    void onAdClick(@NonNull T data);

    void onAdClose(@NonNull T data, boolean done);

    void onAdError(@NonNull T data, @Nullable String msg);

    void onAdLoad(@NonNull T data);

    void onAdLoadFail(@NonNull T data, @Nullable String msg);

    void onAdLoadStart(@NonNull T data);

    void onAdRevenuePaid(@NonNull T data);

    void onAdReward(@NonNull T data);

    void onAdShow(@NonNull T data);

    void onAdShowFail(@NonNull T data, @Nullable String msg);
}
