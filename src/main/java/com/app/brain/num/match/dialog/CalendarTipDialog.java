/*
 * Shows a two-page tip that the user moves through by swiping or by pressing a toggle button. The
 * step field is the only page state. showFirstStep and showSecondStep do nothing when that page is
 * already showing, and otherwise swap the title, the dot indicators and the sliding positions.
 * Every touch on the dialog goes to a gesture detector, whose fling callback picks the page from
 * the horizontal direction. Back presses are swallowed, so the toggle on the second page is the
 * only shown way to close the dialog, and closing it also turns the tip off in AppSettings.
 */
package com.app.brain.num.match.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmDialogCalendarTipLayoutBinding;

import app.ui.AppSettings;
import app.ui.GestureListener;
import app.ui.TouchGestureDetector;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarTipDialog extends AppDialog {

    // Tip page currently shown: 1 or 2.
    public int step = 1;
    /**
     * Bound from this dialog's own view tree in the constructor, right after the layout is passed
     * to the super constructor.
     */
    public NmDialogCalendarTipLayoutBinding binding;
    /**
     * Receives every touch from onTouchEvent. Its listener is attached in setupContent, so flings
     * before that have no effect here.
     */
    public final TouchGestureDetector gestureDetector;

    public CalendarTipDialog(Context context) {
        super(context, R.layout.nm_dialog_calendar_tip_layout);
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding = NmDialogCalendarTipLayoutBinding.bind(this);
        this.gestureDetector = new TouchGestureDetector(context);
    }

    /**
     * Static entry point used by SwipeHandler for a rightward fling.
     */
    public static void swipeToFirstStep(CalendarTipDialog calendarTipDialog) {
        calendarTipDialog.showFirstStep();
    }

    public static void swipeToSecondStep(CalendarTipDialog calendarTipDialog) {
        calendarTipDialog.showSecondStep();
    }

    /**
     * On page 1 it only advances. On page 2 it turns the tip off in AppSettings and dismisses.
     * Since step starts at 1, two presses close the dialog.
     */
    public static void onToggleClicked(CalendarTipDialog dialog, View view) {
        if (dialog.step == 1) {
            dialog.showSecondStep();
            return;
        }
        AppSettings.instance.setCalendarTipVisible(false);
        dialog.dismiss();
    }

    @Override
    public void setupContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding.gestureView.setProgress(0.8f);
        // Matches the initial step of 1. The show methods keep the two dots in sync after that.
        this.binding.firstDot.setSelected(true);
        this.binding.toggleButton.setOnClickListener(view -> onToggleClicked(this, view));
        this.gestureDetector.setListener(new SwipeHandler());
    }

    /**
     * Left empty so that back does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public final void showFirstStep() {
        if (this.step != 1) {
            this.step = 1;
            this.binding.firstDot.setSelected(true);
            this.binding.secondDot.setSelected(false);
            this.binding.titleText.setText(R.string.calendar_tip_title_first);
            // Puts the gesture view off to the left before sliding it back to 0. For example, with
            // a dialog width of 1000 and a view width of 200, it starts at -500 - 100 = -600.
            this.binding.gestureView.setTranslationX((-((float) getWidth())) / 2.0f - (((float) this.binding.gestureView.getWidth()) / 2.0f));
            this.binding.gestureView.animate().translationX(0.0f);
            this.binding.secondPage.animate().translationX((((float) getWidth()) / 2.0f) + (((float) this.binding.secondPage.getWidth()) / 2.0f));
        }
    }

    public final void showSecondStep() {
        if (this.step != 2) {
            this.step = 2;
            this.binding.titleText.setText(R.string.calendar_tip_title_second);
            this.binding.secondPage.setContent(1, "xxxx.xx.xx");
            this.binding.secondPage.setVisibility(View.VISIBLE);
            this.binding.firstDot.setSelected(false);
            this.binding.secondDot.setSelected(true);
            // Starts the second page off to the right. With a dialog width of 1000 and a page
            // width of 300, it starts at 500 + 150 = 650, then animates to 0.
            this.binding.secondPage.setTranslationX((((float) getWidth()) / 2.0f) + (((float) this.binding.secondPage.getWidth()) / 2.0f));
            // A relative move from wherever the gesture view is now. With a dialog width of 1000
            // and a view width of 200, it shifts by -500 - 200 = -700.
            this.binding.gestureView.animate().translationXBy((-((float) getWidth())) / 2.0f - ((float) this.binding.gestureView.getWidth()));
            this.binding.secondPage.animate().translationX(0.0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.gestureDetector.onTouchEvent(event);
        // Returns true so the dialog claims the whole touch sequence and the detector sees every
        // event of a gesture.
        return true;
    }

    public final class SwipeHandler extends GestureListener {
        @Override
        public void onFling(float velocityX, float velocityY) {
            // A positive velocity (a fling to the right) goes back to page 1, and a negative one
            // goes to page 2. Zero changes nothing.
            if (velocityX > 0.0f) {
                CalendarTipDialog.swipeToFirstStep(CalendarTipDialog.this);
            } else if (velocityX < 0.0f) {
                CalendarTipDialog.swipeToSecondStep(CalendarTipDialog.this);
            }
        }

        /**
         * Left empty, so scrolls, taps and touch ends never change the page. Only flings do.
         */
        @Override
        public void onScrollDelta(float deltaX, float deltaY, float totalX, float totalY) {
        }

        @Override
        public void onSingleTap(float x, float y) {
        }

        @Override
        public void onTouchEnd(int type) {
        }
    }
}
