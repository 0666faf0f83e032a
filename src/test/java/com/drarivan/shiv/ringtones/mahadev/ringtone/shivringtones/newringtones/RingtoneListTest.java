/*
 * Drives the main ringtone list screen under Robolectric and checks the activity's public state
 * (songs, adapter, mediaPlayer, currentIndex, playState, seekBar, favBt) after each action. Every
 * test starts from a fresh activity built in open, after Tones.install has given each of the 54
 * bundled tones a 2000 ms duration and both storage permissions have been granted. The helpers
 * click a view and then drain the main looper, force the RecyclerView to lay out so rows exist,
 * and read the now-playing label. Tones.install has to run before the activity is built, because
 * it clears the app's song cache and the file provider roots left over from an earlier test.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_MainActivity;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_RTDtlsActivity;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_SettingActivity;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {
    /**
     * Rebuilt by open before every test, so no test sees another's playback, favourites tab or
     * index.
     */
    ACDCsound_MainActivity activity;
    ShadowActivity shadow;

    @Before
    public void open() {
        // Runs before buildActivity so the new activity loads its songs again instead of reusing
        // an earlier test's cached list, and so every player and metadata lookup reports 2000 ms.
        Tones.install();
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions up front lets setup load the list straight away; the denial
        // test revokes read access before it builds its own activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(ACDCsound_MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * performClick only runs the listener, and anything that listener posts waits on the main
     * looper, so the looper is idled before the caller asserts.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 480 by 4000 px before a holder is requested; a position with no bound row gives null, and
     * itemView then throws.
     */
    View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * tvName2 is the label the player updates with the current tone's name.
     */
    String playing() {
        return ((TextView) activity.findViewById(R.id.tvName2)).getText().toString();
    }

    @Test
    public void listsTheTonesWithDurationsAndBanner() throws Exception {
        // 54 is the number of tones that Tones.install registers.
        assertEquals(54, activity.adapter.getItemCount());
        TextView time = row(0).findViewById(R.id.tvTime);
        // The duration text is filled in asynchronously, so this polls up to 100 times at 20 ms
        // (about 2 s), idling the looper each time, until row 0 shows 0:02, which is 2000 ms
        // written as minutes:seconds.
        for (int i = 0; i < 100 && !"0:02".contentEquals(time.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Mahadev Tone 1", ((TextView) row(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("0:02", time.getText().toString());
        // The banner container's first child is expected to be a TextView that carries the ad
        // unit's test label.
        assertEquals("Test ad: ringtones_banner", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.fbBanner)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnSongsDuration() throws Exception {
        // Duration strings are in milliseconds; "0" marks an item whose length has not been
        // measured yet, so binding it starts a lookup whose result arrives later.
        ACDCsound_IslamicSongsItem measured = new ACDCsound_IslamicSongsItem("Measured", "65000", "mahadevtone1");
        ACDCsound_IslamicSongsItem unmeasured = new ACDCsound_IslamicSongsItem("Unmeasured", "0", "mahadevtone2");
        activity.songs.add(measured);
        activity.songs.add(unmeasured);
        // The holder is created directly rather than through layout, so the same holder can be
        // rebound to different positions, the way a recycled row is.
        RecyclerView.ViewHolder holder = activity.adapter.onCreateViewHolder(activity.recyclerView, 0);
        TextView time = holder.itemView.findViewById(R.id.tvTime);
        // Positions 54 and 55 are the two items just appended after the 54 tones; binding to 55
        // must blank the 1:05 left over from 54.
        activity.adapter.onBindViewHolder(holder, 54);
        activity.adapter.onBindViewHolder(holder, 55);
        assertEquals("", time.getText().toString());
        // The row goes back to the measured song while the lookup started for 55 may still be
        // running, and that late result must not land on this row.
        activity.adapter.onBindViewHolder(holder, 54);
        // Waits up to 2 s for the background lookup to write unmeasured's duration.
        for (int i = 0; i < 100 && "0".equals(unmeasured.mDuration); i++) Thread.sleep(20);
        // Then drains the main looper several times so any posted text update has landed; 65000 ms
        // is 65 s, which shows as 1:05.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1:05", time.getText().toString());
    }

    @Test
    public void withoutStorageAsksWithCode45AndGrantReloads() {
        // With read access denied before setup, the activity is expected to request it with
        // request code 45.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ACDCsound_MainActivity denied = Robolectric.buildActivity(ACDCsound_MainActivity.class).setup().get();
        assertEquals(45, shadowOf(denied).getLastRequestedPermission().requestCode);
        // Clearing the list first makes a reload visible: a denied result must leave it empty, and
        // only the granted result refills all 54 songs.
        denied.songs.clear();
        denied.onRequestPermissionsResult(45, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, denied.songs.size());
        denied.onRequestPermissionsResult(45, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(54, denied.songs.size());
    }

    @Test
    public void playsPausesSkipsAndSeeks() {
        // Play starts tone 1 at index 0.
        click(R.id.btnPlayPause);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals("Mahadev Tone 1", playing());
        // The seek bar holds a percentage of the 2000 ms duration, and after 1200 ms of looper
        // time the periodic updater is expected to have moved it to 55.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(55, activity.seekBar.getProgress());

        click(R.id.btnPlayPause);
        assertFalse(activity.mediaPlayer.isPlaying());
        // After a pause, playState is expected to be 2.
        assertEquals(2, activity.playState);

        click(R.id.btnNext);
        assertEquals("Mahadev Tone 2", playing());
        click(R.id.btnPrev);
        assertEquals("Mahadev Tone 1", playing());
        // Prev at index 0 stays at 0 and does not wrap to the last tone.
        click(R.id.btnPrev);
        assertEquals(0, activity.currentIndex);

        // Seeking maps the bar's percentage onto the duration: 50 of 2000 ms gives 50 × 2000 / 100
        // = 1000 ms.
        activity.seekBar.setProgress(50);
        activity.onStopTrackingTouch(activity.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, activity.mediaPlayer.getCurrentPosition());

        // From 1000 ms, another 1500 ms runs past the end of the 2000 ms tone, so completion is
        // expected to move on to tone 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Mahadev Tone 2", playing());
        // Index 52 plus Next is index 53, the last tone ("Mahadev Tone 54"); a further Next stays
        // at 53 and does not wrap.
        activity.currentIndex = 52;
        click(R.id.btnNext);
        assertEquals("Mahadev Tone 54", playing());
        click(R.id.btnNext);
        assertEquals(53, activity.currentIndex);
    }

    @Test
    public void heartMarksAndFavouritesTabFilters() {
        // With nothing selected, the first Next selects tone 1 (the save test saves mahadevtone1
        // after a single Next), so two clicks select tone 2 and the heart marks mahadevtone2.
        click(R.id.btnNext);
        click(R.id.btnNext);
        click(R.id.btnFav);
        assertTrue(activity.favBt.isSelected());
        assertTrue(AppUtils.isFavorite(activity, "mahadevtone2"));

        // btnOption2 is the favourites tab: the list shrinks to the one marked tone and its label
        // ttfav turns the highlight colour.
        click(R.id.btnOption2);
        assertEquals(1, activity.songs.size());
        assertEquals("Mahadev Tone 2", activity.songs.get(0).getName());
        assertEquals(activity.getResources().getColor(R.color.coloruniqe), ((TextView) activity.findViewById(R.id.ttfav)).getCurrentTextColor());

        // The first back press from the favourites tab restores all 54 songs and keeps the
        // activity open; only the second press finishes it.
        activity.onBackPressed();
        assertEquals(54, activity.songs.size());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartUnmarksAndAllTabRestores() {
        // One Next selects tone 1, and two heart clicks mark and then unmark it, so the favourites
        // tab is empty until btnOption1 brings back all 54 and highlights ttall.
        click(R.id.btnNext);
        click(R.id.btnFav);
        click(R.id.btnFav);
        assertFalse(activity.favBt.isSelected());
        click(R.id.btnOption2);
        assertEquals(0, activity.songs.size());
        click(R.id.btnOption1);
        assertEquals(54, activity.songs.size());
        assertEquals(activity.getResources().getColor(R.color.coloruniqe), ((TextView) activity.findViewById(R.id.ttall)).getCurrentTextColor());
    }

    @Test
    public void saveAndShareNeedASelectedTone() {
        // With no tone selected, save and share each show a toast instead; the two expected
        // messages differ only by a trailing exclamation mark and are matched exactly.
        click(R.id.btnsave);
        assertEquals("Please Select Ringtone First", ShadowToast.getTextOfLatestToast());
        click(R.id.btnshare);
        assertEquals("Please Select Ringtone First!", ShadowToast.getTextOfLatestToast());
        // btnShare shares the app rather than a tone, so it works with nothing selected: the
        // chooser wraps a text intent.
        click(R.id.btnShare);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals("Islamic App.", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveThatTheMediaStoreRefusesIsNotShownAsSaved() {
        // Without LegacyMediaStore.install, the media-store insert is refused, and the expected
        // result is the failure toast rather than a success message.
        click(R.id.btnNext);
        click(R.id.btnsave);
        assertEquals("Could not save your ringtone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveMakesTheDefaultRingtoneAndShareSendsTheFile() {
        click(R.id.btnNext);
        // Installed after the Next click and before save, so the insert of tone 1 succeeds and row
        // 1 becomes the default ringtone URI.
        LegacyMediaStore.install();
        click(R.id.btnsave);
        assertEquals("Successfully Save Your Ringtone in SDCard", ShadowToast.getTextOfLatestToast());
        // The tone is copied to "Shiv Ringtones" on external storage, and the media-store row's
        // _data column must hold that path.
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "Shiv Ringtones/mahadevtone1.mp3");
        assertTrue(saved.length() > 0);
        assertEquals(saved.getAbsolutePath(), LegacyMediaStore.rows.get(0).getAsString("_data"));
        assertEquals("content://media/internal/audio/media/1", RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).toString());

        // Share copies the tone into Android/data, a folder Tones.install creates, and sends it as
        // a FileProvider URI under "shared".
        click(R.id.btnshare);
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + activity.getPackageName() + "/shared/mahadevtone1.mp3", stream.toString());
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "Android/data/mahadevtone1.mp3").length() > 0);
    }

    @Test
    public void rowTapPausesAndOpensDetailsWithFullListIndex() {
        // The Next click selects tone 1. Index 4 (mahadevtone5) is then marked as a favourite, so
        // the filtered tab holds only that tone, at row 0.
        click(R.id.btnNext);
        activity.currentIndex = 4;
        AppUtils.toggleFavorite(activity, "mahadevtone5");
        click(R.id.btnOption2);
        activity.playSong(0);
        // Tapping the row is expected to pause playback and pass po = 4, the tone's index in the
        // full list, not its row 0 in the filtered list.
        row(0).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        Intent details = shadow.getNextStartedActivity();
        assertEquals(ACDCsound_RTDtlsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, details.getIntExtra("po", -1));
        assertEquals("mahadevtone5", ((ACDCsound_IslamicSongsItem) details.getSerializableExtra("item")).getFileName());
    }

    @Test
    public void settingsOpensAndBackCloses() {
        // The settings row opens the settings activity, and btnBack finishes the main activity.
        click(R.id.setting);
        assertEquals(ACDCsound_SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(R.id.btnBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressIsAPercentageOfTheDuration() {
        // 15000 of 30000 gives 50 and equal values give 100, while a zero duration returns 0
        // instead of dividing by zero.
        assertEquals(50, AppUtils.getProgressPercentage(15000, 30000));
        assertEquals(100, AppUtils.getProgressPercentage(30000, 30000));
        assertEquals(0, AppUtils.getProgressPercentage(5, 0));
    }
}
