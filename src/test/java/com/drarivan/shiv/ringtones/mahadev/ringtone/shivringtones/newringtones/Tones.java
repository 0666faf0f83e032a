package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import unnamed.AppUtils;

/**
 * What a phone gives the app and Robolectric can't: the bundled tones' decoding (each is a 2 s
 * mp3) and the external storage's Android/data folder. Clears the app's process-wide song cache
 * and the file provider's roots, which would still point at an earlier test's storage.
 */
public final class Tones {
    public static final int DURATION_MS = 2000;

    public static void install() {
        // Dropping the instance makes AppUtils rebuild its song list for this test's activity.
        AppUtils.instance = null;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Context context = RuntimeEnvironment.getApplication();
        // Every source reports 2000 ms and prepares with no delay, so play starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        // 54 must match the number of raw tones the list shows.
        for (int i = 1; i <= 54; i++) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/mahadevtone" + i);
            // Durations are keyed by this exact android.resource URI. A source the app names in
            // another form gets none.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION_MS));
        }
        // Share copies its tone into this folder.
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
    }
}
