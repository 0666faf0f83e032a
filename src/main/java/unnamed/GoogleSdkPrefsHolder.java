/*
 * Opens the "google_sdk_flags" preferences once and caches them for the rest of the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSdkPrefsHolder {
    public static SharedPreferences sharedPreferences;

    public static SharedPreferences getSharedPreferences(Context context) throws Exception {
        // The lock makes concurrent first calls open the file only once; the first caller's
        // context is the one used, and later contexts are ignored.
        synchronized (SharedPreferences.class) {
            if (sharedPreferences == null) {
                sharedPreferences = (SharedPreferences) AnimationLoader.callWithLaxStrictMode(new GoogleSdkPrefsCallable(context));
            }
            return sharedPreferences;
        }
    }
}
