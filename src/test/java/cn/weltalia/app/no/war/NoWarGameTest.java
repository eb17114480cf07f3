/*
 * End-to-end Robolectric tests of play. Each starts from a fresh home screen and opens a level
 * through NoWarRobot. It then taps cells, presses buttons and advances the main looper before
 * checking level progress, coins, hp, skill counts, dialogs and ads. Answers come from the puzzle
 * table via Gson or from a fixed grid. Wins are reached either by painting every answer cell or by
 * the help dialog's video skip. Anything that changes the board is followed by idle or drawBoard,
 * so the next tap hits laid-out cells.
 */
package cn.weltalia.app.no.war;

import static cn.weltalia.app.no.war.NoWarRobot.idle;
import static cn.weltalia.app.no.war.NoWarRobot.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.AdListener;
import ads.AdManager;
import app.dialog.WinRewardDialog;
import cn.weltalia.app.no.war.canvas.GameViewNew;
import cn.weltalia.app.no.war.database.TbImageDAO;
import cn.weltalia.app.no.war.info.LevelConfigInfo;
import cn.weltalia.app.no.war.utils.AppConfigUtil;
import cn.weltalia.app.no.war.utils.LevelManager;
import com.app.ad.info.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class NoWarGameTest {
    /** Level "001" as it ships in local.config. */
    private static final int[][] LEVEL_001 = {
            {1, 1, 0, 1, 1}, {1, 1, 1, 0, 1}, {1, 1, 1, 1, 1}, {1, 0, 1, 0, 1}, {0, 1, 1, 1, 0}};

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Levels, ads and remote config left by an earlier test are cleared before the launcher
        // runs again.
        NoWarRobot.resetStatics();
        main = NoWarRobot.openHome();
    }

    @Test
    public void classicLevelWonByTouchShowsRewardAndAdvances() {
        GameViewNew board = NoWarRobot.startLevel(main, R.id.btModeClassic);
        // The tutorial is closed before painting so the taps reach the board.
        main.findViewById(R.id.btTutorialsSkip).performClick();
        paintAll(board, LEVEL_001);
        // A long idle lets every step posted after the last painted cell run until the reward
        // dialog is up.
        idle(20000);
        assertTrue(NoWarRobot.showing(WinRewardDialog.class));
        assertTrue(TbImageDAO.INSTANCE.getListByName("001").isFinish());
        assertEquals("002", LevelManager.getCurrentLevelName());

        // the talents hint opened the level-clear dialog on top once; next level from the reward dialog
        shown(dialog.LevelClearDialog.class).dismiss();
        shown(WinRewardDialog.class).findViewById(R.id.x).performClick();
        idle(3000);
        assertFalse(NoWarRobot.showing(WinRewardDialog.class));
        // The header must read format f with the base type name and the number 2, which shows the
        // board moved on to level 002.
        assertEquals(main.getString(R.string.f, main.getString(R.string.level_type_base), 2),
                ((android.widget.TextView) main.findViewById(R.id.X0)).getText().toString());
    }

    @Test
    public void nextAfterEachWinGoesThroughTheTypeEndIntoTheNextType() {
        // Three addLevel calls move the current level from 001 to 004 before the board opens.
        for (int i = 0; i < 3; i++) {
            LevelManager.addLevel();
        }
        NoWarRobot.startLevel(main, R.id.btModeClear);
        assertEquals("004", LevelManager.getCurrentLevelName());
        // Type 0 ends at 005, so the next after winning it leads to 101, the first level of type
        // 1.
        skipThenNext();
        assertEquals("005", LevelManager.getCurrentLevelName());
        skipThenNext();
        assertEquals("101", LevelManager.getCurrentLevelName());
    }

    @Test
    public void eachNextAfterAWinShowsAnInterstitial() {
        List<String> shown = new ArrayList<>();
        // A proxy listener records the type of every shown ad; Object methods go to the list so
        // the manager can keep the listener.
        AdManager.addListener((AdListener<AdInfo>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(shown, args);
                    }
                    if (method.getName().equals("onAdShow")) {
                        shown.add(((AdInfo) args[0]).getType());
                    }
                    return null;
                }));
        LevelManager.addLevel();
        NoWarRobot.startLevel(main, R.id.btModeClear);
        // Counting before and after each next press allows other ad types in between, but demands
        // exactly one more interstitial_video per win. drawBoard then lays out the new level for
        // the next skip.
        for (int win = 0; win < 2; win++) {
            skipByVideo();
            int before = Collections.frequency(shown, "interstitial_video");
            shown(WinRewardDialog.class).findViewById(R.id.x).performClick();
            idle(3000);
            assertEquals(before + 1, Collections.frequency(shown, "interstitial_video"));
            NoWarRobot.drawBoard(main);
        }
    }

    @Test
    public void aLevelWonThenLeftByHomeIsStored() {
        LevelManager.addLevel();
        NoWarRobot.startLevel(main, R.id.btModeClear);
        skipByVideo();
        shown(WinRewardDialog.class).findViewById(R.id.z).performClick();
        idle(3000);
        // The saved level config is parsed back from its JSON string to read the stored index.
        LevelConfigInfo stored = new com.google.gson.Gson().fromJson(
                (String) AppConfigUtil.LEVEL_CONFIG_JSON.value(), LevelConfigInfo.class);
        assertEquals(2, stored.getIndex());
    }

    /**
     * Wins the current level by the video skip, presses next on the reward dialog and lays out the
     * next board.
     */
    private void skipThenNext() {
        skipByVideo();
        shown(WinRewardDialog.class).findViewById(R.id.x).performClick();
        idle(3000);
        NoWarRobot.drawBoard(main);
    }

    @Test
    public void tutorialWalksItsNineStepsAndIsNotShownOnReplay() {
        GameViewNew board = NoWarRobot.startLevel(main, R.id.btModeClear);
        View tutorial = main.findViewById(R.id.O0);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        // The first four tutorial steps advance by the next button alone, each after a pause for
        // the step to be shown.
        for (int step = 1; step <= 4; step++) {
            idle(1500);
            main.findViewById(R.id.btTutorialsNext).performClick();
        }
        // The other five steps each want taps on given cells as {row, col}. Four plus five makes
        // the nine steps, and cell {1, 2} is tapped alone at two separate steps.
        int[][][] moves = {
                {{2, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}},
                {{1, 0}, {1, 1}, {1, 2}, {1, 4}},
                {{1, 2}},
                {{0, 0}, {0, 1}, {0, 3}, {0, 4}},
                {{1, 2}}};
        for (int[][] step : moves) {
            idle(2000);
            for (int[] cell : step) {
                tap(board, cell[0], cell[1]);
            }
            idle(3000);
        }
        assertEquals(View.GONE, tutorial.getVisibility());
        android.graphics.Path line = ((cn.weltalia.app.no.war.ui.LineArrowView) main.findViewById(R.id.lineArrowView))
                .buildArrowLine(new android.graphics.PointF(10, 20), new android.graphics.PointF(300, 400), 1);
        android.graphics.RectF bounds = new android.graphics.RectF();
        line.computeBounds(bounds, true);
        // The bounding box top of the arrow path from (10, 20) to (300, 400) must be 20, the start
        // point's y.
        assertEquals(20f, bounds.top, 0.01f);
        skipByVideo();
        // Replaying from the reward dialog keeps 001 as the current level, and the tutorial must
        // stay hidden.
        shown(WinRewardDialog.class).findViewById(R.id.a0).performClick();
        NoWarRobot.drawBoard(main);
        assertEquals("001", LevelManager.getCurrentLevelName());
        assertEquals(View.GONE, tutorial.getVisibility());
    }

    @Test
    public void skipDuringTheWaitBetweenStepsKeepsTheTutorialClosed() {
        GameViewNew board = NoWarRobot.startLevel(main, R.id.btModeClear);
        for (int step = 1; step <= 4; step++) {
            idle(1500);
            main.findViewById(R.id.btTutorialsNext).performClick();
        }
        idle(2000);
        for (int col = 0; col < 5; col++) {
            tap(board, 2, col);
        }
        // The skip comes right after the first board step's taps, while the next step is still
        // pending, and the following idle must not bring the tutorial back.
        main.findViewById(R.id.btTutorialsSkip).performClick();
        idle(3000);
        assertEquals(View.GONE, main.findViewById(R.id.O0).getVisibility());
    }

    @Test
    public void aFinishedLevelPaysATenthPerCell() {
        LevelManager.addLevel();
        // Marking 002 finished before it starts is what makes a correct tap pay a tenth of the
        // base reward.
        TbImageDAO.INSTANCE.changeFinish("002", true);
        GameViewNew board = NoWarRobot.startLevel(main, R.id.btModeClassic);
        int[][] answer = answer("002");
        long before = game.CoinManager.getCoins();
        int col = 0;
        // Finds the first painted cell of row 0; for a row {0, 0, 1, ...} the loop stops at col 2.
        while (answer[0][col] != 1) {
            col++;
        }
        tap(board, 0, col);
        // One correct tap adds getRewardBase() / 10, so a base of 50 would add 5.
        assertEquals(before + game.SkillConfig.getRewardBase() / 10, game.CoinManager.getCoins());
    }

    @Test
    public void theMultipliedRewardNeedsAFinishedVideo() throws Exception {
        // the multiplier is offered after every win from level 5 on
        config.RemoteConfig.getConfigJson().put("winRewardReta", 1.0);
        // Four addLevel calls make 005 the current level.
        for (int i = 0; i < 4; i++) {
            LevelManager.addLevel();
        }
        GameViewNew board = NoWarRobot.startLevel(main, R.id.btModeClassic);
        paintAll(board, answer("005"));
        idle(20000);
        // a video that is closed before its end
        AdManager.adapter = (adapter.AdAdapter<AdInfo>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {adapter.AdAdapter.class}, (proxy, method, args) -> {
                    // The proxy adapter claims a ready video and closes it at once with done
                    // false. It answers other boolean methods with false and the rest with null.
                    switch (method.getName()) {
                        case "hasVideo":
                            return true;
                        case "showVideo":
                            ((AdListener<AdInfo>) args[2]).onAdClose(new AdInfo(), false);
                            return true;
                        case "getAdapterName":
                            return "skipped";
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        long before = game.CoinManager.getCoins();
        shown(WinRewardDialog.class).findViewById(R.id.k1).performClick();
        idle(2000);
        // Pressing the multiplier button must leave the coins as they were, since the video never
        // reported done.
        assertEquals(before, game.CoinManager.getCoins());
    }

    /** The pop pass on boards that the shipped levels don't hold. */
    @Test
    public void boardsNotSquareEnterWholeAndATwoByTwoPopsOneLinePerPass() throws Exception {
        LevelManager.addLevel();
        GameViewNew board = NoWarRobot.startLevel(main, R.id.btModeClear);
        // A two-by-three board must enter with every cell at full alpha once the entry has run;
        // the private blockInfos list is read by reflection.
        loadPuzzle(board, new int[][] {{1, 0, 1}, {0, 1, 0}});
        idle(3000);
        java.lang.reflect.Field cells = GameViewNew.class.getDeclaredField("blockInfos");
        cells.setAccessible(true);
        for (Object cell : (List<?>) cells.get(board)) {
            assertEquals(1f, ((cn.weltalia.app.no.war.info.GameBlockInfo) cell).getAlpha(), 0.01f);
        }

        // In the two-by-two puzzle {{1, 0}, {0, 1}}, filling cell (0, 0) completes row 0 and
        // column 0 at once. Yet one pass pops one line, so the row count falls from 2 to 1.
        cn.weltalia.app.no.war.info.SudokuInfo small = loadPuzzle(board, new int[][] {{1, 0}, {0, 1}});
        small.getUserData()[0][0] = 1;
        assertTrue(board.checkAutoPopLines());
        assertEquals(1, small.getSizeRow());
    }

    /** Puts a puzzle of the given answer on the board, as GameLayout.startLevel does, and lays it out. */
    private cn.weltalia.app.no.war.info.SudokuInfo loadPuzzle(GameViewNew board, int[][] answer) {
        // userData starts as zeros of the answer's shape, and the sizes come from the grid, so
        // {{1, 0, 1}, {0, 1, 0}} gives 2 rows and 3 columns.
        cn.weltalia.app.no.war.info.SudokuInfo puzzle = new cn.weltalia.app.no.war.info.SudokuInfo();
        puzzle.setData(answer);
        puzzle.setUserData(new int[answer.length][answer[0].length]);
        puzzle.setSizeRow(answer.length);
        puzzle.setSizeCol(answer[0].length);
        board.loadSudoku(puzzle);
        NoWarRobot.drawBoard(main);
        return puzzle;
    }

    /** A level's answer grid from the table. */
    private static int[][] answer(String level) {
        // The stored data string is parsed by Gson as a two-dimensional int array.
        return new com.google.gson.Gson().fromJson(TbImageDAO.INSTANCE.getListByName(level).getData(), int[][].class);
    }

    /** Taps every cell that the answer paints. */
    private static void paintAll(GameViewNew board, int[][] answer) {
        // Each row's own length bounds the inner loop, so rows of different lengths are walked as
        // given.
        for (int row = 0; row < answer.length; row++) {
            for (int col = 0; col < answer[row].length; col++) {
                if (answer[row][col] == 1) {
                    tap(board, row, col);
                }
            }
        }
    }

    /** Level "101", the first of type 1, where mistakes cost hp; its answer grid from the table. */
    private int[][] startSecondLevel() {
        // Switching to type 1 before pressing the mode button makes the opened level 101.
        LevelManager.switchType(1);
        NoWarRobot.startLevel(main, R.id.btModeClassic);
        return answer("101");
    }

    /**
     * The first still-showing dialog of the class is returned. Throwing an AssertionError instead
     * of returning null makes a missing dialog fail at the lookup.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not showing");
    }

    @Test
    public void wrongCellsEmptyHpThenReviveByVideoRefillsIt() {
        int[][] answer = startSecondLevel();
        GameViewNew board = main.findViewById(R.id.p);
        // crossing a cell that should be painted is a mistake
        main.findViewById(R.id.U).performClick();
        // The first three painted cells in row order are tapped while crossing is on, and three
        // mistakes take hp down to 0.
        int wrong = 0;
        for (int row = 0; row < answer.length && wrong < 3; row++) {
            for (int col = 0; col < answer[row].length && wrong < 3; col++) {
                if (answer[row][col] == 1) {
                    tap(board, row, col);
                    wrong++;
                }
            }
        }
        idle(2000);
        assertEquals(0, game.HpConfig.getHp());
        Dialog revive = shown(app.dialog.CancelDelayDialog.class);
        revive.findViewById(R.id.m).performClick();
        idle(2000);
        // The dialog's button refills hp to MAX_HP and closes the dialog.
        assertEquals(game.HpConfig.MAX_HP, game.HpConfig.getHp());
        assertTrue(!revive.isShowing());
    }

    @Test
    public void tipAndBombRevealCellsAndAreCountedDown() {
        int[][] answer = startSecondLevel();
        GameViewNew board = main.findViewById(R.id.p);
        android.widget.TextView tips = main.findViewById(R.id.j1);
        android.widget.TextView bombs = main.findViewById(R.id.Q0);
        // Tips start at 3, and arming a tip and tapping (0, 0) leaves 2. A bomb on the
        // bottom-right cell then leaves the bomb count at 1.
        assertEquals("3", tips.getText().toString());
        main.findViewById(R.id.Y).performClick();
        tap(board, 0, 0);
        assertEquals("2", tips.getText().toString());
        idle(600);
        main.findViewById(R.id.u).performClick();
        tap(board, answer.length - 1, answer[0].length - 1);
        assertEquals("1", bombs.getText().toString());

        // With no tips left, the tip button opens TipDialog instead, and its button brings the
        // count back to 3.
        cn.weltalia.app.no.war.utils.AppConfigUtil.SKILL_TIP_NUM.set(0);
        idle(600);
        main.findViewById(R.id.Y).performClick();
        shown(cn.weltalia.app.no.war.ui.TipDialog.class).findViewById(R.id.m).performClick();
        idle(2000);
        assertEquals("3", tips.getText().toString());
    }

    /**
     * c0 opens HelpDialog, whose button plays the skip video; 20 seconds of idle let the win
     * finish.
     */
    private void skipByVideo() {
        idle(600);
        main.findViewById(R.id.c0).performClick();
        shown(dialog.HelpDialog.class).findViewById(R.id.m).performClick();
        idle(20000);
    }

    @Test
    public void skipByVideoSolvesTheLevel() {
        startSecondLevel();
        skipByVideo();
        assertTrue(NoWarRobot.showing(WinRewardDialog.class));
    }

    @Test
    public void exitDialogLeaveGoesHome() {
        NoWarRobot.startLevel(main, R.id.btModeClassic);
        main.findViewById(R.id.btTutorialsSkip).performClick();
        idle(600);
        // Leaving through the exit dialog must hide the view with id o and bring the view r back
        // to translationX 0.
        main.findViewById(R.id.X).performClick();
        shown(dialog.ExitDialog.class).findViewById(R.id.k).performClick();
        idle(2000);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.o).getVisibility());
        assertEquals(0f, main.findViewById(R.id.r).getTranslationX(), 0.01f);
    }
}
