/*
 * Home screen that asks for any permissions not yet granted, sends clicks from its buttons, the
 * sixth card and the menu button to a single onClick switch, and loads a native ad. Start shows an
 * interstitial and then opens ACDCsound_MainActivity. Share and more hand off to external apps.
 * The menu button builds a popup whose items repeat those actions and add privacy and rating
 * links. Cards one to five get separate listener classes constructed with this activity, and the
 * six title texts are set selected.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLinks;
import unnamed.CountryRingtoneRateClickListener;
import unnamed.FacebookAdHelper;
import unnamed.GunSoundRateClickListener;
import unnamed.KrishnaRingtoneRateClickListener;
import unnamed.MilitaryRingtoneRateClickListener;
import unnamed.NorthernSoulRateClickListener;
import unnamed.StringHelper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout startLayout, shareLayout,moreLayout;
    public ImageView menuButton;
    /**
     * Each entry is checked in onCreate, and only the ones not yet granted are requested, under
     * request code 100.
     */
    public String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acdc_activity_splash_change);

        // Collecting only the denied permissions means that when all of them are granted, no
        // request is made. For example, if both storage permissions are granted but the contacts
        // ones are not, only READ_CONTACTS and WRITE_CONTACTS are asked for.
        List<String> permissionsNeeded = new ArrayList<>();

        for (String per : this.permissions) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(per);
        }

        // requestPermissions returns at once, so the rest of the screen is set up without waiting
        // for the user's answer.
        if (!permissionsNeeded.isEmpty()) ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);

        shareLayout = findViewById(R.id.share);
        shareLayout.setOnClickListener(this);

        startLayout = findViewById(R.id.start);
        startLayout.setOnClickListener(this);

        moreLayout = findViewById(R.id.llMore);
        moreLayout.setOnClickListener(this);

        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.text1)).setSelected(true);
        ((TextView) findViewById(R.id.text2)).setSelected(true);
        ((TextView) findViewById(R.id.text3)).setSelected(true);
        ((TextView) findViewById(R.id.text4)).setSelected(true);
        ((TextView) findViewById(R.id.text5)).setSelected(true);
        ((TextView) findViewById(R.id.text6)).setSelected(true);
        ((CardView) findViewById(R.id.card1)).setOnClickListener(new CountryRingtoneRateClickListener(this));
        ((CardView) findViewById(R.id.card2)).setOnClickListener(new GunSoundRateClickListener(this));
        ((CardView) findViewById(R.id.card3)).setOnClickListener(new KrishnaRingtoneRateClickListener(this));
        ((CardView) findViewById(R.id.card4)).setOnClickListener(new MilitaryRingtoneRateClickListener(this));
        ((CardView) findViewById(R.id.card5)).setOnClickListener(new NorthernSoulRateClickListener(this));
        ((CardView) findViewById(R.id.card6)).setOnClickListener(this);
        // The ad is loaded last, after every view is wired, into the splash layout's nativeLayout
        // container.
        FacebookAdHelper.getInstance().loadNativeAd(this, (NativeAdLayout) findViewById(R.id.nativeLayout));
    }

    /**
     * Static, so any Context can share the app. The link is this app's package id written out in
     * full rather than read from getPackageName(), and the chooser title comes from share_with.
     */
    public static void shareApp(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", appName);
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)));
    }
    @Override
    public void onClick(View v) {
        // Only the share, start, more and menu views and card6 reach this switch; any other id
        // matches no case and does nothing.
        switch (v.getId()) {
            case R.id.share:
                shareApp(this);
                break;

            case R.id.start:
                    // Navigation waits for the ad helper's completion callback, so the next screen
                    // opens only after the interstitial flow reports that it is done.
                    FacebookAdHelper.getInstance().showInterstitialAd(new FacebookAdHelper.AdCompletionListener() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(MainActivity.this, ACDCsound_MainActivity.class);
                            // CLEAR_TOP reuses an existing ACDCsound_MainActivity in the task and
                            // removes the activities above it, instead of stacking a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    });
                break;
            case R.id.llMore:
            // card6 shares this branch with the more layout, and both open AppLinks.moreApps.
            case R.id.card6:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.moreApps)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.menu:
                PopupMenu popup = new PopupMenu(this, menuButton);
                popup.getMenuInflater().inflate(R.menu.menu_navigation, popup.getMenu());

                // Each handled item returns true, and unknown ids return false so the popup does
                // not treat them as consumed.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        switch (item.getItemId()){
                            case R.id.privacy:
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri data = Uri.parse("https://privacy-policy.example/home");
                                intent.setData(data);
                                startActivity(intent);
                                return true;
                            case R.id.rate:
                                // Unlike the settings screen, rate here opens the web listing
                                // directly, without trying the market scheme first.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.builderOf("https://play.google.com/store/apps/details?id=").append(getApplicationContext().getPackageName()).toString())));
                                return true;
                            case R.id.more:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.moreApps)));
                                } catch (ActivityNotFoundException e) {
                                    // MainActivity.this is required because a bare this here
                                    // refers to the anonymous listener, not a Context.
                                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                                return true;
                            case R.id.share:
                                shareApp(MainActivity.this);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
                break;
        }
    }
}
