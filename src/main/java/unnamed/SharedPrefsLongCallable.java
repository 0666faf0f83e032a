/*
 * Wraps one long read from SharedPreferences as a Callable, returning the boxed value or the
 * default when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class SharedPrefsLongCallable implements Callable {
    public SharedPreferences preferences;
    public String key;
    public Long defaultValue;

    public SharedPrefsLongCallable(SharedPreferences preferences, String key, Long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        // Unboxing the default means a null defaultValue makes call throw NullPointerException.
        return Long.valueOf(this.preferences.getLong(this.key, this.defaultValue.longValue()));
    }
}
