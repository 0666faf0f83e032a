/*
 * Shows a list of bundled ringtones, plays one at a time through a single MediaPlayer, and lets
 * the user mark favourites, save the selected track as the phone's default ringtone, share it, or
 * open a timer picker. Every handler shares four pieces of state, which must stay consistent: the
 * songs list, currentIndex (-1 when nothing is selected), playState (0 stopped, 1 playing, 2
 * paused) and mode (0 all, 1 favourites). Playback starts in playSong, which releases the old
 * player through stopPlayback, builds and starts a new one, then calls refreshNowPlaying to sync
 * the label, the row, the favourite button and the progress loop. A Handler runnable polls the
 * player once a second to move the seek bar and the playing row's progress, and onCompletion
 * advances to the next row. Switching tabs rebuilds songs from a process-wide cache held in
 * AppUtils and, for favourites, filters it by names stored in shared preferences.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.lib.WheelView;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.FacebookAdHelper;
import unnamed.SongDurationTask;
import unnamed.SongsAdapter;
import unnamed.SoundEntry;
import unnamed.SpaceItemDecoration;
import unnamed.TimerDialog;
import unnamed.TimerListener;
import unnamed.TimerPicker;
import unnamed.WheelAdapter;

/**
 * Registers itself as the seek bar listener and as the completion listener of each MediaPlayer it
 * creates.
 */
