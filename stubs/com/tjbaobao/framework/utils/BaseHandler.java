// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.utils;

import android.os.Handler;
import android.os.Looper;

/** A main-thread handler that hands its messages to the given callback. */
public class BaseHandler extends Handler {
    public BaseHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
