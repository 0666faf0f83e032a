/*
 * Wraps one int read from SharedPreferences as a Callable, returning the boxed value or the
 * default when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class SharedPrefsIntCallable implements Callable {
    public SharedPreferences preferences;
    public String key;
    public Integer defaultValue;

    public SharedPrefsIntCallable(SharedPreferences preferences, String key, Integer defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        // The default is unboxed here, so a null default throws NullPointerException when call
        // runs.
        return Integer.valueOf(this.preferences.getInt(this.key, this.defaultValue.intValue()));
    }
}
