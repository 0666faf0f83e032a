/*
 * Renders with Robolectric's native graphics on a fixed 360×640 dp xhdpi screen, so the decor view
 * has a real size and real pixels. The launcher class name is read from the launch intent and
 * loaded by reflection, so no activity is named in the code.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a phone's launcher does: the manifest's launcher intent
 * opens its activity, and a PNG of the screen is saved to target/screenshots/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; a package without one yields null, and the
        // next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        File file = new File("target/screenshots/start.png");
        save(activity.getWindow().getDecorView(), file);
        System.out.println("Started " + launcher.getName() + "; its screen is in " + file.getAbsolutePath());
    }

    /**
     * The bitmap takes the view's laid-out size, and createBitmap rejects a width or height of
     * zero. mkdirs creates the screenshots folder, and PNG ignores the quality value of 100
     * because it is lossless.
     */
    static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
