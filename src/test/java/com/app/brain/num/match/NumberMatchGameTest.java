/*
 * Play tests of Number Match run through the real NumberMatchActivity, with the ranking server up
 * for the whole class. setUp gives each test new statics, a new activity and an accepted consent.
 * Most tests then open the main game with startMainGame and replace its digits with deal. Moves go
 * either as real touch events through touch or straight to onCellTapped. Results are read back
 * from the activity's text views, its dialogs and the Paper store.
 */
package com.app.brain.num.match;

import static com.app.brain.num.match.NmRobot.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.AppSettings;
import com.app.brain.num.match.canvas.GameView;
import com.app.brain.num.match.dialog.CalendarCompleteDialog;
import com.app.brain.num.match.dialog.IndexCompleteDialog;
import com.app.brain.num.match.dialog.TutorialCompleteDialog;
import com.app.brain.num.match.dialog.TutorialDialog;
import com.app.brain.num.match.utils.CalendarInfo;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class NumberMatchGameTest {
    /**
     * A class rule, so the server starts once before all tests and stops after the last.
     */
    @ClassRule
    public static final ExternalResource rankingServer = NmRobot.rankingServer();

    private NumberMatchActivity activity;

    @Before
    public void setUp() throws Exception {
        NmRobot.resetStatics();
        activity = NmRobot.open();
        NmRobot.acceptConsent();
    }

    private GameView startMainGame() {
        activity.findViewById(R.id.first_button).performClick();
        idle(1500);
        // After the click and 1500 ms of looper time, the game page and its board are expected to
        // be laid out.
        return activity.findViewById(R.id.gameView);
    }

    private static void deal(GameView board, int addNumber, Integer... digits) {
        // Sets the digits and the number of adds left together, so each test fixes both before it
        // plays.
        board.getConfig().setNumbers(new ArrayList<>(Arrays.asList(digits)));
        board.getConfig().setAddNumber(addNumber);
    }

    /** A touch on a cell of the board. */
    private static void touch(GameView board, int index) {
        // Cell size is the smaller of width / 9 and height / rows, with rows rounded up by (n + 8)
        // / 9; with 9 digits on a 900 by 1200 board that is min(100, 1200) = 100.
        float size = Math.min(board.getWidth() / 9f, board.getHeight() / (float) ((board.getConfig().getNumbers().size() + 8) / 9));
        // Aims at the centre of the cell: index 1 with size 100 gives x = 150, y = 50.
        float x = (index % 9 + 0.5f) * size;
        float y = (index / 9 + 0.5f) * size;
        long now = SystemClock.uptimeMillis();
        // Sends the down and the up at the same time and place, which the board takes as a tap.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void matchByTouchScoresAndTheBoardSurvivesARestart() {
        GameView board = startMainGame();
        deal(board, 5, 4, 6, 7, 2, 2, 1, 5, 3, 8);
        // 4 and 6 make ten, so two touches score 10.
        touch(board, 0);
        touch(board, 1);
        assertEquals("10", text(R.id.tvScore));
        // Back leaves the game, and the activity is then opened again without a reset, so only the
        // saved state can bring the board back.
        activity.onBackPressed();
        idle(1500);

        activity = NmRobot.open();
        board = startMainGame();
        // The two matched cells come back as 0 and keep their places; the board is not packed
        // together.
        assertEquals(Arrays.asList(0, 0, 7, 2, 2, 1, 5, 3, 8), board.getConfig().getNumbers());
        assertEquals("10", text(R.id.tvScore));
    }

    @Test
    public void addNumbersAppendsDigitsAndCountsDown() {
        GameView board = startMainGame();
        deal(board, 2, 4, 7, 2);
        // One add appends the three digits on the board and lowers the count shown on the button
        // from 2 to 1.
        activity.findViewById(R.id.btAddNumber).performClick();
        assertEquals("1", text(R.id.btAddNumber));
        assertEquals(Arrays.asList(4, 7, 2, 4, 7, 2), board.getConfig().getNumbers());
    }

    @Test
    public void tipsAreSpentThenRefilledByVideo() throws Exception {
        GameView board = startMainGame();
        // 2 and 8 sum to ten, so the board has a pair to show as a tip.
        deal(board, 2, 4, 7, 2, 8);
        activity.findViewById(R.id.btTip).performClick();
        // One tip is spent, so the button falls from 3 to 2.
        assertEquals("2", text(R.id.btTip));
        // With no tips left, reopening the game makes the button read AD.
        AppSettings.setTipCount(0);
        board = startMainGame();
        assertEquals("AD", text(R.id.btTip));
        idle(1000);
        Thread.sleep(600); // taps on the tip button closer than this (wall clock) are ignored
        activity.findViewById(R.id.btTip).performClick();
        idle(1000);
        // Watching a video refills the tips to 3.
        assertEquals("3", text(R.id.btTip));
    }

    @Test
    public void clearingTheBoardClearsTheLevel() {
        GameView board = startMainGame();
        // 3 and 7 sum to ten and are the only digits, so one match empties the board.
        deal(board, 5, 3, 7);
        board.onCellTapped(0);
        board.onCellTapped(1);
        assertEquals("2", text(R.id.tvLevel));
        assertEquals(GameView.START_DIGITS, board.getConfig().getNumbers().size());
    }

    @Test
    public void mainGameOverShowsTheResultAndConfirmGoesHomeWithoutTheArchive() {
        GameView board = startMainGame();
        // With no adds left, clearing 1 and 9 leaves 1 and 2, which cannot be matched, so the game
        // ends.
        deal(board, 0, 1, 9, 1, 2);
        board.onCellTapped(0);
        board.onCellTapped(1);
        idle(5000);
        IndexCompleteDialog result = NmRobot.dialog(activity, IndexCompleteDialog.class);
        assertNotNull(result);
        result.findViewById(R.id.btCompleteConfirm).performClick();
        idle(5000);
        // Confirming removes the saved main game, so the next start does not resume the lost
        // board.
        assertFalse(Paper.book("game_config").contains("main_thread"));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.indexLayout).getVisibility());
    }

    @Test
    public void calendarGameShowsItsTargetAndEndsInTheCompleteDialog() {
        // The calendar game is named after today's date key, which is read before the game opens.
        String today = CalendarInfo.INSTANCE.getInfo().getDateKey();
        activity.findViewById(R.id.calendar_plugin).performClick();
        idle(1500);
        GameView board = activity.findViewById(R.id.gameView);
        assertEquals(today, board.getConfig().getName());
        assertEquals(activity.getString(R.string.nm_game_target_score), text(R.id.tvTargetTitle));
        deal(board, 0, 1, 9, 1, 2);
        board.onCellTapped(0);
        board.onCellTapped(1);
        idle(5000);
        assertNotNull(NmRobot.dialog(activity, CalendarCompleteDialog.class));
    }

    @Test
    public void calendarDayEndedAboveItsTargetIsCountedComplete() {
        activity.findViewById(R.id.calendar_plugin).performClick();
        idle(1500);
        GameView board = activity.findViewById(R.id.gameView);
        // The match below adds 10 points, so a score of target minus 5 ends 5 above the target
        // when the game is lost.
        board.getConfig().setScore(board.getConfig().getTargetScore() - 5);
        deal(board, 0, 1, 9, 1, 2);
        board.onCellTapped(0);
        board.onCellTapped(1);
        idle(5000);
        NmRobot.dialog(activity, CalendarCompleteDialog.class).findViewById(R.id.btConfirm).performClick();
        idle(5000);
        // The calendar tab then counts that day as done, so the progress starts with 1/.
        activity.findViewById(R.id.calendarButton).performClick();
        assertTrue(text(R.id.tvCalendarProgress).startsWith("1/"));
    }

    @Test
    public void onASecondStartGameAdsReachTheTracker() throws Exception {
        NmRobot.resetStatics(); // a new process: the ad layer starts over, consent is kept
        activity = NmRobot.open();
        // Events tracked during start-up are cleared, so only the game's ad event can make the
        // assertion pass.
        sdk.UmengSdk.events.clear();
        startMainGame();
        // The ad event comes from background work, so settle gives it time to reach the main
        // thread.
        NmRobot.settle();
        assertTrue(sdk.UmengSdk.events.contains("nm_ad"));
    }

    @Test
    public void tutorialPairClearsThenDoneEndsTheTutorial() {
        // The activity only shows the tutorial once it gets window focus.
        activity.onWindowFocusChanged(true);
        TutorialDialog tutorial = NmRobot.dialog(activity, TutorialDialog.class);
        // Tapping both tutorial cells clears the shown pair and opens the done dialog.
        tutorial.findViewById(R.id.tvTutorialFirst).performClick();
        tutorial.findViewById(R.id.tvTutorialSecond).performClick();
        TutorialCompleteDialog done = NmRobot.dialog(activity, TutorialCompleteDialog.class);
        done.findViewById(R.id.doneButton).performClick();
        assertFalse(AppSettings.shouldShowTutorial());
    }
}
