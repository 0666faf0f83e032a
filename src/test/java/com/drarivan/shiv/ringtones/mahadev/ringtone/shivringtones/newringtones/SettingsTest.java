/*
 * Checks the settings screen and the About screen: each test builds a fresh settings activity, and
 * the click helper returns the intent the click started. The rate row targets the Play Store's
 * market URI, or the https store page when no app handles market links. The share row sends text
 * naming the app with a store link, the third row opens About, and the toolbar's up arrow finishes
 * the screen.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_About;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.ACDCsound_SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    ACDCsound_SettingActivity activity;
    ShadowActivity shadow;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(ACDCsound_SettingActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * sees only what the latest click started, or null.
     */
    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void opensWithToolbarUpArrowAndNativeAd() {
        ActionBar bar = activity.getSupportActionBar();
        // Masking with DISPLAY_HOME_AS_UP isolates that one flag from the other display options.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals("Test ad: ringtones_native", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void rowsRateShareAndAbout() {
        // ll2 is rate, ll_2 is share and ll_3 is About; the row ids differ only by an underscore.
        assertEquals("market://details?id=" + activity.getPackageName(), click(R.id.ll2).getDataString());
        String text = click(R.id.ll_2).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Shiv Ringtones") && text.endsWith("details?id=" + activity.getPackageName()));
        assertEquals(ACDCsound_About.class.getName(), click(R.id.ll_3).getComponent().getClassName());
    }

    @Test
    public void rateWithoutStoreOpensTheWebPage() {
        String page = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Page";
        // Only the https page has a registered handler, and checkActivities(true) makes starting
        // an unresolvable intent throw, so the market link fails and the fallback page is what
        // gets started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(page, click(R.id.ll2).getDataString());
    }

    @Test
    public void upArrowReturns() {
        // android.R.id.home is the id the up arrow reports, and handling it finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsWhatTheAppIs() {
        ACDCsound_About about = Robolectric.buildActivity(ACDCsound_About.class).setup().get();
        // About's title is taken as the first child of the first view under the content frame.
        TextView title = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Shiv Ringtones", title.getText().toString());
    }
}
