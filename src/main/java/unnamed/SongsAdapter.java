/*
 * Feeds a RecyclerView with song rows showing a name and a formatted duration. Songs whose
 * duration is still zero get a background DurationLoader that measures the file and updates the
 * row later; the row's time view is tagged with its song so a late result cannot land on a
 * recycled row. Clicks go to SongClickListener with the row's song and position.
 * StopPlaybackRunnable pauses the activity's media player if it is playing and refreshes the
 * now-playing display.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_MainActivity;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

import java.util.ArrayList;

public class SongsAdapter extends RecyclerView.Adapter {

    public ACDCsound_MainActivity activity;

    public ArrayList<ACDCsound_IslamicSongsItem> songs;

    public class SongViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, timeView;

        public SongViewHolder(View v) {


            super(v);
            nameView = v.findViewById(R.id.tvName);
            timeView = v.findViewById(R.id.tvTime);
        }
    }

    public SongsAdapter(ACDCsound_MainActivity activity, ArrayList<ACDCsound_IslamicSongsItem> list) {
        this.activity = activity;
        songs = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.acdcsound_list_item, parent, false);
        return new SongViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder creates only SongViewHolder, so this cast holds for every row.
        SongViewHolder songViewHolder = (SongViewHolder) holder;

        final ACDCsound_IslamicSongsItem song = songs.get(position);


        // A zero duration means the song has not been measured yet. A background thread fills it
        // in and updates this row's time view while the row still shows this song (its tag).
        // Every bind of an unmeasured song starts another thread until the duration is set.
        songViewHolder.timeView.setTag(song);
        if (song.getDurationInSec() == 0) {
            // Clears the time a recycled row kept from its previous song.
            songViewHolder.timeView.setText("");
            new Thread(new DurationLoader(this, songViewHolder.timeView, song)).start();
        } else {
            songViewHolder.timeView.setText(AppUtils.formatDuration(activity.getApplicationContext(), song.getDurationInSec()));
        }
        songViewHolder.nameView.setText(song.mSongsName);
        // A new listener is made on every bind and captures the position as of this bind.
        songViewHolder.itemView.setOnClickListener(new SongClickListener(this, songViewHolder, song, position));


    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return songs == null ? 0 : songs.size();
    }

    public class StopPlaybackRunnable implements Runnable {

        public void run() {
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                if (activity.mediaPlayer != null) {
                    activity.mediaPlayer.pause();
                    // Records the paused state in the activity as 2.
                    activity.playState = 2;
                }
                // The refresh runs only when a playing player was paused here.
                activity.refreshNowPlaying();
            }
        }
    }

}
