package unnamed;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_MainActivity;

import java.util.Timer;

/**
 * Starts the sleep countdown for the chosen label ("2 mins" .. "5 hours"), replacing a running
 * one; the activity's CountdownTask ticks once a second and stops playback at zero.
 */
public class TimerListener implements TimerDialog.ConfirmListener {
    public final ACDCsound_MainActivity activity;

    public TimerListener(ACDCsound_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int index) {
        String label = activity.timerDialog.picker.options1.get(index);
        // The label's leading number: "2 mins" gives 120 seconds and "5 hours" 18000. A label not
        // starting with a number throws.
        int amount = Integer.parseInt(label.split(" ")[0]);
        activity.remainingSeconds = label.contains("hour") ? amount * 3600 : amount * 60;
        if (activity.countdownTimer != null) {
            // A cancelled Timer can't be reused, so a new one replaces it; without the cancel, two
            // countdowns would tick.
            activity.countdownTimer.cancel();
        }
        activity.countdownTimer = new Timer();
        activity.timerTask = activity.new CountdownTask();
        // The first tick comes right away, then one every 1000 ms.
        activity.countdownTimer.schedule(activity.timerTask, 0, 1000);
    }
}
