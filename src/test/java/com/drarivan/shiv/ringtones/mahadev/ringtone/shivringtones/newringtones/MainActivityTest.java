/*
 * Robolectric tests of the launcher screen. Each test builds the activity fresh, then clicks views
 * or menu items and checks the intent that was started next. They also check the permission
 * request made on open, the native ad title, and the toast shown when no store app can take a
 * link.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_MainActivity;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.AppLinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    ShadowActivity shadow;

    @Before
    public void launch() {
        // setup runs create, start and resume, so everything the activity does on opening has
        // already happened when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Clicks a view and returns the intent of the next started activity, or null if the click
     * started none. Started intents are queued, so read each click's intent only once.
     */
    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void opensAskingPermissionsWithNativeAd() {
        // On open the launcher asks with request code 100, unlike AppUtils.ensureAccess, which
        // uses 45.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        TextView title = activity.findViewById(R.id.native_ad_title);
        assertEquals("Test ad: ringtones_native", title.getText().toString());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        // A fresh MainActivity is built only to read its permissions array. Granting those
        // permissions to the application makes the second launch skip the request.
        shadowOf(activity.getApplication()).grantPermissions(new MainActivity().permissions);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(null, shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void cardsOpenTheirStorePages() {
        // Cards 1 to 5 each open their own store details page; card 6 opens the shared AppLinks
        // search link.
        assertEquals("market://details?id=com.example.apps.countrysounds", click(R.id.card1).getDataString());
        assertEquals("market://details?id=com.example.apps.gunshotsounds", click(R.id.card2).getDataString());
        assertEquals("market://details?id=com.example.apps.krishnasounds", click(R.id.card3).getDataString());
        assertEquals("market://details?id=com.example.apps.armysounds", click(R.id.card4).getDataString());
        assertEquals("market://details?id=com.example.apps.northernsoulsounds", click(R.id.card5).getDataString());
        assertEquals(AppLinks.moreApps, click(R.id.card6).getDataString());
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in a chooser, and its text must end with this package's id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void startOpensRingtoneList() {
        Intent intent = click(R.id.start);
        assertEquals(ACDCsound_MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void moreOpensMoreAppsOrToastsWithoutStore() {
        assertEquals(AppLinks.moreApps, click(R.id.llMore).getDataString());
        // With this on, startActivity throws when no activity resolves the intent, as on a phone
        // without the store app, so the second click must show the toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.llMore);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsDoWhatTheySay() {
        activity.findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        // Exactly four items. Each is fired through the popup's listener rather than clicked, and
        // each must start one activity, read off the queue in order.
        assertEquals(4, menu.size());

        listener.onMenuItemClick(menu.findItem(R.id.privacy));
        assertEquals("https://privacy-policy.example/home", shadow.getNextStartedActivity().getDataString());
        listener.onMenuItemClick(menu.findItem(R.id.rate));
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());
        listener.onMenuItemClick(menu.findItem(R.id.more));
        assertEquals(AppLinks.moreApps, shadow.getNextStartedActivity().getDataString());
        listener.onMenuItemClick(menu.findItem(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }
}
