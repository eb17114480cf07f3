/*
 * JVM tests of Number Match's board rules, run on a GameView built straight from the application
 * context, with no activity. Paper is initialised before the board is built and
 * loadConfig("main_thread") gives it a config. deal then replaces its digits, and each rule is
 * checked through canMatch, canAddNumber and onCellTapped. The listener turns each callback into a
 * string in events, so a test asserts what the board reported with contains. JUnit builds a new
 * instance per test, so events starts empty each time.
 */
package com.app.brain.num.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.app.brain.num.match.canvas.GameView;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class GameViewRulesTest {
    private GameView board;
    /**
     * Select and match sounds are not recorded, so only results, errors and scores show up here.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Paper.init(context);
        board = new GameView(context);
        board.loadConfig("main_thread");
        board.setOnGameViewListener(new GameView.GameViewListener() {
            public void onLevelCleared(int level) { events.add("cleared " + level); }
            public void onComboSound() { events.add("combo"); }
            public void onTipRequested() { events.add("tip"); }
            public void onSelectSound() { }
            public void onScoreUpdated(int points, float x, float y) { events.add("score " + points); }
            public void onMatchSound() { }
            public void onError() { events.add("error"); }
            public void onLevelFailed() { events.add("failed"); }
        });
    }

    /** Rows of nine: the board's digits, 0 for a cleared cell. */
    private void deal(Integer... digits) {
        // Replaces the whole digit list in the config; the add count and score set by loadConfig
        // stay as they were.
        board.getConfig().setNumbers(new ArrayList<>(Arrays.asList(digits)));
    }

    @Test
    public void pairsClearWhenEqualOrSummingToTen() {
        deal(4, 6, 5, 5, 2, 3, 8, 8, 1,
             9, 9, 9, 9, 9, 9, 9, 9, 9);
        // 4 + 6 makes ten, and 5 and 5 are equal; 2 and 3 are neither, so that pair is refused.
        assertTrue(board.canMatch(0, 1));
        assertTrue(board.canMatch(2, 3));
        assertFalse(board.canMatch(4, 5));
        // Two taps make a pick: 8 and 8 at cells 6 and 7 are equal, so both become 0 and the board
        // reports 10 points.
        board.onCellTapped(6);
        board.onCellTapped(7);
        assertEquals(0, (int) board.getConfig().getNumbers().get(6));
        assertTrue(events.contains("score 10"));
        // Tapping a pair that cannot match reports error instead of clearing.
        board.onCellTapped(4);
        board.onCellTapped(5);
        assertTrue(events.contains("error"));
    }

    @Test
    public void pathsMustBeClearInRowsColumnsDiagonalsAndAcrossRowEnds() {
        deal(5, 3, 5);
        assertFalse(board.canMatch(0, 2));         // a digit stands between them
        deal(5, 0, 5);
        assertTrue(board.canMatch(0, 2));          // only cleared cells between
        deal(5, 1, 1, 1, 1, 1, 1, 1, 1,
             5, 2, 1, 1, 1, 1, 1, 5, 1,
             5);
        // Cell 9 sits right under cell 0.
        assertTrue(board.canMatch(0, 9));          // column neighbours
        assertFalse(board.canMatch(0, 18));        // column, blocked by the 5 at 9
        deal(5, 1, 1, 1, 1, 1, 1, 1, 5,
             1, 5, 1, 1, 1, 1, 1, 5, 1);
        assertTrue(board.canMatch(0, 10));         // diagonal
        // Cell 8 is row 0, column 8 and cell 16 is row 1, column 7, one step down and to the left.
        assertTrue(board.canMatch(8, 16));         // the other diagonal
        deal(2, 1, 1, 1, 1, 1, 1, 1, 5,
             5, 1, 1, 1, 1, 1, 1, 1, 1);
        // Cells 8 and 9 are the last of one row and the first of the next, which count as
        // neighbours.
        assertTrue(board.canMatch(8, 9));          // a row's end runs on to the next row's start
    }

    @Test
    public void addingNumbersAppendsTheRemainingDigitsUntilNoneAreLeft() {
        // canAddNumber is not only a check: when the add count is above 0 it appends the digits
        // still on the board, skipping the cleared 0, and lowers the count.
        deal(1, 0, 2, 3);
        board.getConfig().setAddNumber(1);
        assertTrue(board.canAddNumber());
        assertEquals(Arrays.asList(1, 0, 2, 3, 1, 2, 3), board.getConfig().getNumbers());
        assertEquals(0, board.getConfig().getAddNumber());
        assertFalse(board.canAddNumber());
    }

    @Test
    public void noPairAndNoAddLeftFailsTheGameWhileClearingEverythingClearsTheLevel() {
        // Clearing 1 and 9 leaves 0, 0, 1, 2, where 1 and 2 neither match nor sum to ten and no
        // add is left, so the game fails.
        deal(1, 9, 1, 2);
        board.getConfig().setAddNumber(0);
        board.onCellTapped(0);
        board.onCellTapped(1);
        assertTrue(events.contains("failed"));

        // Reloads the config, so the second half starts from a fresh game rather than the failed
        // one.
        board.loadConfig("main_thread");
        // Clearing the last pair empties the board, which clears the level and deals
        // GameView.START_DIGITS new digits.
        deal(2, 8);
        board.onCellTapped(0);
        board.onCellTapped(1);
        assertTrue(events.contains("cleared 2"));
        assertEquals(GameView.START_DIGITS, board.getConfig().getNumbers().size());
    }
}
