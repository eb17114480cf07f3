/*
 * Base class for channel SDK adapters. Subclasses must supply the init, activity-creation,
 * exit-dialog and listener hooks, while pause, resume and onJumpLeisureSubject default to doing
 * nothing.
 */
package com.app.union.core;

import android.app.Activity;
import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class UnionAdapter {
    /**
     * Defaults to true. The accessors are final, so subclasses cannot change how the flag is
     * stored.
     */
    private boolean isAutoLogin = true;

    public final boolean isAutoLogin() {
        return this.isAutoLogin;
    }

    public abstract boolean onCallExitDialog(Activity activity, Function1<? super Boolean, Unit> result);

    public abstract void onCreate(Activity activity);

    public abstract void onInit(Application application);

    public void onJumpLeisureSubject(Activity activity) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public final void setAutoLogin(boolean autoLogin) {
        this.isAutoLogin = autoLogin;
    }

    public abstract void setUnionListener(UnionListener unionListener);
}
