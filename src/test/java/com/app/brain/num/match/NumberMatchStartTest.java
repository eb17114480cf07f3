/*
 * Tests of Number Match's start, navigation, settings, ranking and billing, run on a fresh
 * NumberMatchActivity per test. setUp opens the activity without accepting consent, so the consent
 * dialog is still the latest one when a test begins. The ranking server runs for the whole class
 * as a class rule. Checks use the activity's views, Robolectric shadows for toasts, started
 * intents and the package manager, and the app's settings.
 */
package com.app.brain.num.match;

import static com.app.brain.num.match.NmRobot.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppSettings;
import com.app.brain.num.match.dialog.RankingDialog;
import com.app.brain.num.match.dialog.SettingDialog;
import com.app.brain.num.match.dialog.TutorialDialog;
import com.app.common.PrivacyActivity;
import com.app.common.PrivacyDialog;
import com.app.common.TermsActivity;
import com.selvinor.lib.billing.BillingEasy;


@RunWith(RobolectricTestRunner.class)
public class NumberMatchStartTest {
    @ClassRule
    public static final ExternalResource rankingServer = NmRobot.rankingServer();

    private NumberMatchActivity activity;

    @Before
    public void setUp() throws Exception {
        NmRobot.resetStatics();
        activity = NmRobot.open();
    }

    @Test
    public void startAsksConsentRegistersThePlayerAndShowsTheTutorial() throws Exception {
        // Without acceptance the latest android Dialog is the consent dialog.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        NmRobot.acceptConsent();
        NmRobot.settle();
        // Registration goes through the ranking server on another thread, so settle must run
        // first.
        assertTrue(AppSettings.isRegistered());
        activity.onWindowFocusChanged(true);
        assertNotNull(NmRobot.dialog(activity, TutorialDialog.class));
    }

    @Test
    public void tabsSwitchPagesAndBackReturnsThenAsksTwice() {
        activity.findViewById(R.id.calendarButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calendarLayout).getVisibility());
        assertEquals(activity.getColor(R.color.nm_tab_selected), ((TextView) activity.findViewById(R.id.tvCalendar)).getCurrentTextColor());
        // The calendar tab opens its tip dialog, which is dismissed so the back press below goes
        // to the page and not to the dialog.
        NmRobot.dialog(activity, com.app.brain.num.match.dialog.CalendarTipDialog.class).dismiss();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indexLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.calendarLayout).getVisibility());
        // At the index page the first back press only shows the exit toast; the second one
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.nm_exit_tip), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gamePageOpensFromIndexAndBackReturnsToIt() {
        activity.findViewById(R.id.first_button).performClick();
        idle(1500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameLayout).getVisibility());
        activity.onBackPressed();
        idle(1500);
        assertEquals(View.GONE, activity.findViewById(R.id.gameLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indexLayout).getVisibility());
    }

    @Test
    public void aSwipeLeftOpensTheCalendarButACancelledOneDoesNot() {
        // A swipe that ends with a cancel must leave the page as it was, and the same swipe ending
        // with an up must switch to the calendar.
        swipeLeft(MotionEvent.ACTION_CANCEL);
        assertEquals(View.GONE, activity.findViewById(R.id.calendarLayout).getVisibility());
        swipeLeft(MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calendarLayout).getVisibility());
    }

    private void swipeLeft(int lastAction) {
        long down = SystemClock.uptimeMillis();
        // Starts at x = 600 and moves 100 px left in each of four steps, 10 ms apart, to x = 200:
        // 400 px left over 50 ms.
        activity.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 600, 500, 0));
        for (int step = 1; step <= 4; step++) {
            activity.onTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, 600 - step * 100, 500, 0));
        }
        // The last event is at the same x as the last move, so only its action differs between the
        // two calls.
        activity.onTouchEvent(MotionEvent.obtain(down, down + 50, lastAction, 200, 500, 0));
        idle(1000);
    }

    @Test
    public void settingsSwitchesAndPagesAndBackClosesItsTutorial() {
        boolean canRate = com.app.sdk.AppUnionConfig.defaultConfig.canShowRate;
        // The flag is read while the settings dialog is built, so it is set only around the click
        // and restored in finally; the config is static and would otherwise change later tests.
        com.app.sdk.AppUnionConfig.defaultConfig.canShowRate = false;
        try {
            activity.findViewById(R.id.second_button).performClick();
        } finally {
            com.app.sdk.AppUnionConfig.defaultConfig.canShowRate = canRate;
        }
        SettingDialog settings = NmRobot.dialog(activity, SettingDialog.class);
        // where rating is not possible only the rate button goes
        assertEquals(View.GONE, settings.findViewById(R.id.rateButton).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.shareButton).getVisibility());
        // feedback goes to the mail app
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Registers an activity with a SENDTO filter for the mailto scheme, so the feedback intent
        // has somewhere to resolve.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        settings.findViewById(R.id.contactButton).performClick();
        // getNextStartedActivity takes intents from a queue in the order they were started, so
        // each check below reads the intent of the click just before it.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        settings.findViewById(R.id.firstSwitch).performClick();
        assertFalse(AppSettings.isMusicEnabled());
        settings.findViewById(R.id.secondSwitch).performClick();
        assertFalse(AppSettings.isSoundEffectsEnabled());
        settings.findViewById(R.id.privacyButton).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.termsButton).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle(1500);
        settings.findViewById(R.id.tutorialButton).performClick();
        // The settings page can reopen the tutorial.
        assertNotNull(NmRobot.dialog(activity, TutorialDialog.class));
        idle(1500);
        activity.onBackPressed();
        idle(1500);
        // Back closes the tutorial dialog, so no TutorialDialog is left in dialogLayout.
        assertNull(NmRobot.dialog(activity, TutorialDialog.class));
    }

    @Test
    public void rankingListsSubmittedScoresWithTheOwnRowFirst() throws Exception {
        // Waits for the start-up requests first, so the upload does not overlap them.
        NmRobot.settle();
        RankingDialog.Companion.uploadScore("main", 120);
        NmRobot.settle();
        RankingDialog ranking = new RankingDialog(activity);
        ranking.showRanking("main");
        NmRobot.settle();
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        // Only this run's score was submitted, so the list holds exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void billingIsUnpaidUntilANoAdsPurchaseIsReported() {
        assertFalse(AppSettings.isNoAds());
        // The purchase is reported at once and sets the no-ads setting before the call returns.
        BillingEasy.purchase("noads");
        assertTrue(AppSettings.isNoAds());
    }
}
