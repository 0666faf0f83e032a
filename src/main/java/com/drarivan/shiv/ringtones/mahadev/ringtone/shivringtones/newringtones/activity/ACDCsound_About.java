/*
 * Shows the about screen by inflating its one layout when the activity is created. It keeps no
 * state and has no other behaviour.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;

/**
 * About screen: what the app is.
 */
public class ACDCsound_About extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.acdcsound_about);
    }
}
