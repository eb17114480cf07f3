/*
 * Test helpers shared by the Number Match tests. Each test calls resetStatics first and open next,
 * then acceptConsent on a first start, and uses idle or settle after each action so posted work
 * reaches the UI before anything is asserted. dialog finds the app's own in-layout dialogs, which
 * are child views of dialogLayout and not android Dialogs. rankingServer wraps the ranking server
 * in a JUnit rule that starts it before a test class and stops it after.
 */
package com.app.brain.num.match;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Stack;

import cn.weltalia.app.no.war.NoWarRobot;
import com.app.brain.num.match.dialog.AppDialog;

import ranking.RankingServer;

/** Drives Number Match as a player does. Statics outlive a test in Robolectric, so they start over here. */
public final class NmRobot {
    /** The port of the ranking stand-in, as app_config.json's rankingServer names it. */
    public static final int RANKING_PORT = 8010;

    private NmRobot() {
    }

    /**
     * Also empties AppDialog's private static dialogStack, so a new activity starts without
     * dialogs left from the last test.
     */
    public static void resetStatics() throws Exception {
        NoWarRobot.resetStatics();
        Field stack = AppDialog.class.getDeclaredField("dialogStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for work on other threads (the ranking requests) to come back to the main thread. */
    public static void settle() throws InterruptedException {
        // Each round sleeps 50 ms of real time so background threads can finish, then lets 200 ms
        // of looper time run what they posted: about 0.5 s of wall clock and 2 s of looper time in
        // all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle(200);
        }
    }

    public static NumberMatchActivity open() {
        // setup() takes the activity through create, start and resume, and the idle lets its first
        // posted work run.
        NumberMatchActivity activity = Robolectric.buildActivity(NumberMatchActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** The AppDialog of this class now on screen, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends AppDialog> T dialog(NumberMatchActivity activity, Class<T> type) {
        ViewGroup host = activity.findViewById(R.id.dialogLayout);
        // Walks from the last child down, so the most recently added dialog of that class is
        // returned when several are open.
        for (int i = host.getChildCount() - 1; i >= 0; i--) {
            View child = host.getChildAt(i);
            if (type.isInstance(child)) {
                return (T) child;
            }
        }
        return null;
    }

    /** The ranking stand-in, running for a test class. */
    public static ExternalResource rankingServer() {
        return new ExternalResource() {
            private RankingServer server;

            @Override
            protected void before() throws Throwable {
                // Uses the fixed port, so only one server can be running at a time; a second start
                // on the same port while one runs would clash.
                server = RankingServer.start(RANKING_PORT);
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Accepts the privacy dialog of a first start, which also starts the ad layer. */
    public static void acceptConsent() {
        // Assumes the consent dialog is the latest android Dialog shown; if another dialog was
        // shown after it, this clicks the wrong one or fails.
        android.app.Dialog consent = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        consent.findViewById(com.app.common.R.id.btAccept).performClick();
        idle(1500);
    }
}
