/*
 * Robolectric tests of the ringtone details screen, each opened on the third bundled tone already
 * marked favourite. They cover play and pause with the progress circle, and setting ringtone,
 * notification and alarm with and without write-settings permission. They also cover the
 * pre-Android 10 path that copies the file and registers it in a media store, picking a contact,
 * sharing, the favourite toggle and back.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_RTDtlsActivity;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.model.ACDCsound_IslamicSongsItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneDetailsTest {
    ACDCsound_RTDtlsActivity activity;
    ShadowActivity shadow;
    /**
     * Captured when the test object is built, before any test changes SDK_INT, so restoreSdk can
     * put the real value back; otherwise the static change would leak into later tests.
     */
    int sdk = Build.VERSION.SDK_INT;

    @Before
    public void open() {
        Tones.install();
        // Preferences start empty in each test, so one toggle marks the tone favourite; that is
        // why btnFav starts selected.
        AppUtils.toggleFavorite(RuntimeEnvironment.getApplication(), "mahadevtone3");
        Intent intent = new Intent();
        intent.putExtra("item", new ACDCsound_IslamicSongsItem("Mahadev Tone 3", "2000", "mahadevtone3"));
        // po 2 is the tone's index in the details screen's resource list, as SongClickListener
        // would send it.
        intent.putExtra("po", 2);
        activity = Robolectric.buildActivity(ACDCsound_RTDtlsActivity.class, intent).setup().get();
        shadow = shadowOf(activity);
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Idling the main looper runs the work the click posted before the test asserts.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    int icon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.btnPlayPause)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Still returns the last dialog after it is dismissed, so isShowing can be checked.
     */
    SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsNameDurationFavouriteAndBanner() {
        assertEquals("Mahadev Tone 3", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // 0:02 is formatDuration of 2 seconds: 2 / 60 = 0 and 2 % 60 = 2.
        assertEquals("0:02", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        assertTrue(activity.findViewById(R.id.btnFav).isSelected());
        assertEquals("Test ad: ringtones_banner", ((TextView) ((LinearLayout) activity.findViewById(R.id.fbBanner)).getChildAt(0)).getText().toString());
    }

    @Test
    public void playFillsTheCircleAndTheEndResetsIt() {
        click(R.id.btnPlayPause);
        assertEquals(R.drawable.pause_ic_big, icon());
        // One second into a tone of about two seconds, the circle should be near half: 50, within
        // 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(50f, activity.progressBar.progress, 5f);
        click(R.id.btnPlayPause);
        assertEquals(R.drawable.play_ic_big, icon());
        click(R.id.btnPlayPause);
        // Resuming from about one second, another 1.1 s runs past the two-second end, so
        // completion must reset the circle to 0 and the icon to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0f, activity.progressBar.progress, 0f);
        assertEquals(R.drawable.play_ic_big, icon());
    }

    @Test
    public void optionsSetRingtoneNotificationAndAlarm() {
        // Options 1, 3 and 4 set ringtone, notification and alarm in turn; each must leave a
        // default URI set and show its toast.
        click(R.id.btnOption1);
        assertEquals("Ringtone Tone Set Successfully ", ShadowToast.getTextOfLatestToast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(ringtone);
        click(R.id.btnOption3);
        assertEquals("Notification Set Successfully.", ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        click(R.id.btnOption4);
        assertEquals("Alarm Tone Set Successfully.", ShadowToast.getTextOfLatestToast());
        String alarm = Settings.System.getString(activity.getContentResolver(), Settings.System.ALARM_ALERT);
        assertEquals(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM).toString(), alarm);
    }

    @Test
    public void withoutSettingsPermissionSendsUserToGrantIt() {
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // MODE_ERRORED on write_settings makes Settings.System.canWrite false, so checkPermissions
        // opens the grant screen and no success toast appears.
        shadowOf(appOps).setMode("android:write_settings", android.os.Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(R.id.btnOption1);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadow.getNextStartedActivity().getAction());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beforeAndroid10FirstDialogRecordsValideThenPlainMessage() {
        // SDK 28 takes the pre-Android 10 path. The tone is copied under the package's Ringtone
        // folder on external storage and registered by _data, which LegacyMediaStore accepts; the
        // first row gets id 1.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        LegacyMediaStore.install();
        click(R.id.btnOption1);
        File copy = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/Ringtone/mahadevtone3.mp3");
        assertTrue(copy.length() > 0);
        assertEquals("content://media/internal/audio/media/1", RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).toString());
        // With valide unset, the first-time message shows, and cancel closes it without recording
        // anything.
        assertEquals(activity.getString(R.string.messageringtones), dialog().getContentText());
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(dialog().isShowing());
        assertFalse(activity.getSharedPreferences("MyPref", 0).getBoolean("valide", false));

        click(R.id.btnOption3);
        // Confirm runs MessageConfirmListener, which stores valide, so the later alarm dialog
        // shows the plain alarm message.
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(dialog().isShowing());
        assertTrue(activity.getSharedPreferences("MyPref", 0).getBoolean("valide", false));

        click(R.id.btnOption4);
        assertEquals(activity.getString(R.string.change_alarm_msg), dialog().getContentText());
        // One row is inserted per option, in the order ringtone, notification, alarm, so index 2
        // is the alarm row.
        assertTrue(LegacyMediaStore.rows.get(2).getAsBoolean("is_alarm"));
    }

    @Test
    public void contactPickGetsTheToneNamingTheContact() {
        // Option 2 first starts a contact pick for a result; the tone is registered and written to
        // the contact only when that result arrives.
        click(R.id.btnOption2);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // SDK and providers are switched after the pick starts but before the result arrives,
        // since only the result handling touches the media store and contacts.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        LegacyMediaStore.install();
        Contacts.install();
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals(contact, Contacts.updated);
        // The custom ringtone written is the media store URI of the first inserted row, id 1.
        assertEquals("content://media/internal/audio/media/1", Contacts.values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertEquals("The tone is now the ringtone of Asha.", dialog().getContentText());
    }

    @Test
    public void cancelledContactPickChangesNothing() {
        click(R.id.btnOption2);
        Contacts.install();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(Contacts.updated);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheFileHeartTogglesAndBackReturns() {
        click(R.id.btnShare);
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a content URI under the package's authority, with path
        // shared/mahadevtone3.mp3.
        assertEquals("content://" + activity.getPackageName() + "/shared/mahadevtone3.mp3", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // The tone began as a favourite, so one click clears both the button state and the stored
        // favourite.
        click(R.id.btnFav);
        assertFalse(activity.favButton.isSelected());
        assertFalse(AppUtils.isFavorite(activity, "mahadevtone3"));

        click(R.id.btnBack);
        assertTrue(activity.isFinishing());
    }
}
