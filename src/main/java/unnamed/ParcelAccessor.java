/*
 * Base contract for reading and writing values by numeric field id, plus a lookup of the generated
 * parcelizer class for a VersionedParcelable.
 */
package unnamed;

import android.os.Parcelable;
import android.support.annotation.RestrictTo;

import androidx.versionedparcelable.VersionedParcelable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ParcelAccessor {
    /**
     * The default comes first, then the id. hasField must leave the reader at the field's payload,
     * so the following readInt returns that field's value.
     */
    public int readIntOrDefault(int defaultValue, int id) {
        if (!hasField(id)) {
            return defaultValue;
        }
        return readInt();
    }

    /**
     * For a class a.b.Foo the name built is a.b.FooParcelizer, loaded with Foo's class loader
     * without being initialized; ClassNotFoundException reaches the caller when no such class
     * exists.
     */
    public static Class findParcelizer(Class<? extends VersionedParcelable> clazz) throws ClassNotFoundException {
        String parcelizerClsName = String.format("%s.%sParcelizer", new Object[]{clazz.getPackage().getName(), clazz.getSimpleName()});
        return Class.forName(parcelizerClsName, false, clazz.getClassLoader());
    }

    public abstract boolean hasField(int i);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract byte[] readByteArray();

    public abstract void startField(int i);

    public abstract void writeByteArray( byte[] bArr);

    public abstract void writeInt(int i);

    public abstract void writeParcelable( Parcelable parcelable);

    public abstract void writeString(String str);
}
