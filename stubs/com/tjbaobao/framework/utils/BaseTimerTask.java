// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.utils;

import java.util.Timer;
import java.util.TimerTask;

/** A repeating task: startTimer runs run() after delay, then every period, until stopTimer. */
public abstract class BaseTimerTask implements Runnable {
    private Timer timer;

    public synchronized void startTimer(long delay, long period) {
        stopTimer();
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                BaseTimerTask.this.run();
            }
        }, delay, period);
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
