/*
 * Callback for ad events: implementers must handle a close, which reports whether a reward was
 * earned, while overriding the show notice is optional.
 */
package com.selvinor.adeasy.listener;

import com.selvinor.adeasy.base.info.ADInfo;

import org.jetbrains.annotations.NotNull;

public interface ADEasyAdCloseListener {

    /**
     * 广告关闭回调。
     */
    void onAdClose(@NotNull ADInfo adInfo, boolean rewarded);

    /**
     * 广告展示回调，默认不做处理。
     */
    default void onAdShow(@NotNull ADInfo adInfo) {
    }
}
