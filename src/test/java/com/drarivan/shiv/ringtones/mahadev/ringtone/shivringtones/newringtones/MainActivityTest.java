package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.content.Intent;
import android.widget.TextView;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensWithNativeAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.native_ad_title);
        assertEquals("Test ad: ringtones_native", title.getText().toString());
    }
}
