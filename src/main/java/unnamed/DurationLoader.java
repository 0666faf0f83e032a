/*
 * Runs on a background thread to measure a song file's duration and store it on the song, then
 * posts a UI-thread update that writes the formatted time into a row's time view.
 */
package unnamed;

import android.widget.TextView;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

public class DurationLoader implements Runnable {

    public final SongsAdapter adapter;
    public final TextView durationView;
    public final ACDCsound_IslamicSongsItem song;

    @Override
    public void run() {
        song.mDuration = AppUtils.getFileDuration(adapter.activity, song.getFileName());
        adapter.activity.runOnUiThread(new DurationUpdater());
    }

    public DurationLoader(SongsAdapter adapter, TextView durationView, ACDCsound_IslamicSongsItem song) {
        this.adapter = adapter;
        this.durationView = durationView;
        this.song = song;
    }

    public class DurationUpdater implements Runnable {

        @Override
        public void run() {
            // The tag check skips the write if the recycled row now shows a different song.
            if (durationView.getTag() == song) durationView.setText(AppUtils.formatDuration(adapter.activity.getApplicationContext(), song.getDurationInSec()));
        }
    }
}
