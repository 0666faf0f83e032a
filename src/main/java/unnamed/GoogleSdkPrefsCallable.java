/*
 * Opens the private preferences file "google_sdk_flags" as a Callable, so the disk access can run
 * through AnimationLoader.callWithLaxStrictMode.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class GoogleSdkPrefsCallable implements Callable {
    public Context context;

    public GoogleSdkPrefsCallable(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        return this.context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
    }
}
