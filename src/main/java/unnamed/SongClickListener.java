package unnamed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_RTDtlsActivity;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

/**
 * A row tap: pauses the list's playback and opens the song's details. "po" is the song's index in
 * the full cached list, the order of the details screen's ringtoneResIds, so it holds from the
 * favourites tab too, where the row's position differs.
 */
public class SongClickListener implements View.OnClickListener {
    public final SongsAdapter adapter;
    public final ACDCsound_IslamicSongsItem song;

    public SongClickListener(SongsAdapter adapter, RecyclerView.ViewHolder holder, ACDCsound_IslamicSongsItem song, int position) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // Stops the list's playback first, before the details screen opens.
        adapter.new StopPlaybackRunnable().run();
        Intent intent = new Intent(adapter.activity, ACDCsound_RTDtlsActivity.class);
        intent.putExtra("item", song);
        // indexOf matches with the item's equals and gives -1 when the song is not in the cached
        // list.
        intent.putExtra("po", AppUtils.instance.songs.indexOf(song));
        adapter.activity.startActivity(intent);
    }
}
