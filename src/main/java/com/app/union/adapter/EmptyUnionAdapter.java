/*
 * A UnionAdapter that does nothing: onInit only logs, the lifecycle hooks are empty, and the
 * listener is dropped, so no login callbacks fire.
 */
package com.app.union.adapter;

import android.app.Activity;
import android.app.Application;

import com.app.union.core.UnionAdapter;
import com.app.union.core.UnionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import util.LogUtils;

/**
 * 空白渠道SDK适配器
 */
public final class EmptyUnionAdapter extends UnionAdapter {

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onInit(Application application) {
        LogUtils.log("Union", "empty union adapter");
    }

    /**
     * Returns false without invoking result, so the callback is never called.
     */
    @Override
    public boolean onCallExitDialog(Activity activity, Function1<? super Boolean, Unit> result) {
        return false;
    }

    @Override
    public void setUnionListener(UnionListener unionListener) {
    }
}
