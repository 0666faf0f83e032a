/*
 * Wraps a single boolean read from SharedPreferences as a Callable; call returns the stored value,
 * or the default when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PreferenceBooleanCallable implements Callable<Boolean> {

    public SharedPreferences sharedPrefs;
    public String prefKey;
    public Boolean defaultValue;

    public PreferenceBooleanCallable(SharedPreferences sharedPrefs, String prefKey, Boolean defaultValue) {
        this.sharedPrefs = sharedPrefs;
        this.prefKey = prefKey;
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean call() {
        // A null defaultValue throws NullPointerException when it is unboxed here.
        return sharedPrefs.getBoolean(prefKey, this.defaultValue);
    }
}
