package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shared helpers of the ringtone screens: the process-wide song cache, favourites, copying,
 * durations and the permissions the screens need.
 */
public class AppUtils {
    /**
     * Static, so the cached songs outlive any one screen; SongClickListener reads songs through
     * it.
     */
    public static AppUtils instance;

    /** The bundled songs, filled once by the list screen's loadSongs. */
    public ArrayList<ACDCsound_IslamicSongsItem> songs;

    /** Position in duration as a whole percentage, 0 to 100. */
    public static int getProgressPercentage(long position, long duration) {
        // A zero or negative duration gives 0 rather than dividing by zero.
        if (duration <= 0) return 0;
        // Computed in long before the cast: 30000 of 120000 gives 25, and a position past the end
        // is held at 100.
        return (int) Math.max(0, Math.min(100, position * 100 / duration));
    }

    public static Set<String> favorites(Context context) {
        // The returned set must not be changed in place, so toggleFavorite works on a copy. With
        // no saved list it is an empty set.
        return context.getSharedPreferences("RINGTONE_OFFLINE_PRO_KEY", Context.MODE_PRIVATE).getStringSet("FAV_LIST", new HashSet<String>());
    }

    public static boolean isFavorite(Context context, String fileName) {
        return favorites(context).contains(fileName);
    }

    public static void toggleFavorite(Context context, String fileName) {
        // A copy, since the set from preferences must not be modified and the editor needs a new
        // instance to store.
        Set<String> favorites = new HashSet<>(favorites(context));
        // remove is false when the name was absent, so this flips membership either way.
        if (!favorites.remove(fileName)) favorites.add(fileName);
        SharedPreferences.Editor editor = context.getSharedPreferences("RINGTONE_OFFLINE_PRO_KEY", Context.MODE_PRIVATE).edit();
        editor.putStringSet("FAV_LIST", favorites).apply();
    }

    /**
     * Leaves both streams open; the caller closes them.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** Seconds as m:ss, for example 125 gives 2:05. */
    public static String formatDuration(Context context, int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /** The duration in milliseconds, as text, of the raw resource named fileName. */
    public static String getFileDuration(Context context, String fileName) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Raw resources are addressed by type and name, so fileName has no extension.
            retriever.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName));
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Runs on every path; release declares IOException on newer APIs, hence the catch.
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * Whether external storage may be read and written. When not and ask is true, asks for it with
     * request code 45.
     */
    public static boolean ensureAccess(Activity activity, boolean ask) {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : storage) {
            // Stops at the first missing permission but requests both, under code 45, which the
            // activity's result callback receives.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ask) ActivityCompat.requestPermissions(activity, storage, 45);
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the app may write system settings; when not, sends the user to the screen that
     * grants it.
     */
    public static boolean checkPermissions(Activity activity) {
        // Before API 23 the permission is granted at install and canWrite does not exist.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(activity)) return true;
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        // False after opening the settings screen; the caller has to try again once the user
        // returns.
        return false;
    }

    /** Closes the dialog it is set on. */
    public static class CancelListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog dialog) {
            dialog.dismiss();
        }
    }
}
