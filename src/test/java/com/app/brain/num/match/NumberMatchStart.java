/*
 * Takes the Number Match screenshots of the index page, the calendar tip, the calendar and a game
 * board, reusing NoWarStart.save. It starts the ranking server by hand and stops it in finally, so
 * the port is always freed even when a step throws. The steps run in order on one activity, each
 * idle letting the last click's work draw before the next capture.
 */
package com.app.brain.num.match;

import static com.app.brain.num.match.NmRobot.idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.weltalia.app.no.war.NoWarStart;
import ranking.RankingServer;

/**
 * The README's start command for Number Match: the ranking stand-in, NumberMatchActivity, consent,
 * the index and calendar pages and a game, each saved as a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumberMatchStart {

    @Test
    public void start() throws Exception {
        RankingServer server = RankingServer.start(NmRobot.RANKING_PORT);
        try {
            NmRobot.resetStatics();
            NumberMatchActivity activity = NmRobot.open();
            NmRobot.acceptConsent();
            // Lets the ranking requests started after consent return, so the index page shows
            // their results.
            NmRobot.settle();
            NoWarStart.save(activity.getWindow().getDecorView(), "numbermatch_index");

            // The calendar tab first shows its tip, which is captured before the toggle clicks.
            activity.findViewById(R.id.calendarButton).performClick();
            idle(1000);
            NoWarStart.save(activity.getWindow().getDecorView(), "numbermatch_calendar_tip");
            // the tip's two pages, then the calendar itself
            activity.findViewById(R.id.toggleButton).performClick();
            idle(1000);
            activity.findViewById(R.id.toggleButton).performClick();
            idle(1000);
            NoWarStart.save(activity.getWindow().getDecorView(), "numbermatch_calendar");

            activity.findViewById(R.id.indexButton).performClick();
            // The second click comes right after the tab switch with no idle in between; the 1500
            // ms that follows covers both.
            activity.findViewById(R.id.first_button).performClick();
            idle(1500);
            NoWarStart.save(activity.getWindow().getDecorView(), "numbermatch_board");
        } finally {
            server.stop();
        }
    }
}
