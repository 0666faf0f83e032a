/*
 * Wraps one string read from SharedPreferences as a Callable, giving the stored value or
 * defaultValue when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class SharedPrefsStringCallable implements Callable {
    public SharedPreferences preferences;
    public String key;
    public String defaultValue;

    public SharedPrefsStringCallable(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        // No unboxing happens here, so a null default is allowed and is returned as is for a
        // missing key.
        return this.preferences.getString(this.key, this.defaultValue);
    }
}
