/*
 * Implements Callbacks.Listener while only keeping the main activity given at construction; it
 * declares no methods of its own.
 */
package unnamed;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_MainActivity;

public class MainActivityListener implements Callbacks.Listener {

    public final ACDCsound_MainActivity activity;

    public MainActivityListener(ACDCsound_MainActivity activity) {
        this.activity = activity;
    }
}
