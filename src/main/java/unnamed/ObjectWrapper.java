/*
 * Binder interface for the IObjectWrapper descriptor; the stub registers itself as the local
 * implementation under that name.
 */
package unnamed;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

    class ObjectWrapperStub extends BinderBase implements ObjectWrapper {
        public ObjectWrapperStub() {
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