public class ACDCsound_MainActivity
        extends ACDCsound_ParentActivity
        implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * 0 while the full list is shown, 1 while songs holds only favourites; onResume, onBackPressed
     * and the tab handlers read it to decide whether to rebuild the list.
     */
    public int mode;
    public SeekBar seekBar;
    /**
     * Seconds left on the countdown; CountdownTask decrements it once per tick and clamps it at
     * zero when it runs out.
     */
    public int remainingSeconds;

    /**
     * Streams used by the share handler; they are kept as fields so its finally block can close
     * them.
     */
    public InputStream inputStream;
    public TextView nameText, countdownText;
    /**
     * Position in songs of the selected row, or -1 for none; handlers check it against
     * songs.size() before indexing, since songs can shrink when favourites are loaded.
     */
    public int currentIndex;
    public SongsAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * CountdownTask cancels this timer and sets it to null once the countdown passes zero.
     */
    public Timer countdownTimer;
    /**
     * The same list object the adapter displays; loadSongs and loadFavorites clear and refill it
     * in place rather than replacing it.
     */
    public ArrayList<ACDCsound_IslamicSongsItem> songs;
    /**
     * 0 stopped, 1 playing, 2 paused; refreshNowPlaying branches on these values to update the
     * screen.
     */
    public int playState;
    /**
     * stopPlayback releases this player and sets it to null before playSong builds the next one,
     * so only one exists at a time.
     */
    public MediaPlayer mediaPlayer;

    /**
     * The open timer overlay, or null; onKeyDown and the timer button dismiss it.
     */
    public TimerDialog timerDialog;
    public CountdownTask timerTask;
    public ImageButton favBt, allOptionButton, favOptionButton;

    public FileOutputStream outputStream;
    /**
     * Set from songs at currentIndex at the start of the save and share handlers.
     */
    public ACDCsound_IslamicSongsItem selectedSong;
    public LinearLayout allOptionLayout, favOptionLayout;
    public TextView allTabText, favTabText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acdcsound_main_activity);

        // Asks for any listed permission not yet granted before the list is loaded.
        requestMyAllPermission();

        // Show banner ad
        FacebookAdHelper.getInstance().loadBannerAd(this, (LinearLayout) findViewById(R.id.fbBanner));

        ((ImageView) findViewById(R.id.setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings opens only once the interstitial reports completion, so the screen
                // change waits for the ad step.
                FacebookAdHelper.getInstance().showInterstitialAd(new FacebookAdHelper.AdCompletionListener() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(ACDCsound_MainActivity.this, ACDCsound_SettingActivity.class));
                    }
                });
            }
        });

        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts on the all-songs tab with nothing selected, before resetPlaylist reads these
        // fields.
        mode = 0;
        currentIndex = -1;

        nameText = (TextView) findViewById(R.id.tvName2);
        countdownText = (TextView) findViewById(R.id.tvCountdown);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);

        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.btnOption1);
        // Marks the all tab as selected; onBackPressed reads this flag to decide whether to
        // finish.
        linearLayout1.setSelected(true);

        favBt = (ImageButton) findViewById(R.id.btnFav);

        allOptionLayout = (LinearLayout) findViewById(R.id.btnOption1);
        favOptionLayout = (LinearLayout) findViewById(R.id.btnOption2);

        findClickableView(R.id.btnOption1);
        findClickableView(R.id.btnOption2);
        findClickableView(R.id.btnOption3);
        findClickableView(R.id.btnOption4);
        findClickableView(R.id.btnShare);
        findClickableView(R.id.btnPrev);
        findClickableView(R.id.btnPlayPause);
        findClickableView(R.id.btnNext);
        findClickableView(R.id.btnFav);
        findClickableView(R.id.btnsave);
        findClickableView(R.id.btnshare);
        findClickableView(R.id.btnTimer);

        // songs must exist before the adapter is built on it and before resetPlaylist fills it.
        songs = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1, 4));

        adapter = new SongsAdapter(this, songs);
        recyclerView.setAdapter(adapter);
        nameText.setText("");

        // Stops any player, clears the selection and fills songs, so the list is populated on
        // first display.
        resetPlaylist();

        // The tab icons and labels are looked up after resetPlaylist, which does not touch them;
        // onClick recolours them when a tab is chosen.
        allOptionButton = (ImageButton) findViewById(R.id.ddall);
        allTabText = (TextView) findViewById(R.id.ttall);

        favOptionButton = (ImageButton) findViewById(R.id.ddfav);
        favTabText = (TextView) findViewById(R.id.ttfav);
    }

    /**
     * Removes any pending tick before posting a new one 100 ms out, so repeated calls never leave
     * two update loops running.
     */
    public void startProgressUpdates() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 100);
    }

    public Handler handler = new Handler();
    /**
     * Each run reschedules itself a second later. The loop ends on its own as soon as the player
     * is null or not playing, so pause or stop ends the polling and refreshNowPlaying restarts it
     * on play.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mediaPlayer = ACDCsound_MainActivity.this.mediaPlayer;
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
            int currentPos = ACDCsound_MainActivity.this.mediaPlayer.getCurrentPosition();
            int duration = ACDCsound_MainActivity.this.mediaPlayer.getDuration();
            // The bar and each row's progressValue hold a percentage (0 to 100) worked out by
            // AppUtils.getProgressPercentage, not a position in milliseconds; onStopTrackingTouch
            // maps the bar value back to a time.
            int progress = AppUtils.getProgressPercentage(currentPos, duration);
            ACDCsound_MainActivity.this.seekBar.setProgress(progress);

            SongsAdapter adapter = ACDCsound_MainActivity.this.adapter;
            int currentIndex = ACDCsound_MainActivity.this.currentIndex;
            try {
                // With currentIndex -1, get throws; the catch prints the exception and the loop
                // still reposts, so an adapter error never stops the polling.
                if (adapter.getItemCount() > currentIndex) {
                    adapter.songs.get(currentIndex).progressValue = progress;
                    adapter.notifyItemChanged(currentIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reposting from inside run keeps the loop going once per second.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * requestMyAllPermission checks these one by one and requests only those not yet granted.
     */
    public String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * Collects the ungranted permissions and asks for them in one request with code 100; nothing
     * is requested when all are granted.
     */
    public void requestMyAllPermission() {
        List<String> request = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                request.add(permission);
            }
        }
        if (!request.isEmpty()) {
            ActivityCompat.requestPermissions(this, request.toArray(new String[request.size()]), 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Halts the progress loop while the user drags, so ticks do not pull the thumb back.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null) {
            // With no player, the drag changes only the bar. Example: 50% of a 185000 ms track
            // gives 185 whole seconds, half is 92.5, truncated to 92, so the seek goes to 92000 ms
            // and polling then resumes.
            handler.removeCallbacks(runnable);
            // Seek to the whole second matching the bar's percentage
            mediaPlayer.seekTo((int) (seekBar.getProgress() / 100.0 * (mediaPlayer.getDuration() / 1000)) * 1000);
            startProgressUpdates();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onClick(View view) {
        // Each case returns, so only one branch runs per click; ids not listed fall to the default
        // and do nothing.
        switch (view.getId()) {
            case R.id.btnNext:
                // Moves to the next row if there is one; see skipTrack for the bounds.
                skipTrack(true);
                return;
            case R.id.btnOption1:
                // All tab: highlights its label and icon, and reloads the full list only when
                // favourites are showing, so tapping it again keeps the current selection and
                // playback.
                allTabText.setTextColor(getResources().getColor(R.color.coloruniqe));
                favTabText.setTextColor(getResources().getColor(R.color.white));

                allOptionButton.setBackgroundResource(R.drawable.all_color);
                favOptionButton.setBackgroundResource(R.drawable.ddfav);

                favOptionLayout.setSelected(false);
                view.setSelected(true);
                if (mode != 0) {
                    resetPlaylist();
                }
                return;
            case R.id.btnOption2:
                // Favourites tab: resetPlaylist first restores the full list and sets mode to 0,
                // so loadFavorites always runs afterwards and filters from every song, not from an
                // earlier filtered list.
                favTabText.setTextColor(getResources().getColor(R.color.coloruniqe));
                allTabText.setTextColor(getResources().getColor(R.color.white));

                allOptionButton.setBackgroundResource(R.drawable.ddall);
                favOptionButton.setBackgroundResource(R.drawable.fav_color);

                resetPlaylist();
                allOptionLayout.setSelected(false);
                view.setSelected(true);
                if (mode != 1) {
                    loadFavorites();
                }
                return;
            case R.id.btnPrev:
                skipTrack(false);
                return;
            case R.id.btnTimer:
                // Any open timer overlay is dismissed first, so only one exists.
                if (this.timerDialog != null) {
                    this.timerDialog.dismiss();
                    this.timerDialog = null;
                }

                TimerDialog timerDialog = this.timerDialog = new TimerDialog(this);
                // Eleven labels, from 2 mins to 5 hours, fill the single wheel; only the label
                // text goes to the picker.
                ArrayList<String> durationList = new ArrayList<>();
                durationList.add("2 mins");
                durationList.add("10 mins");
                durationList.add("15 mins");
                durationList.add("20 mins");
                durationList.add("30 mins");
                durationList.add("45 mins");
                durationList.add("1 hour");
                durationList.add("2 hours");
                durationList.add("3 hours");
                durationList.add("4 hours");
                durationList.add("5 hours");

                TimerPicker timerPicker = timerDialog.picker;
                // Unlinked single-option picker: only options1 holds values.
                timerPicker.isLinked = false;
                timerPicker.options1 = durationList;
                timerPicker.options2 = null;
                timerPicker.options3 = null;

                // The picker is filled by hand with one wheel. Wheels 2 and 3 get no adapter,
                // because their options are null, and they are hidden below.
                timerPicker.wheel1 = (WheelView) timerPicker.root.findViewById(R.id.options1);
                ArrayList<String> options1 = timerPicker.options1;
                timerPicker.wheel1.setAdapter(new WheelAdapter(options1, options1.size()));
                timerPicker.wheel1.setCurrentItem(0);

                timerPicker.wheel2 = (WheelView) timerPicker.root.findViewById(R.id.options2);
                ArrayList<String> options2 = timerPicker.options2;
                if (options2 != null) {
                    timerPicker.wheel2.setAdapter(new WheelAdapter(options2, options2.size()));
                }
                timerPicker.wheel2.setCurrentItem(timerPicker.wheel1.getCurrentItem());

                timerPicker.wheel3 = (WheelView) timerPicker.root.findViewById(R.id.options3);
                ArrayList<String> options3 = timerPicker.options3;
                if (options3 != null) {
                    timerPicker.wheel3.setAdapter(new WheelAdapter(options3, options3.size()));
                }
                timerPicker.wheel3.setCurrentItem(timerPicker.wheel3.getCurrentItem());

                timerPicker.wheel1.setTextSize(25.0f);
                timerPicker.wheel2.setTextSize(25.0f);
                timerPicker.wheel3.setTextSize(25.0f);

                if (timerPicker.options2 == null) {
                    timerPicker.wheel2.setVisibility(View.GONE);
                }
                if (timerPicker.options3 == null) {
                    timerPicker.wheel3.setVisibility(View.GONE);
                }

                timerPicker.listener1 = timerPicker.new SecondWheelListener();
                timerPicker.listener2 = timerPicker.new ThirdWheelListener();

                timerDialog.titleText.setText("Timer");

                timerPicker.wheel1.setCyclic(false);
                timerPicker.wheel2.setCyclic(false);
                timerPicker.wheel3.setCyclic(false);

                // isLinked was set to false above, so this block is skipped here.
                if (timerPicker.isLinked) {
                    if (timerPicker.options2 != null) {
                        timerPicker.wheel2.setAdapter(new WheelAdapter(timerPicker.options2));
                        timerPicker.wheel2.setCurrentItem(0);
                    }
                    if (timerPicker.options3 != null) {
                        timerPicker.wheel3.setAdapter(new WheelAdapter(timerPicker.options3));
                        timerPicker.wheel3.setCurrentItem(0);
                    }
                }
                // All wheels start on their first item, so the dialog opens at 2 mins.
                timerPicker.wheel1.setCurrentItem(0);
                timerPicker.wheel2.setCurrentItem(0);
                timerPicker.wheel3.setCurrentItem(0);

                // A TimerListener built on this activity becomes the dialog's confirm callback.
                timerDialog.confirmListener = new TimerListener(this);
                // The overlay root is added only when no outmost_container is already in the
                // content view, so it is never attached twice, and the slide-in runs only on that
                // attach. onKeyDown uses the same lookup to tell whether the overlay is showing.
                if (timerDialog.contentView.findViewById(R.id.outmost_container) == null) {
                    timerDialog.contentView.addView(timerDialog.rootView);
                    timerDialog.contentContainer.startAnimation(timerDialog.slideInAnimation);
                }

                return;
            case R.id.btnFav:
                // Favourites are keyed by the song's file name; after toggling, the button shows
                // the stored state read back from AppUtils rather than a local flip.
                if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
                    ACDCsound_IslamicSongsItem song = this.songs.get(this.currentIndex);
                    AppUtils.toggleFavorite(this, song.getFileName());
                    this.favBt.setSelected(AppUtils.isFavorite(this, song.getFileName()));
                    return;
                } else {
                    Toast.makeText(this, "Please Select Ringtone First!", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.btnPlayPause:
                togglePlayback();
                return;
            case R.id.btnsave:
                if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
                    ACDCsound_IslamicSongsItem song = this.songs.get(this.currentIndex);
                    this.selectedSong = song;
                    // The target folder is named after the app and sits at the root of external
                    // storage; mkdirs just returns false when it already exists.
                    String absolutePathToMusic = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name);
                    File musicDirectory = new File(absolutePathToMusic);
                    musicDirectory.mkdirs();
                    try {
                        String songName = song.getFileNameWithExt();
                        File outputFile = new File(musicDirectory, songName);
                        OutputStream myOutput = new FileOutputStream(outputFile);
                        // try-with-resources closes the raw stream. The output stream is closed
                        // after copying and again in finally, and closing an already closed
                        // FileOutputStream has no effect.
                        try (InputStream myInput = this.getResources().openRawResource(this.selectedSong.getSongResID(this))) {
                            AppUtils.copyStream(myInput, myOutput);
                            myOutput.flush();
                            myOutput.close();
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, outputFile.getAbsolutePath());
                            values.put(MediaStore.MediaColumns.TITLE, this.selectedSong.getFileName());
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                            values.put(MediaStore.Audio.Media.ARTIST, "");
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(outputFile.getAbsolutePath());
                            // Any earlier MediaStore row for the same path is deleted first, so a
                            // repeated save leaves one entry; the new row's uri then becomes the
                            // default phone ringtone.
                            this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + outputFile.getAbsolutePath() + "\"", null);
                            Uri newUri = this.getContentResolver().insert(uri, values);
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                            Toast.makeText(this, "Successfully Save Your Ringtone in SDCard", Toast.LENGTH_SHORT).show();
                        } finally {
                            myOutput.close();
                        }
                    } catch (Exception e) {
                        // A failure in copying, in the MediaStore update or in setting the
                        // ringtone lands here and shows the failure toast instead of the success
                        // one.
                        e.printStackTrace();
                        Toast.makeText(this, "Could not save your ringtone", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please Select Ringtone First", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.btnShare:
                // Shares a fixed line of text through the system chooser; no song needs to be
                // selected.
                Intent sendToIntent = new Intent();
                sendToIntent.setAction("android.intent.action.SEND");
                sendToIntent.putExtra("android.intent.extra.TEXT", "Islamic App.");
                sendToIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendToIntent, "Choose"));
                return;
            case R.id.btnshare:
                if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
                    this.selectedSong = this.songs.get(this.currentIndex);

                    int songResId = this.selectedSong.getSongResID(this);
                    String songName = this.selectedSong.getFileNameWithExt();

                    // The copy goes directly under Android/data on external storage, named by the
                    // song's file name with its extension.
                    String filename = Environment.getExternalStorageDirectory() + "/Android/data/" + songName;

                    try {
                        this.inputStream = getResources().openRawResource(songResId);
                        this.outputStream = new FileOutputStream(filename);
                        // Copies in 1 KB chunks until read returns 0 or -1.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                        this.inputStream.close();
                        this.outputStream.close();
                    } catch (FileNotFoundException e) {
                        // On a missing file or a read or write error the share is abandoned; the
                        // finally block still closes the streams.
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    } catch (Throwable throwable) {
                    } finally {
                        // Runs on every exit path, including the early returns above.
                        try {
                            this.inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (this.outputStream != null) this.outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The file is exposed through FileProvider under the app's package-named
                    // authority, so the receiving app gets a content uri rather than a file path.
                    Uri uriForFile = FileProvider.getUriForFile(this, "com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones", new File(filename));
                    Intent sendToIntent2 = new Intent();
                    sendToIntent2.setAction("android.intent.action.SEND");
                    sendToIntent2.setType("audio/mp3");
                    sendToIntent2.putExtra("android.intent.extra.STREAM", uriForFile);
                    startActivity(Intent.createChooser(sendToIntent2, "Choose"));
                    return;
                }
                // Reached only when no valid row is selected.
                Toast.makeText(this, "Please Select Ringtone First!", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Stops playback, clears the selection and switches to mode 1, then keeps only the songs whose
     * file name is in the FAV_LIST set in shared preferences. It filters whatever songs currently
     * holds. Callers therefore need the full list loaded first, and a call from onResume only
     * narrows an already filtered list by any names removed meanwhile. A missing set gives an
     * empty list.
     */
    public final void loadFavorites() {
        stopPlayback();
        currentIndex = -1;
        mode = 1;
        ArrayList<ACDCsound_IslamicSongsItem> favSongs = new ArrayList<>();
        SharedPreferences shp = getSharedPreferences("RINGTONE_OFFLINE_PRO_KEY", MODE_PRIVATE);
        Set<String> favIds = shp.getStringSet("FAV_LIST", null);
        ArrayList<String> favIdsList;
        if (favIds == null) {
            favIdsList = new ArrayList<>();
        } else {
            favIdsList = new ArrayList<>();
            favIdsList.addAll(favIds);
        }

        for (ACDCsound_IslamicSongsItem song : songs) {
            if (favIdsList.contains(song.getFileName())) {
                favSongs.add(song);
            }
        }
        // Cleared and refilled rather than replaced, because the adapter holds this same list.
        songs.clear();
        songs.addAll(favSongs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back closes only the timer overlay while it is showing, and the key is not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (timerDialog != null && timerDialog.contentView.findViewById(R.id.outmost_container) != null) {
                timerDialog.dismiss();
                timerDialog = null;
                return false;
            }
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Plays the neighbouring row and does nothing at either end. With 54 songs and currentIndex
     * 53, forward gives 54 >= 54 and returns; with currentIndex -1, forward plays row 0 while
     * backward returns.
     */
    public final void skipTrack(boolean forward) {
        int nextIndex;
        int size = this.songs.size();

        if (forward) {
            if (this.currentIndex + 1 >= size) {
                return;
            }
            nextIndex = this.currentIndex + 1;
        } else {
            if (this.currentIndex <= 0) {
                return;
            }
            nextIndex = this.currentIndex - 1;
        }

        playSong(nextIndex);
    }

    /**
     * Tapping the row already loaded toggles pause and resume instead of restarting it. Otherwise
     * the previous row loses its playing flag, the old player is released and a fresh one is built
     * for the new row. An index past the end of songs changes nothing.
     */
    public void playSong(int index) {
        if (this.mediaPlayer != null && this.currentIndex == index && this.songs.size() > this.currentIndex) {
            togglePlayback();
            return;
        }

        // Clears the old row's flag before currentIndex moves, since refreshNowPlaying touches
        // only the current row.
        if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
            ACDCsound_IslamicSongsItem prevSong = this.songs.get(this.currentIndex);
            prevSong.isPlayingState = false;
        }

        if (this.songs.size() > index) {
            this.currentIndex = index;
            ACDCsound_IslamicSongsItem currentSong = this.songs.get(index);

            try {
                // The old player is released before the new one is built. stopPlayback also
                // refreshes the screen with state 0 while currentIndex already points at the new
                // row, resetting that row before it starts.
                stopPlayback();
                Uri songUri = currentSong.getUriBy(this);
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setDataSource(getApplicationContext(), songUri);
                // Uses synchronous prepare, so the UI thread blocks until the source is ready. If
                // any step fails the exception is swallowed, the unprepared player is released and
                // mediaPlayer is null, and refreshNowPlaying then shows the state stopPlayback left
                // behind.
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
                this.playState = 1;
                currentSong.progressValue = 0;
                startProgressUpdates();
            } catch (Exception ignored) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
            }
            // Runs even after a failed start, so the screen matches whatever state remains.
            refreshNowPlaying();
        }
    }

    /**
     * With no player it starts row 0, whichever row is selected. Otherwise it flips between pause
     * (state 2) and play (state 1) and refreshes the screen, which restarts the progress loop on
     * resume.
     */
    public final void togglePlayback() {
        if (this.mediaPlayer == null) {
            playSong(0);
            return;
        }

        if (this.mediaPlayer.isPlaying()) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
                this.playState = 2;
            }
        } else {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
                this.playState = 1;
            }
        }
        refreshNowPlaying();
    }


    /**
     * Fills songs from the process-wide AppUtils cache when the cache has entries. Otherwise
     * it builds the 54 bundled entries once, stores them in the cache and starts a background
     * SongDurationTask over that cached list. In both cases the adapter is given this activity's
     * list again.
     */
    public final void loadSongs() {
        // this.songs is cleared first, so both branches append into an empty list.
        this.songs.clear();

        ArrayList<ACDCsound_IslamicSongsItem> songs = this.songs;
        // The cache holder is created on first use and then kept for the life of the process.
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils();
        }
        AppUtils ringtoneUtils = AppUtils.instance;
        Context applicationContext = getApplicationContext();
        ArrayList<ACDCsound_IslamicSongsItem> songsFromCache = ringtoneUtils.songs;

        if (songsFromCache != null && songsFromCache.size() > 0) {
            songs.addAll(songsFromCache);
            this.adapter.songs = songs;
            this.adapter.notifyDataSetChanged();
            return;
        }

        if (ringtoneUtils.songs == null) {
            ringtoneUtils.songs = new ArrayList<>();
        }

        ArrayList<ACDCsound_IslamicSongsItem> resourceSongs = new ArrayList<>();
        ArrayList<SoundEntry> soundResources = new ArrayList<>();
        soundResources.add(new SoundEntry(R.string.Sound_1, R.raw.mahadevtone1));
        soundResources.add(new SoundEntry(R.string.Sound_2, R.raw.mahadevtone2));
        soundResources.add(new SoundEntry(R.string.Sound_3, R.raw.mahadevtone3));
        soundResources.add(new SoundEntry(R.string.Sound_4, R.raw.mahadevtone4));
        soundResources.add(new SoundEntry(R.string.Sound_5, R.raw.mahadevtone5));
        soundResources.add(new SoundEntry(R.string.Sound_6, R.raw.mahadevtone6));
        soundResources.add(new SoundEntry(R.string.Sound_7, R.raw.mahadevtone7));
        soundResources.add(new SoundEntry(R.string.Sound_8, R.raw.mahadevtone8));
        soundResources.add(new SoundEntry(R.string.Sound_9, R.raw.mahadevtone9));
        soundResources.add(new SoundEntry(R.string.Sound_10, R.raw.mahadevtone10));
        soundResources.add(new SoundEntry(R.string.Sound_11, R.raw.mahadevtone11));
        soundResources.add(new SoundEntry(R.string.Sound_12, R.raw.mahadevtone12));
        soundResources.add(new SoundEntry(R.string.Sound_13, R.raw.mahadevtone13));
        soundResources.add(new SoundEntry(R.string.Sound_14, R.raw.mahadevtone14));
        soundResources.add(new SoundEntry(R.string.Sound_15, R.raw.mahadevtone15));
        soundResources.add(new SoundEntry(R.string.Sound_16, R.raw.mahadevtone16));
        soundResources.add(new SoundEntry(R.string.Sound_17, R.raw.mahadevtone17));
        soundResources.add(new SoundEntry(R.string.Sound_18, R.raw.mahadevtone18));
        soundResources.add(new SoundEntry(R.string.Sound_19, R.raw.mahadevtone19));
        soundResources.add(new SoundEntry(R.string.Sound_20, R.raw.mahadevtone20));
        soundResources.add(new SoundEntry(R.string.Sound_21, R.raw.mahadevtone21));
        soundResources.add(new SoundEntry(R.string.Sound_22, R.raw.mahadevtone22));
        soundResources.add(new SoundEntry(R.string.Sound_23, R.raw.mahadevtone23));
        soundResources.add(new SoundEntry(R.string.Sound_24, R.raw.mahadevtone24));
        soundResources.add(new SoundEntry(R.string.Sound_25, R.raw.mahadevtone25));
        soundResources.add(new SoundEntry(R.string.Sound_26, R.raw.mahadevtone26));
        soundResources.add(new SoundEntry(R.string.Sound_27, R.raw.mahadevtone27));
        soundResources.add(new SoundEntry(R.string.Sound_28, R.raw.mahadevtone28));
        soundResources.add(new SoundEntry(R.string.Sound_29, R.raw.mahadevtone29));
        soundResources.add(new SoundEntry(R.string.Sound_30, R.raw.mahadevtone30));
        soundResources.add(new SoundEntry(R.string.Sound_31, R.raw.mahadevtone31));
        soundResources.add(new SoundEntry(R.string.Sound_32, R.raw.mahadevtone32));
        soundResources.add(new SoundEntry(R.string.Sound_33, R.raw.mahadevtone33));
        soundResources.add(new SoundEntry(R.string.Sound_34, R.raw.mahadevtone34));
        soundResources.add(new SoundEntry(R.string.Sound_35, R.raw.mahadevtone35));
        soundResources.add(new SoundEntry(R.string.Sound_36, R.raw.mahadevtone36));
        soundResources.add(new SoundEntry(R.string.Sound_37, R.raw.mahadevtone37));
        soundResources.add(new SoundEntry(R.string.Sound_38, R.raw.mahadevtone38));
        soundResources.add(new SoundEntry(R.string.Sound_39, R.raw.mahadevtone39));
        soundResources.add(new SoundEntry(R.string.Sound_40, R.raw.mahadevtone40));
        soundResources.add(new SoundEntry(R.string.Sound_41, R.raw.mahadevtone41));
        soundResources.add(new SoundEntry(R.string.Sound_42, R.raw.mahadevtone42));
        soundResources.add(new SoundEntry(R.string.Sound_43, R.raw.mahadevtone43));
        soundResources.add(new SoundEntry(R.string.Sound_44, R.raw.mahadevtone44));
        soundResources.add(new SoundEntry(R.string.Sound_45, R.raw.mahadevtone45));
        soundResources.add(new SoundEntry(R.string.Sound_46, R.raw.mahadevtone46));
        soundResources.add(new SoundEntry(R.string.Sound_47, R.raw.mahadevtone47));
        soundResources.add(new SoundEntry(R.string.Sound_48, R.raw.mahadevtone48));
        soundResources.add(new SoundEntry(R.string.Sound_49, R.raw.mahadevtone49));
        soundResources.add(new SoundEntry(R.string.Sound_50, R.raw.mahadevtone50));
        soundResources.add(new SoundEntry(R.string.Sound_51, R.raw.mahadevtone51));
        soundResources.add(new SoundEntry(R.string.Sound_52, R.raw.mahadevtone52));
        soundResources.add(new SoundEntry(R.string.Sound_53, R.raw.mahadevtone53));
        soundResources.add(new SoundEntry(R.string.Sound_54, R.raw.mahadevtone54));

        // getResourceName returns package:type/name, so the part after the slash is the raw entry
        // name, such as mahadevtone1. Each item stores it with the display string from the
        // matching string resource.
        for (int i = 0; i < soundResources.size(); i++) {
            String rawName = applicationContext.getResources().getResourceName(soundResources.get(i).rawId).split("/")[1];
            resourceSongs.add(new ACDCsound_IslamicSongsItem(applicationContext.getString(soundResources.get(i).nameId), "0", rawName));
        }

        // The cache is filled before the thread starts, so the task sees every entry.
        ringtoneUtils.songs.addAll(resourceSongs);
        System.out.println("Total songs count " + ringtoneUtils.songs.size());
        // The duration task runs on its own thread against the shared cached list while this
        // activity also reads that list's items, so anything it writes to them appears without
        // synchronisation.
        new Thread(new SongDurationTask(ringtoneUtils, ringtoneUtils.songs, applicationContext)).start();

        // addAll copies references, so this.songs holds the cached item objects themselves.
        songs.addAll(ringtoneUtils.songs);
        this.adapter.songs = songs;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns to the all-songs mode. stopPlayback runs while currentIndex still points at the old
     * row, so that row's label and progress are cleared before the index resets. ensureAccess is
     * called with false and, only if that returns false, again with true; the list loads either
     * way.
     */
    public final void resetPlaylist() {
        stopPlayback();
        this.currentIndex = -1;
        this.mode = 0;
        if (!AppUtils.ensureAccess(this, false)) {
            AppUtils.ensureAccess(this, true);
        }
        loadSongs();
    }

    /**
     * Skips the player work when there is no player, but always sets state 0 and refreshes, which
     * clears the label, the bar and the selected row's progress.
     */
    public final void stopPlayback() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.playState = 0;
        refreshNowPlaying();
    }

    /**
     * Syncs the label, the row's playing flag, the seek bar and the favourite button with
     * playState, and returns early when no valid row is selected. State 0 clears everything, state
     * 1 shows the name and restarts polling, and state 2 keeps the name but drops the playing
     * flag, leaving the progress where it stopped.
     */
    public final void refreshNowPlaying() {
        if (this.currentIndex <= -1 || this.songs.size() <= this.currentIndex) {
            return;
        }
        ACDCsound_IslamicSongsItem currentSong = this.songs.get(this.currentIndex);

        int state = this.playState;
        if (state == 0) {
            this.nameText.setText("");
            currentSong.isPlayingState = false;
            this.adapter.notifyDataSetChanged();
            this.seekBar.setProgress(0);
            currentSong.progressValue = 0;
        } else if (state == 1) {
            this.nameText.setText(currentSong.getName());
            currentSong.isPlayingState = true;
            this.adapter.notifyDataSetChanged();
            if (AppUtils.isFavorite(this, currentSong.getFileName())) {
                this.favBt.setSelected(true);
            } else {
                this.favBt.setSelected(false);
            }
            startProgressUpdates();
        } else if (state == 2) {
            this.nameText.setText(currentSong.getName());
            currentSong.isPlayingState = false;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // On the all tab, back leaves the screen. Otherwise it moves the selection back to all and
        // reloads the full list if favourites were showing, without leaving.
        if (allOptionLayout.isSelected()) {
            finish();
        } else {
            allOptionLayout.setSelected(true);
            favOptionLayout.setSelected(false);

            if (mode != 0) {
                resetPlaylist();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ignores completions once the player has been cleared; otherwise advances, and after the
        // last row nothing further plays.
        if (this.mediaPlayer == null) return;
        skipTrack(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player so audio does not continue after the activity is gone.
        stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 45. Both storage permissions default to granted in the map, so
        // one missing from the result counts as granted.
        switch (requestCode) {
            case 45:
                HashMap<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    // Pairs each permission with the grant result at the same index.
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Songs reload only when both read and write storage are granted.
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        loadSongs();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the favourites filter on return, which also stops playback and clears the
        // selection.
        if (mode == 1) {
            loadFavorites();
        }
    }

    /**
     * Runs on the Timer's background thread and only posts a tick to the UI thread, so the
     * countdown field and the views change on the main thread.
     */
    public class CountdownTask
            extends TimerTask {

        public class CountdownTickRunnable
                implements Runnable {

            @Override
            public void run() {
                // Once the count drops below zero it is clamped to 0, the timer is cancelled and
                // cleared, and playback stops; the tick after the display reaches 00:00 is the one
                // that ends it.
                ACDCsound_MainActivity.this.remainingSeconds--;
                if (ACDCsound_MainActivity.this.remainingSeconds < 0) {
                    ACDCsound_MainActivity.this.remainingSeconds = 0;
                    try {
                        if (ACDCsound_MainActivity.this.countdownTimer != null) {
                            ACDCsound_MainActivity.this.countdownTimer.cancel();
                            ACDCsound_MainActivity.this.countdownTimer = null;
                        }
                    } catch (Exception ignored) {
                    }
                    stopPlayback();
                }

                TextView tvCountdown = ACDCsound_MainActivity.this.countdownText;
                long second = ACDCsound_MainActivity.this.remainingSeconds;
                if (second < 0L) {
                    throw new IllegalArgumentException("Duration must be greater than zero!");
                } else {
                    // Splits the count into hours, minutes and seconds: 3725 s gives 1, 2 and 5
                    // and shows 01:02:05, while 125 s, under an hour, shows 02:05. Hours wrap at
                    // 24.
                    long minute = TimeUnit.SECONDS.toMinutes(second) % 60L;
                    long sec = TimeUnit.SECONDS.toSeconds(second) % 60L;
                    long hour = TimeUnit.SECONDS.toHours(second) % 24L;

                    String countdown = "";
                    if (hour > 0L) {
                        countdown = String.format("%02d:%02d:%02d", hour, minute, sec);

                    } else {
                        countdown = String.format("%02d:%02d", minute, sec);
                    }
                    tvCountdown.setText(countdown);
                }
            }
        }

        @Override
        public void run() {
            runOnUiThread(new CountdownTickRunnable());
        }
    }
}
