/*
 * When run, sets each song's duration text from its raw resource's metadata, one song at a time in
 * list order.
 */
package unnamed;

import android.content.Context;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

import java.util.ArrayList;

/** Fills each cached song's duration from its raw file, off the UI thread. */
public class SongDurationTask implements Runnable {
    public final ArrayList<ACDCsound_IslamicSongsItem> songs;
    public final Context context;

    public SongDurationTask(AppUtils utils, ArrayList<ACDCsound_IslamicSongsItem> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public void run() {
        // Loops over a copy, so the shared list can change during the slow metadata reads without
        // breaking this loop.
        for (ACDCsound_IslamicSongsItem song : new ArrayList<>(songs)) {
            // A failed read gives null, and null is stored as the duration.
            song.mDuration = AppUtils.getFileDuration(context, song.getFileName());
        }
    }
}
