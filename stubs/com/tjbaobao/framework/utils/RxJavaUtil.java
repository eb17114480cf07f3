// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.utils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public final class RxJavaUtil {
    private RxJavaUtil() {
    }

    /** Runs the work on RxJava's IO scheduler; an error is logged. */
    public static void runOnIOThread(Runnable work) {
        Completable.fromRunnable(work).subscribeOn(Schedulers.io()).subscribe(() -> { }, LogUtil::exception);
    }
}
