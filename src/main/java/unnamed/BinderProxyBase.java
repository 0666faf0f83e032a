package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** An interface over a remote binder, known by its descriptor. */
public class BinderProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Hands back the remote binder, not this wrapper.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }
}
