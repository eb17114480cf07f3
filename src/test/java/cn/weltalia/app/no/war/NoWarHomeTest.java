/*
 * Robolectric tests of the launcher and home screen. They cover first-run consent and puzzle
 * import, a later launch through the age tip and splash ad, and settings switches and agreement
 * pages. They also cover the skill and type dialogs, offline coins and the double back press. Each
 * test clears shared statics and reaches home through NoWarRobot.openHome or by building
 * LauncherActivity itself. Clicks are separated by idle so posted work and animations finish.
 */
package cn.weltalia.app.no.war;

import static cn.weltalia.app.no.war.NoWarRobot.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.weltalia.app.no.war.activity.LauncherActivity;
import cn.weltalia.app.no.war.utils.AppConfigUtil;
import cn.weltalia.app.no.war.utils.LevelManager;
import web.AgreementUrls;

@RunWith(RobolectricTestRunner.class)
public class NoWarHomeTest {

    @Before
    public void setUp() throws Exception {
        NoWarRobot.resetStatics();
    }

    @Test
    public void firstRunConsentLeadsToHomeWithTheLevelsImported() throws Exception {
        MainActivity main = NoWarRobot.openHome();
        assertTrue(main.findViewById(R.id.r).isShown());
        assertFalse((Boolean) AppConfigUtil.CAN_SHOW_PRIVACY_DIALOG.value());
        // Level 302 being in the table shows the puzzles were imported during the launch.
        assertNotNull(cn.weltalia.app.no.war.database.TbImageDAO.INSTANCE.getListByName("302"));
    }

    @Test
    public void aLaterLaunchDoesNotImportThePuzzlesAgain() throws Exception {
        NoWarRobot.openHome();
        cn.weltalia.app.no.war.database.TbImageDAO puzzles = cn.weltalia.app.no.war.database.TbImageDAO.INSTANCE;
        cn.weltalia.app.no.war.database.TbImageObj first = puzzles.getListByName("001");
        // Changing 001's lock type by 7 and launching again must keep the change, so a second
        // launch does not import over existing rows.
        puzzles.change("001", first.getData(), first.getNameMap(), first.getLockType() + 7);
        NoWarRobot.openHome();
        assertEquals(first.getLockType() + 7, puzzles.getListByName("001").getLockType());
    }

    @Test
    public void laterRunShowsTheSplashAdThenHome() throws Exception {
        // With the privacy flag off, the launcher takes the later-run path and shows no consent
        // dialog.
        AppConfigUtil.CAN_SHOW_PRIVACY_DIALOG.set(false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.ivAgeTip).performClick();
        android.app.AlertDialog ageTip = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(com.selvinor.common.AgeTipDialog.MESSAGE, shadowOf(ageTip).getMessage().toString());
        ageTip.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        FrameLayout ad = launcher.findViewById(R.id.flAdLayout);
        // Half a second after the age tip closes, the ad layout holds one child view.
        assertEquals(1, ad.getChildCount());
        Intent next = null;
        // Real sleeps let work on other threads go on while idle runs the main looper; 100 rounds
        // bound the wait.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            idle(200);
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Once home is started, the ad layout is no longer found in the launcher.
        assertEquals(null, launcher.findViewById(R.id.flAdLayout));
    }

    @Test
    public void settingsTogglesPersistAndRowsOpenTheirPages() throws Exception {
        MainActivity main = NoWarRobot.openHome();
        main.findViewById(R.id.N).performClick();
        idle(1500);
        assertTrue(main.findViewById(R.id.M0).isShown());
        main.findViewById(R.id.d0).performClick();
        // Each switch row flips its stored setting at once, read back from AppConfigUtil right
        // after the click.
        assertFalse((Boolean) AppConfigUtil.SETTING_SOUND_SWITCH.value());
        idle(600);
        main.findViewById(R.id.g0).performClick();
        assertFalse((Boolean) AppConfigUtil.SETTING_SHOCK_SWITCH.value());
        idle(600);
        main.findViewById(R.id.R).performClick();
        assertFalse((Boolean) AppConfigUtil.SETTING_MUSIC_SWITCH.value());
        idle(600);
        // The music row is pressed a second time, so music is switched back on and the player must
        // be playing again.
        main.findViewById(R.id.R).performClick();
        assertTrue(cn.weltalia.app.no.war.utils.MediaPlayerUtil.getInstance().playing);
        idle(600);
        // H0 opens the privacy page in a WebView inside container j. The close button t then
        // removes it, leaving j empty and I0 visible.
        main.findViewById(R.id.H0).performClick();
        idle(1500);
        ViewGroup pages = main.findViewById(R.id.j);
        WebView page = pages.findViewById(R.id.webView);
        assertEquals(AgreementUrls.INSTANCE.getPrivacyUrl(), shadowOf(page).getLastLoadedUrl());
        pages.findViewById(R.id.t).performClick();
        idle(1500);
        assertEquals(0, pages.getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.I0).getVisibility());
    }

    @Test
    public void homeDialogsShowSkillsAndSwitchTheLevelType() throws Exception {
        MainActivity main = NoWarRobot.openHome();
        main.findViewById(R.id.e).performClick();
        assertTrue(NoWarRobot.showing(dialog.SkillDialog.class));
        idle(600);
        // Progress is moved four levels ahead before opening the type dialog, whose btType2 button
        // switches to type 2 and closes it.
        for (int i = 0; i < 4; i++) {
            LevelManager.addLevel();
        }
        main.findViewById(R.id.e0).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btType2).performClick();
        assertEquals(2, LevelManager.getType());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void comingBackHomeShowsTheCoinsMadeWhileAway() throws Exception {
        MainActivity main = NoWarRobot.openHome();
        main.onPause();
        // three minutes away, counted from when home was first shown
        android.content.SharedPreferences away = main.getSharedPreferences("offline_coin", 0);
        // Moving lastProduceAt 180 000 ms into the past fakes the time away without waiting. The
        // in-memory prefs already hold the value when onResume reads them, which gives the 15
        // coins shown.
        away.edit().putLong("lastProduceAt", away.getLong("lastProduceAt", 0) - 180_000).apply();
        main.onResume();
        assertEquals("15", ((android.widget.TextView) main.findViewById(R.id.h1)).getText().toString());

        // taken off the screen, the view stops its endless spin
        View coins = main.findViewById(R.id.offLineCoinView);
        java.lang.reflect.Field spin = coins.getClass().getDeclaredField("spinAnimator");
        spin.setAccessible(true);
        // Window focus starts the spin, and removing the view from its parent must stop it; this
        // is checked through the private spinAnimator field.
        coins.onWindowFocusChanged(true);
        assertTrue(((android.animation.Animator) spin.get(coins)).isRunning());
        ((ViewGroup) coins.getParent()).removeView(coins);
        assertFalse(((android.animation.Animator) spin.get(coins)).isRunning());
    }

    @Test
    public void backOnHomeAsksTwiceBeforeLeaving() throws Exception {
        MainActivity main = NoWarRobot.openHome();
        // The first back press only shows toast a and keeps the activity; the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.a), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
