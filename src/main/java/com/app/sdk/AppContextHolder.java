/*
 * Wraps an Android Context in a final field as a ContextRegistry.Holder implementation.
 */
package com.app.sdk;

import android.content.Context;

import registry.ContextRegistry;

public final class AppContextHolder implements ContextRegistry.Holder {

    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }

}
