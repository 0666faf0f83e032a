/*
 * Covers the sleep timer on the main screen. The timer button slides in a TimerDialog with one
 * wheel of 11 durations, and confirming starts a java.util.Timer countdown shown in tvCountdown;
 * when it reaches zero, playback stops. Tones.install runs before each activity is built, and
 * @After cancels any countdown so its timer thread cannot tick into later tests. The helpers open
 * the picker, pick an index and confirm, poll the countdown text against a regex, and treat the
 * presence of outmost_container in the hierarchy as the picker being shown.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Timer;

import unnamed.TimerDialog;
import unnamed.WheelFlingTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    ACDCsound_MainActivity activity;

    @Before
    public void open() {
        Tones.install();
        activity = Robolectric.buildActivity(ACDCsound_MainActivity.class).setup().get();
    }

    @After
    public void stopCountdown() {
        // A Timer runs on its own thread and outlives the test unless it is cancelled here.
        if (activity.countdownTimer != null) activity.countdownTimer.cancel();
    }

    void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The looper is not idled after the click, so the slide-in animation is still attached when
     * the first test checks it.
     */
    WheelView openTimer() {
        activity.findViewById(R.id.btnTimer).performClick();
        return activity.findViewById(R.id.options1);
    }

    /**
     * Sets the wheel's position directly rather than dragging, then confirms with btnSubmit and
     * idles the looper.
     */
    void choose(int index) {
        openTimer().setCurrentItem(index);
        click(activity.findViewById(R.id.btnSubmit));
    }

    /**
     * Ticks come from the timer thread and are posted to the main looper, so this polls up to 100
     * times at 20 ms, idling each time, until the text matches.
     */
    String countdown(String pattern) throws InterruptedException {
        TextView countdown = activity.findViewById(R.id.tvCountdown);
        for (int i = 0; i < 100 && !countdown.getText().toString().matches(pattern); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return countdown.getText().toString();
    }

    /**
     * The picker is removed from the hierarchy once its dismiss animation ends, so a null lookup
     * means it is closed.
     */
    boolean pickerShown() {
        return activity.findViewById(R.id.outmost_container) != null;
    }

    @Test
    public void timerButtonSlidesInOneWheelOfDurations() {
        WheelView wheel = openTimer();
        TimerDialog dialog = activity.timerDialog;
        assertTrue(pickerShown());
        assertSame(dialog.slideInAnimation, dialog.contentContainer.getAnimation());
        assertEquals("Timer", dialog.titleText.getText().toString());
        // One wheel of 11 entries, "2 mins" at index 0 to "5 hours" at index 10, with the second
        // and third wheels hidden.
        assertEquals(11, wheel.getItemsCount());
        assertEquals("2 mins", wheel.adapter.getItem(0));
        assertEquals("5 hours", wheel.adapter.getItem(10));
        assertEquals(View.GONE, activity.findViewById(R.id.options2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.options3).getVisibility());
    }

    @Test
    public void confirmStartsCountdownAndChoosingAgainReplacesIt() throws Exception {
        // Index 7 is expected to give an hours-long countdown, shown as hh:mm:ss; just after
        // starting it reads 01:59:5x.
        choose(7);
        assertTrue(countdown("01:59:5\\d").matches("01:59:5\\d"));
        Timer first = activity.countdownTimer;
        // 300 ms of looper time lets the dismiss animation finish, so the picker is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(!pickerShown());

        // Choosing index 0 (2 mins, 120 s) must replace the first Timer rather than add a second
        // one, and shows mm:ss, starting 01:5x.
        choose(0);
        assertNotSame(first, activity.countdownTimer);
        assertTrue(countdown("01:5\\d").matches("01:5\\d"));
    }

    @Test
    public void countdownStopsPlaybackAtZero() {
        click(activity.findViewById(R.id.btnPlayPause));
        assertNotNull(activity.mediaPlayer);
        // A fresh Timer and zero remaining seconds make the next tick the final one, and the tick
        // runs synchronously on the test thread through the inner-class instances.
        activity.countdownTimer = new Timer();
        activity.remainingSeconds = 0;
        activity.new CountdownTask().new CountdownTickRunnable().run();
        assertNull(activity.mediaPlayer);
        assertNull(activity.countdownTimer);
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tvCountdown)).getText().toString());
    }

    @Test
    public void cancelOrBackClosesWithoutCountdown() {
        openTimer();
        click(activity.findViewById(R.id.btnCancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(!pickerShown());

        openTimer();
        // The back key while the picker is showing is expected to close it instead of finishing
        // the activity, and no countdown is started.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(!pickerShown());
        assertNull(activity.countdownTimer);
    }

    @Test
    public void wheelScrollsByDragAndFlingEndsOnAnItem() {
        WheelView wheel = openTimer();
        long now = SystemClock.uptimeMillis();
        // step is one item's height in px, and the gestures below move in whole steps.
        int step = (int) wheel.itemHeight;
        // The finger moves from 4 steps down to 3, then to 3 px short of 2 steps, so the wheel
        // scrolls forward by about 2 steps and 3 px. The events are 400 ms apart, so no fling
        // message 2000 is queued, and the up event settles on round(2 + 3/step) = item 2, snapping
        // the offset to exactly 2 × step.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 4 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, 10, 3 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_MOVE, 10, 2 * step - 3, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_UP, 10, 2 * step - 3, 0));
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(2 * step, wheel.scrollOffset);

        // The fling task is built by hand with 2.4 steps and stepped 200 times on the test thread,
        // with no timer; from item 2 the wheel is expected to settle at 4.4 rounded to item 4,
        // with the offset snapped to 4 × step.
        WheelFlingTask fling = new WheelFlingTask(wheel, (int) (2.4 * step));
        for (int i = 0; i < 200; i++) fling.run();
        assertEquals(4, wheel.getCurrentItem());
        assertEquals(4 * step, wheel.scrollOffset);
        // Reads the picker's own option list, not the wheel, and expects "10 mins" at index 1.
        assertEquals("10 mins", activity.timerDialog.picker.options1.get(1));
    }
}
