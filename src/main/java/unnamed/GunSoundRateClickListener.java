/*
 * On click, opens the store listing of one fixed app in the Play Store app, or in a browser if the
 * store app can't take market: links.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.MainActivity;

public class GunSoundRateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GunSoundRateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=com.example.apps.gunshotsounds");
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        // The store opens in a separate task (NEW_DOCUMENT with MULTIPLE_TASK) and, because of
        // NO_HISTORY, is not kept in the back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Fallback for devices where no activity resolves the market: URI; it points at the
            // same package through an http URL.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.apps.gunshotsounds")));
        }
    }
}
