/*
 * Shows one ringtone item passed in the launching intent, plays it, and lets the user share it,
 * mark it favourite, or install it as the phone ringtone, a contact's ringtone, the notification
 * sound or the alarm. onCreate reads the item and its list position and registers the buttons, and
 * onClick dispatches on the view id. Playback state lives in mediaPlayer and playState, and a
 * ProgressRunnable posted on handler pushes progress to the circular bar every 100 ms while audio
 * plays. Installing takes two routes: on Android 10 (Q) and later the raw resource is streamed
 * into a new MediaStore entry, while older versions go through selectTarget and applyTone, which
 * write a file on external storage and register it. Contact ringtones finish in onActivityResult
 * once the contact picker returns.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppUtils;
import unnamed.FacebookAdHelper;
import unnamed.MessageConfirmListener;

public class ACDCsound_RTDtlsActivity extends ACDCsound_ParentActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Main-thread handler created in onCreate; progressUpdater is posted on it, and every post is
     * preceded by removeCallbacks so only one update loop is queued at a time.
     */
    public Handler handler;
    public MediaPlayer mediaPlayer;
    /**
     * 0 means nothing has played yet or the player was torn down, 1 means playing, and 2 means
     * paused or finished; updatePlayIcon turns these values into the button image.
     */
    public int playState;
    public Runnable progressUpdater;
    public ImageView playPauseButton;
    public CircleProgressbar progressBar;
    /**
     * Item deserialized from the "item" extra in onCreate; every action reads its names and
     * resource id, so it must be set before any click is handled.
     */
    public ACDCsound_IslamicSongsItem currentSong;
    /**
     * The share copy's streams are kept as fields so that the finally block in onClick can reach
     * them after the try block has ended.
     */
    public InputStream songStream;
    public FileOutputStream songOutput;
    /**
     * Index taken from the "po" extra; the Q and later paths use it to pick an entry of
     * ringtoneResIds, while the older paths ask currentSong for its resource id instead.
     */
    public int position;
    public ImageView favButton;


    @Override
    public void onDestroy() {
        // The player is stopped and released so its native resources are freed with the screen;
        // setting it to null also makes any queued ProgressRunnable stop re-posting itself.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playState = 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 47 is handled. The map is seeded with READ_CONTACTS as granted and
        // then overwritten with the real results, and the contact picker opens only if contacts
        // access ends up granted.
        switch (requestCode) {
            case 47:
                HashMap<String, Integer> perms = new HashMap<>();
                // Initialize the map with the contacts permission
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults array means the request was interrupted, so nothing opens.
                // The loop pairs permissions[i] with grantResults[i], so both arrays are read as
                // having the same length.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // Because of the seed value, if READ_CONTACTS was not part of this request the
                    // map still reads granted and the picker opens.
                    if ((perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                        // Permission granted
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, REQ_PICK_CONTACT);
                    }
                }
                break;
        }
    }

    // 1 = ringtone, 2 = contact ringtone, 3 = notification, 4 = alarm
    public final void selectTarget(int type) {

        // Types 1, 3 and 4 go straight to applyTone. Type 2 needs a contact first, so it starts
        // the picker and the work continues in onActivityResult under REQ_PICK_CONTACT. Any other
        // value does nothing.
        switch (type) {
            case 1:
                applyTone(type);
                break;

            case 3:
                applyTone(type);
                break;

            case 4:
                applyTone(type);
                break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQ_PICK_CONTACT);
                break;
        }
    }

    /**
     * Older-version route: it runs only when AppUtils.checkPermissions passes and otherwise
     * returns silently. It copies the song's raw resource into a per-type folder, registers the
     * copy in MediaStore with the matching IS_* flag, and makes it the system default for that
     * type.
     */
    public final void applyTone(int type) {

        if (AppUtils.checkPermissions(this)) {

            // These starting values apply if type is not 1, 3 or 4: ringtone message, the
            // /SMSNOTIF folder, the ringtone slot, and all three flags false.
            String msg = getResourceString(R.string.change_rt_msg);

            String path = "/SMSNOTIF";
            int targetFlag = RingtoneManager.TYPE_RINGTONE;
            boolean isRingtone = false,
                    isNoti = false,
                    isAlarm = false;

            // Example: type 4 selects change_alarm_msg, the folder "/Alarm", TYPE_ALARM and
            // isAlarm true, while isRingtone and isNoti stay false.
            switch (type) {
                case 1:
                    msg = getResourceString(R.string.change_rt_msg);
                    path = "/Ringtone";
                    targetFlag = RingtoneManager.TYPE_RINGTONE;
                    isRingtone = true;
                    break;
                case 3:
                    msg = getResourceString(R.string.change_notification_msg);
                    path = "/SMSNOTIF";
                    targetFlag = RingtoneManager.TYPE_NOTIFICATION;
                    isNoti = true;
                    break;
                case 4:
                    msg = getResourceString(R.string.change_alarm_msg);
                    path = "/Alarm";
                    targetFlag = RingtoneManager.TYPE_ALARM;
                    isAlarm = true;
                    break;
            }

            // The folder is <external storage>/<package name><path>. The result of mkdirs is
            // ignored; if the folder cannot be created, opening the output file throws and the
            // outer catch logs it.
            File rtFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + path);
            rtFolder.mkdirs();

            try {

                // The file name comes from the item alone, so applying the same song again
                // overwrites the same file rather than adding a new one.
                File rtOutFile = new File(rtFolder, currentSong.getFileNameWithExt());
                OutputStream rtOutput = new FileOutputStream(rtOutFile);
                try {

                    InputStream rtInput = getResources().openRawResource(currentSong.getSongResID(this));
                    AppUtils.copyStream(rtInput, rtOutput);

                    // The streams are flushed and closed before the MediaStore insert, so the file
                    // is complete on disk when it is indexed.
                    rtInput.close();
                    rtOutput.flush();
                    rtOutput.close();

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, rtOutFile.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, currentSong.getFileName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                    values.put(MediaStore.Audio.AudioColumns.ARTIST, "");
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, isRingtone);
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, isNoti);
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, isAlarm);
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

                    //Insert it into the database
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(rtOutFile.getAbsolutePath());
                    // Any row already pointing at this DATA path is deleted before the insert, so
                    // repeated applies leave a single entry for the file rather than duplicates.
                    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + rtOutFile.getAbsolutePath() + "\"", null);
                    // insert returns the content URI of the new row, and
                    // setActualDefaultRingtoneUri stores it as the default for targetFlag.
                    // Changing this system setting needs permission to write settings, and a
                    // failure lands in the inner catch.
                    Uri newUri = getContentResolver().insert(uri, values);

                    RingtoneManager.setActualDefaultRingtoneUri(this, targetFlag, newUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog appears whether or not the copy succeeded. If "valide" in the "MyPref"
            // preferences is false, a message with ok and cancel buttons is shown and the ok goes
            // to MessageConfirmListener; otherwise a plain success dialog shows the message chosen
            // for the type.
            SharedPreferences shr = getSharedPreferences("MyPref", MODE_PRIVATE);
            if (!shr.getBoolean("valide", false)) {
                String message = getString(R.string.messageringtones);
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText("");
                dialog.setContentText(message);
                MessageConfirmListener confirmListener = new MessageConfirmListener(this);
                dialog.setConfirmText("ok");
                dialog.setConfirmClickListener(confirmListener);
                AppUtils.CancelListener cancelListener = new AppUtils.CancelListener();
                dialog.setCancelText("cancel");
                dialog.setCancelClickListener(cancelListener);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText("");
                dialog.setContentText(msg);
                dialog.show();
            }
        }
    }

    /**
     * Updates the bar from the player's position and duration, then re-posts itself after 100 ms,
     * but only while the player exists and is playing. Pausing, completion or release therefore
     * ends the loop, and onClick posts it again on resume.
     */
    public class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                progressBar.setProgress(AppUtils.getProgressPercentage(mediaPlayer.getCurrentPosition(), mediaPlayer
                        .getDuration()));
                handler.postDelayed(this, 100);
            }
        }
    }

    public final void updatePlayIcon() {
        // States 0 and 2 both show the play icon and state 1 shows the pause icon; any other value
        // leaves the image unchanged.
        switch (playState) {
            case 0:
                playPauseButton.setImageResource(R.drawable.play_ic_big);
                break;
            case 1:
                playPauseButton.setImageResource(R.drawable.pause_ic_big);
                break;
            case 2:
                playPauseButton.setImageResource(R.drawable.play_ic_big);
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is kept rather than released, so the next tap on play takes the resume branch
        // in onClick; calling start() on a completed MediaPlayer plays again from the beginning.
        this.playState = 2;
        this.progressBar.setProgress(0);

        updatePlayIcon();
    }

    /**
     * Request code shared by the picker started in selectTarget(2) and the one started from the
     * permission callback, and checked in onActivityResult.
     */
    private static final int REQ_PICK_CONTACT = 2115;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the contact picker is handled; cancelling or any other request
        // code does nothing. Both branches copy the song into an audio entry and set that entry's
        // URI as the picked contact's CUSTOM_RINGTONE.
        if (requestCode == REQ_PICK_CONTACT && resultCode == Activity.RESULT_OK) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                Uri contactData = data.getData();
                // The last path segment of the returned contact URI is used as the contact id and
                // written as RAW_CONTACT_ID in the update below.
                String pickedContactId = contactData.getLastPathSegment();
                // The millisecond clock suffix makes every saved copy distinct; for example a song
                // named X saved when the clock reads 123 gets the display name X_123.mp3.
                String fileName = currentSong.getName() + "_" + System.currentTimeMillis();

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".mp3");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                // RELATIVE_PATH puts the file in a Shiv_Ringtone subfolder of the shared Ringtones
                // directory, which scoped storage lets the app create without a raw file path.
                values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES +
                        "/Shiv_Ringtone");

                Uri inputUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + this
                        .ringtoneResIds[this.position]);

                // insert first creates an empty MediaStore row and returns its URI; the audio
                // bytes are then streamed into that row through openOutputStream.
                Uri outputUri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                AssetFileDescriptor srcPfd;
                try {
                    // If the source cannot be opened, srcPfd stays null and the copy below throws
                    // inside the surrounding try, whose catch blocks discard the error.
                    srcPfd = this.getContentResolver().openAssetFileDescriptor(inputUri, "r");
                } catch (Exception e) {
                    e.getMessage();
                    srcPfd = null;
                }

                try (OutputStream outputStream = this.getContentResolver().openOutputStream(outputUri)) {
                    try (FileInputStream inputStream = srcPfd.createInputStream()) {

                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] buff = new byte[1024];
                        int length;

                        while ((length = inputStream.read(buff)) != -1) {
                            outputStream.write(buff, 0, length);
                        }

                        outputStream.close();
                        outputStream.flush();
                    } catch (IOException e) {
                        e.getMessage();
                    }

                } catch (Exception e) {
                    e.getMessage();
                } catch (Throwable e) {
                }

                try {

                    // Reads the picked contact's id, display name and phone flag; managedQuery
                    // ties the cursor to this activity's lifecycle, so it is never closed here.
                    Cursor managedCursor = managedQuery(data.getData(), new String[]{
                                    ContactsContract.Contacts._ID,
                                    ContactsContract.Contacts.DISPLAY_NAME,
                                    ContactsContract.Contacts.HAS_PHONE_NUMBER},
                            null, null, null
                    );

                    if (managedCursor.moveToFirst()) {
                        String name = managedCursor.getString(
                                managedCursor.getColumnIndexOrThrow(
                                        ContactsContract.Contacts.DISPLAY_NAME
                                )
                        );
                        String id = managedCursor.getString(
                                managedCursor.getColumnIndexOrThrow(
                                        ContactsContract.Contacts._ID)
                        );

                        // The update targets the contact by the _ID read from the cursor, and the
                        // string form of the new audio URI becomes its custom ringtone.
                        Uri toneUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                        ContentValues toneValues = new ContentValues();
                        toneValues.put(ContactsContract.Data.RAW_CONTACT_ID, pickedContactId);
                        toneValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, outputUri.toString());
                        this.getContentResolver().update(toneUri, toneValues, null, null);
                    }

                    // The toast appears whenever the query does not throw, including when the
                    // cursor has no row and no contact was updated.
                    Toast.makeText(this, "Ringtone Tone Set Successfully ",
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            } else {
                // Before Q the song is written as a real file and indexed through its DATA path,
                // following the same steps as applyTone but with fixed ringtone flags.
                Uri contactData = data.getData();
                String pickedContactId = contactData.getLastPathSegment();

                // Contact tones get their own RingtoneContact folder, separate from the Ringtone,
                // SMSNOTIF and Alarm folders that applyTone writes.
                File rtFolder1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/" + "RingtoneContact");
                rtFolder1.mkdirs();
                Uri newUri = null;
                String name1 = "";
                try {

                    File rtOutFile1 = new File(rtFolder1, currentSong.getFileNameWithExt());
                    // The file is written first, so SIZE below is this copy's length. Opening the
                    // stream truncates any earlier copy at this path before the new bytes are
                    // written.
                    OutputStream rtOutput = new FileOutputStream(rtOutFile1);
                    InputStream rtInput = getResources().openRawResource(currentSong.getSongResID(this));
                    AppUtils.copyStream(rtInput, rtOutput);
                    rtInput.close();
                    rtOutput.flush();
                    rtOutput.close();
                    ContentValues values1 = new ContentValues();
                    values1.put(MediaStore.MediaColumns.DATA, rtOutFile1.getAbsolutePath());
                    values1.put(MediaStore.MediaColumns.TITLE, currentSong.getFileName());
                    values1.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    values1.put(MediaStore.MediaColumns.SIZE, rtOutFile1.length());
                    values1.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name));
                    values1.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                    values1.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
                    values1.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
                    values1.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);


                    //Insert it into the database
                    Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(rtOutFile1.getAbsolutePath());
                    // Same delete-then-insert as in applyTone, so picking another contact for the
                    // same song reuses one path and keeps a single row.
                    getContentResolver().delete(uri1, MediaStore.MediaColumns.DATA + "=\"" + rtOutFile1.getAbsolutePath() + "\"", null);
                    newUri = getContentResolver().insert(uri1, values1);

                    // id and name1 stay empty if the cursor has no row, and then no contact is
                    // updated.
                    String id = "";

                    Cursor managedCursor = managedQuery(data.getData(), new String[]{
                                    ContactsContract.Contacts._ID,
                                    ContactsContract.Contacts.DISPLAY_NAME,
                                    ContactsContract.Contacts.HAS_PHONE_NUMBER},
                            null, null, null);

                    if (managedCursor.moveToFirst()) {

                        name1 = managedCursor.getString(managedCursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                        id = managedCursor.getString(managedCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        Uri contentUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.Data.RAW_CONTACT_ID, pickedContactId);
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                        getContentResolver().update(contentUri, values, null, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // name1 is still empty if the cursor had no row or an exception came before it was
                // read, so the message is formatted with an empty name; the dialog shows either
                // way.
                String response = String.format(getResourceString(R.string.assign_rt_msg), name1);
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText("");
                dialog.setContentText(response);
                dialog.show();
            }


        }


    }

    private ArrayList<ACDCsound_IslamicSongsItem> ringtoneList = new ArrayList();

    @SuppressLint({"SdCardPath", "WrongConstant"})
    @Override
    public void onClick(View view) {
        // Handles every button registered in onCreate by view id. Each tone option first checks
        // AppUtils.checkPermissions and does nothing if the check fails.
        switch (view.getId()) {

            case R.id.btnShare: {
                int songID = currentSong.getSongResID(this);
                String fileName = currentSong.getFileNameWithExt();
                String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + fileName;

                try {
                    songStream = getResources().openRawResource(songID);
                    songOutput = new FileOutputStream(filePath);
                    byte[] songBuffer = new byte[1024];
                    int songRead;

                    // The loop stops on a read result of 0 or -1.
                    while ((songRead = songStream.read(songBuffer)) > 0) {
                        songOutput.write(songBuffer, 0, songRead);
                    }
                    songStream.close();
                    songOutput.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // On a missing file or an I/O error the share is abandoned; the finally block
                    // still runs first.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (Throwable t) {
                } finally {
                    try {
                        songStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (songOutput != null) songOutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The authority must match a provider the app declares, and the file must lie
                // inside that provider's configured paths, otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(ACDCsound_RTDtlsActivity.this,
                        "com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones",
                        new File(filePath));

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("audio/mp3");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Choose"));
                break;
            }

            case R.id.btnPlayPause:
                // The first tap builds and starts a player. Later taps pause or resume the same
                // instance until onDestroy releases it, or until a failed start leaves it null.
                if (mediaPlayer == null) {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                        playState = 0;

                        // The audio comes from the item's getUriBy, not from ringtoneResIds, so
                        // playback and the Q and later install paths can address different data.
                        Uri audioUri = currentSong.getUriBy(this);

                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnCompletionListener(this);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(getApplicationContext(), audioUri);
                        // prepare() is synchronous and blocks the UI thread until the source is
                        // ready; any failure is swallowed, the player is released and playState
                        // stays 0.
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                        playState = 1;
                        // Removing any queued runnable before posting keeps exactly one progress
                        // loop alive.
                        handler.removeCallbacks(progressUpdater);
                        handler.postDelayed(progressUpdater, 100L);
                    } catch (Exception ie) {
                        // Setting the player back to null makes the next tap take this creation
                        // branch again.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }

                    updatePlayIcon();
                } else {
                    // A pause sets state 2 and a resume sets state 1. The progress loop is
                    // re-posted either way; after a pause it runs once, sees isPlaying false and
                    // stops.
                    if (mediaPlayer.isPlaying()) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            playState = 2;
                        }
                    } else {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            playState = 1;
                        }
                    }

                    updatePlayIcon();
                    handler.removeCallbacks(progressUpdater);
                    handler.postDelayed(progressUpdater, 100);
                }
                break;

            case R.id.btnOption1:
                // On Q and later the song is saved as a new ringtone entry in MediaStore and set
                // as the phone ringtone right here; before Q the work goes through selectTarget(1)
                // and applyTone.
                if (AppUtils.checkPermissions(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Because of the clock suffix, each tap adds another MediaStore entry
                        // instead of replacing the previous one.
                        String fileName = currentSong.getName() + "_" + System.currentTimeMillis();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".mp3");
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES +
                                "/Shiv_Ringtone");

                        Uri inputUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + this
                                .ringtoneResIds[this.position]);

                        Uri outputUri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                        ContentResolver resolver = getContentResolver();

                        AssetFileDescriptor srcPfd;
                        try {
                            srcPfd = resolver.openAssetFileDescriptor(inputUri, "r");
                        } catch (Exception e) {
                            e.getMessage();
                            srcPfd = null;
                        }

                        try (OutputStream outputStream = resolver.openOutputStream(outputUri)) {
                            try (FileInputStream inputStream = srcPfd.createInputStream()) {

                                byte[] buff = new byte[1024];
                                int length;
                                while ((length = inputStream.read(buff)) != -1) {
                                    outputStream.write(buff, 0, length);
                                }

                                outputStream.close();
                                outputStream.flush();
                            } catch (IOException e) {
                                e.getMessage();
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        } catch (Throwable e) {
                        }

                        try {
                            // Changing the default needs permission to write system settings; if
                            // the call throws nothing is shown, so the toast appears only on
                            // success.
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, outputUri);

                            Toast.makeText(this, "Ringtone Tone Set Successfully ",
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }
                    } else {
                        selectTarget(1);
                    }
                }
                break;
            case R.id.btnOption2:

                // The contact ringtone needs a picked contact, so this only starts the picker; the
                // copy and the contact update happen in onActivityResult.
                if (AppUtils.checkPermissions(this)) {
                    this.selectTarget(2);
                }

                break;

            case R.id.btnOption3:
                // Same copy as option 1, but the entry is flagged IS_NOTIFICATION and becomes the
                // default notification sound. Here a failure to change the default shows a toast
                // asking the user to allow the setting.
                if (AppUtils.checkPermissions(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String fileName = currentSong.getName() + "_" + System.currentTimeMillis();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".mp3");
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES +
                                "/Shiv_Ringtone");

                        Uri inputUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + this
                                .ringtoneResIds[this.position]);

                        Uri outputUri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                        ContentResolver resolver = getContentResolver();

                        AssetFileDescriptor srcPfd;
                        try {
                            srcPfd = resolver.openAssetFileDescriptor(inputUri, "r");
                        } catch (FileNotFoundException e) {
                            e.getMessage();
                            srcPfd = null;
                        }

                        try (OutputStream outputStream = resolver.openOutputStream(outputUri)) {
                            try (FileInputStream inputStream = srcPfd.createInputStream()) {

                                byte[] buff = new byte[1024];
                                int length;
                                while ((length = inputStream.read(buff)) != -1) {
                                    outputStream.write(buff, 0, length);
                                }

                                outputStream.close();
                                outputStream.flush();
                            } catch (IOException e) {
                                e.getMessage();
                            }

                        } catch (Throwable e) {
                        }

                        try {
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION,
                                    outputUri);

                            Toast.makeText(this, "Notification Set Successfully.",
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(this, "Feature is not working on your phone so plz allow!!",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        selectTarget(3);
                    }
                }
                break;
            case R.id.btnOption4:
                // Same copy again, but saved under the Alarms directory with IS_ALARM set, and
                // applied both through RingtoneManager and by writing ALARM_ALERT in
                // Settings.System.
                if (AppUtils.checkPermissions(this)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String fileName = currentSong.getName() + "_" + System.currentTimeMillis();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".mp3");
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                        values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_ALARMS +
                                "/Shiv_Ringtone");
                        Uri inputUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + this
                                .ringtoneResIds[this.position]);

                        Uri outputUri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                        ContentResolver resolver = getContentResolver();

                        AssetFileDescriptor srcPfd;
                        try {
                            srcPfd = resolver.openAssetFileDescriptor(inputUri, "r");
                        } catch (FileNotFoundException e) {
                            e.getMessage();
                            srcPfd = null;
                        }

                        try (OutputStream outputStream = resolver.openOutputStream(outputUri)) {
                            try (FileInputStream inputStream = srcPfd.createInputStream()) {

                                byte[] buff = new byte[1024];
                                int length;
                                while ((length = inputStream.read(buff)) != -1) {
                                    outputStream.write(buff, 0, length);
                                }

                                outputStream.close();
                                outputStream.flush();
                            } catch (IOException e) {
                                e.getMessage();
                            }

                        } catch (Throwable e) {
                        }

                        try {
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, outputUri);
                            // ALARM_ALERT is written only after setActualDefaultRingtoneUri
                            // returns; if either call throws, the failure toast replaces the
                            // success toast.
                            Settings.System.putString(resolver, Settings.System.ALARM_ALERT,
                                    outputUri.toString());

                            Toast.makeText(this, "Alarm Tone Set Successfully.",
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(this, "Feature is not working on your phone plz allow !!",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        selectTarget(4);
                    }
                }
                break;
            case R.id.btnBack:
                // getCurrentFocus can return null when no view has focus, and then there is no
                // keyboard to hide before leaving.
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager keyboard =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }

                onBackPressed();
                break;

            case R.id.btnFav:
                // The favourite is keyed by the song's file name. The button then flips its own
                // selected state without reading the stored value again; onCreate seeds that state
                // from AppUtils.isFavorite.
                AppUtils.toggleFavorite(this, currentSong.getFileName());

                favButton.setSelected(!favButton.isSelected());
                break;


        }
    }

    /**
     * Raw resource ids indexed by position: index 0 is mahadevtone1 and index 53 is mahadevtone54,
     * 54 entries in all. Only the Q and later install paths read this array.
     */
    public int[] ringtoneResIds = {
            R.raw.mahadevtone1,
            R.raw.mahadevtone2,
            R.raw.mahadevtone3,
            R.raw.mahadevtone4,
            R.raw.mahadevtone5,
            R.raw.mahadevtone6,
            R.raw.mahadevtone7,
            R.raw.mahadevtone8,
            R.raw.mahadevtone9,
            R.raw.mahadevtone10,
            R.raw.mahadevtone11,
            R.raw.mahadevtone12,
            R.raw.mahadevtone13,
            R.raw.mahadevtone14,
            R.raw.mahadevtone15,
            R.raw.mahadevtone16,
            R.raw.mahadevtone17,
            R.raw.mahadevtone18,
            R.raw.mahadevtone19,
            R.raw.mahadevtone20,
            R.raw.mahadevtone21,
            R.raw.mahadevtone22,
            R.raw.mahadevtone23,
            R.raw.mahadevtone24,
            R.raw.mahadevtone25,
            R.raw.mahadevtone26,
            R.raw.mahadevtone27,
            R.raw.mahadevtone28,
            R.raw.mahadevtone29,
            R.raw.mahadevtone30,
            R.raw.mahadevtone31,
            R.raw.mahadevtone32,
            R.raw.mahadevtone33,
            R.raw.mahadevtone34,
            R.raw.mahadevtone35,
            R.raw.mahadevtone36,
            R.raw.mahadevtone37,
            R.raw.mahadevtone38,
            R.raw.mahadevtone39,
            R.raw.mahadevtone40,
            R.raw.mahadevtone41,
            R.raw.mahadevtone42,
            R.raw.mahadevtone43,
            R.raw.mahadevtone44,
            R.raw.mahadevtone45,
            R.raw.mahadevtone46,
            R.raw.mahadevtone47,
            R.raw.mahadevtone48,
            R.raw.mahadevtone49,
            R.raw.mahadevtone50,
            R.raw.mahadevtone51,
            R.raw.mahadevtone52,
            R.raw.mahadevtone53,
            R.raw.mahadevtone54,

    };


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The handler and the progress runnable are created before any click can need them.
        this.handler = new Handler();
        this.progressUpdater = new ProgressRunnable();
        this.setContentView(R.layout.acdcsound_activity_rt_details);
        // Loads a banner ad into the fbBanner container after the layout is set, since the
        // container is looked up from that layout.
        FacebookAdHelper.getInstance().loadBannerAd(this, (LinearLayout) findViewById(R.id.fbBanner));
        // getExtras() and the "item" extra must be present; currentSong is used on the very next
        // lines, so a missing item fails here at startup.
        this.currentSong = (ACDCsound_IslamicSongsItem) this.getIntent().getExtras().getSerializable("item");
        // "po" defaults to 0 when absent, which points the Q and later install paths at the first
        // entry of ringtoneResIds.
        position = getIntent().getIntExtra("po", 0);
        TextView duration = this.findViewById(R.id.tvTime);
        TextView songName = this.findViewById(R.id.tvName);
        songName.setText(this.currentSong.getName());
        // The item's duration in seconds is formatted by AppUtils for display.
        duration.setText(AppUtils.formatDuration(this.getApplicationContext(), this.currentSong.getDurationInSec()));
        this.favButton = this.findViewById(R.id.btnFav);
        this.favButton.setSelected(AppUtils.isFavorite(this, this.currentSong.getFileName()));
        this.playPauseButton = this.findViewById(R.id.btnPlayPause);
        this.progressBar = this.findViewById(R.id.btnAudioProgress);

        // Each id registered here has a matching case in onClick, so a button added to the layout
        // needs both a registration and a case.
        this.findClickableView(R.id.btnPlayPause);
        this.findClickableView(R.id.btnBack);
        this.findClickableView(R.id.btnShare);
        this.findClickableView(R.id.btnFav);
        this.findClickableView(R.id.btnOption1);
        this.findClickableView(R.id.btnOption2);
        this.findClickableView(R.id.btnOption3);
        this.findClickableView(R.id.btnOption4);
    }
}
