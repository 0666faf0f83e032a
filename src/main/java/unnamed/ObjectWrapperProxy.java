/*
 * Client-side proxy for a remote binder, tagged with the same IObjectWrapper descriptor as the
 * stub.
 */
package unnamed;

import android.os.IBinder;

public final class ObjectWrapperProxy extends BinderProxyBase implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
