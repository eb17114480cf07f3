/*
 * Steers the app the way a player would, on Robolectric's paused main looper. resetStatics clears
 * state that would leak between tests, and openHome runs the launcher until MainActivity starts.
 * startLevel and drawBoard open and lay out the board, and tap sends a touch to one cell. Every
 * action is followed by idle, which advances simulated time so posted work and timers run. tap
 * relies on drawBoard having laid the board out, because cell positions come from its
 * canvasConfig.
 */
package cn.weltalia.app.no.war;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import adapter.EmptyAdapter;
import ads.AdManager;
import cn.weltalia.app.no.war.activity.LauncherActivity;
import cn.weltalia.app.no.war.canvas.GameViewNew;
import cn.weltalia.app.no.war.info.LevelConfigInfo;
import cn.weltalia.app.no.war.utils.LevelManager;

/** Drives the NoWar app the way a player does. Statics outlive a test in Robolectric, so they start over here. */
public final class NoWarRobot {
    private NoWarRobot() {
    }

    public static void resetStatics() throws Exception {
        // A new EmptyAdapter and a cleared inited flag return ads to the state before consent.
        AdManager.adapter = new EmptyAdapter();
        AdManager.inited.set(false);
        Field field = LevelManager.class.getDeclaredField("levelConfigInfo");
        field.setAccessible(true);
        // A new LevelConfigInfo puts level progress back to its defaults.
        field.set(null, new LevelConfigInfo());
        // the double-tap guard remembers the last click of an earlier test
        Field lastClick = com.tjbaobao.framework.utils.Tools.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Minus the interval makes the first click of a test count as already past the guard.
        lastClick.set(null, -com.tjbaobao.framework.utils.Tools.CLICK_INTERVAL);
        // preloads that an earlier test left unfinished would otherwise wait out a longer backoff
        Field attempts = manager.EventReporter.class.getDeclaredField("attempts");
        attempts.setAccessible(true);
        ((java.util.Map<?, ?>) attempts.get(null)).clear();
        Field remoteConfig = config.RemoteConfig.class.getDeclaredField("json");
        remoteConfig.setAccessible(true);
        // Clearing json drops values a test put into the remote config, such as winRewardReta.
        remoteConfig.set(null, null);
    }

    /** Runs posted work and timers for the given time on the main thread. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launcher to home: consent on the first run, then the puzzles load and MainActivity starts. */
    public static MainActivity openHome() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The consent dialog only appears on a first run, so a later launch skips the accept
        // click.
        if (consent != null && consent.isShowing()) {
            consent.findViewById(com.app.common.R.id.btAccept).performClick();
        }
        Intent next = null;
        // Each round sleeps 20 ms for real, then runs 200 ms of looper time, so 100 rounds cap the
        // wait at about 2 s real and 20 s simulated.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            idle(200);
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull("MainActivity was not started", next);
        // The launcher's intent is passed on, so MainActivity starts with the extras it was given.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Starts a level from home in the given mode and lays the board out. */
    public static GameViewNew startLevel(MainActivity main, int modeButton) {
        main.findViewById(modeButton).performClick();
        idle(1500);
        return drawBoard(main);
    }

    /** Draws the board once, which lays it out as a frame on screen would. */
    public static GameViewNew drawBoard(MainActivity main) {
        GameViewNew board = main.findViewById(R.id.p);
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, which a
        // board not yet laid out has.
        board.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, board.getWidth()), Math.max(1, board.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        idle(1500);
        return board;
    }

    /** Whether a dialog of this class is on screen. */
    public static boolean showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A press and release on one cell of the board. */
    public static void tap(GameViewNew board, int row, int col) {
        GameViewNew.CanvasConfig config = board.canvasConfig;
        // Aims at the cell centre: with getColX at 40 and a cell size of 60, x is 70.
        float x = config.getColX(col) + config.getCellSize() / 2;
        float y = config.getRowY(row) + config.getCellSize() / 2;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 10 ms apart make a tap rather than a drag.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }
}
