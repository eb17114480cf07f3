/*
 * Robolectric test that plays NoWar through home, one level, its win reward dialog and a revive
 * dialog, drawing each window into a PNG with native graphics. NoWarRobot supplies the moves:
 * resetStatics, openHome, startLevel and tap change the game, and idle lets the paused main looper
 * run what they posted. Each step needs the previous one's idle, because clicks post work rather
 * than finish it. save is public and static so the Number Match start test can reuse it for its
 * own screenshots.
 */
package cn.weltalia.app.no.war;

import static cn.weltalia.app.no.war.NoWarRobot.idle;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.weltalia.app.no.war.canvas.GameViewNew;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command for NoWar: LauncherActivity, consent, home, a level, its win and revive dialogs,
 * each saved as a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoWarStart {

    /**
     * Draws a view's current pixels at its laid-out size and writes them as a PNG under
     * target/screens, relative to the working directory; a view with zero width or height makes
     * Bitmap.createBitmap throw, so the view must be measured and laid out first.
     */
    public static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs does nothing if the folder already exists, so repeated runs overwrite files of
        // the same name.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Takes four screenshots in one test, because each scene is reached from the one before and
     * the level state cannot be set up from scratch in between.
     */
    @Test
    public void start() throws Exception {
        // Robolectric keeps static fields from earlier tests in the same JVM, so they are cleared
        // before the first activity starts.
        NoWarRobot.resetStatics();
        MainActivity main = NoWarRobot.openHome();
        idle(500);
        save(main.getWindow().getDecorView(), "nowar_home");

        NoWarRobot.startLevel(main, R.id.btModeClassic);
        main.findViewById(R.id.btTutorialsSkip).performClick();
        // The board draws after layout and animation; 1500 ms of looper time gives the skipped
        // tutorial time to go before the capture.
        idle(1500);
        save(main.getWindow().getDecorView(), "nowar_board");

        main.findViewById(R.id.c0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m).performClick();
        // 20000 ms of simulated looper time lets the level's posted steps run until the win reward
        // dialog is shown.
        idle(20000);
        // Scans every dialog shown so far rather than only the latest, and saves and dismisses
        // only WinRewardDialog instances; if none was shown, no win screenshot is written.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof app.dialog.WinRewardDialog) {
                save(dialog.getWindow().getDecorView(), "nowar_win_dialog");
                dialog.dismiss();
            }
        }

        // A type-1 level costs hp: three crossed cells that should be painted bring the revive dialog.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.k).performClick();
        idle(2000);
        // The type must be switched before startLevel, so the level that opens is of type 1.
        cn.weltalia.app.no.war.utils.LevelManager.switchType(1);
        GameViewNew board = NoWarRobot.startLevel(main, R.id.btModeClassic);
        main.findViewById(R.id.U).performClick();
        // The level named "101" stores its answer as a JSON two-dimensional int array;
        // answer[0].length is the row width used below.
        int[][] answer = new com.google.gson.Gson().fromJson(
                cn.weltalia.app.no.war.database.TbImageDAO.INSTANCE.getListByName("101").getData(), int[][].class);
        int wrong = 0;
        // Walks the cells in row-major order and taps the first three whose answer entry is 1;
        // with a width of 10, cell 23 is row 2, column 3.
        for (int cell = 0; wrong < 3; cell++) {
            if (answer[cell / answer[0].length][cell % answer[0].length] == 1) {
                NoWarRobot.tap(board, cell / answer[0].length, cell % answer[0].length);
                wrong++;
            }
        }
        idle(2000);
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "nowar_revive_dialog");
    }
}
