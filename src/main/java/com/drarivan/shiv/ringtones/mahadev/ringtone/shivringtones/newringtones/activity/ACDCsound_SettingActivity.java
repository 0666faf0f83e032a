/*
 * Settings screen with three rows: rate opens this app's store listing, share sends a text link to
 * any app that accepts plain text, and about shows an interstitial before opening the about
 * screen. A native ad is loaded into the layout's ad container during onCreate, and the toolbar's
 * up arrow returns to the previous screen.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;

import unnamed.FacebookAdHelper;
import unnamed.StringHelper;

public class ACDCsound_SettingActivity extends AppCompatActivity {
    public RelativeLayout  rateLayout, shareLayout, aboutLayout;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.acdcsound_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout, but getSupportActionBar() below expects an action
        // bar to exist, either from this toolbar or from the theme.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        FacebookAdHelper.getInstance().loadNativeAd(this, (NativeAdLayout) findViewById(R.id.nativeLayout));
        // ll2, ll_2 and ll_3 are the rate, share and about rows, and they must be RelativeLayouts
        // in acdcsound_setting for these casts to succeed.
        rateLayout = (RelativeLayout) findViewById(R.id.ll2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        shareLayout = (RelativeLayout) findViewById(R.id.ll_2);
        aboutLayout = (RelativeLayout) findViewById(R.id.ll_3);

        this.rateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the store app first; the web page is used when nothing handles the market
                // scheme.
                try {
                    // Both URIs end with the running package name, so each one points at the
                    // listing of whichever package is installed.
                    ACDCsound_SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringHelper.builderOf("market://details?id=").append(ACDCsound_SettingActivity.this.getApplicationContext().getPackageName()).toString())));
                } catch (ActivityNotFoundException e) {
                    ACDCsound_SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringHelper.builderOf("https://play.google.com/store/apps/details?id=").append(ACDCsound_SettingActivity.this.getApplicationContext().getPackageName()).toString())));
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The message is the fixed lead-in, the app_name string, a blank line, and then
                // the web store link for this package.
                String shareText = StringHelper.builderOf("Check out an awesome app called ").append(getResources().getString(R.string.app_name)).append("\n\nhttps://play.google.com/store/apps/details?id=").append(ACDCsound_SettingActivity.this.getApplicationContext().getPackageName()).toString();
                Intent sharingIntent = new Intent();
                sharingIntent.setType("text/plain");
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // Started without a chooser, so the system's normal resolution for ACTION_SEND
                // decides which app receives the text.
                startActivity(sharingIntent);
            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the about screen once the interstitial flow has finished
                FacebookAdHelper.getInstance().showInterstitialAd(new FacebookAdHelper.AdCompletionListener() {
                    @Override
                    public void onComplete() {
                        // The about screen is reached only through this completion callback, and
                        // it is started from the application context.
                        Intent intent = new Intent(getApplicationContext(), ACDCsound_About.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back. Every item returns true, so no menu item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
