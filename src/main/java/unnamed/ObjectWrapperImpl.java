/*
 * Wraps any value in a binder stub and gets it back out. unwrap returns the value directly for a
 * local wrapper; for any other wrapper it reads, by reflection, the single non-synthetic field of
 * the backing binder and throws IllegalArgumentException when that lookup cannot be done.
 */
package unnamed;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class ObjectWrapperImpl<T> extends ObjectWrapper.ObjectWrapperStub {
    public final T value;

    public ObjectWrapperImpl(T value) {
        this.value = value;
    }

    public static <T> T unwrap(ObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapperImpl) {
            // Unchecked cast: a wrong T surfaces as a ClassCastException where the caller uses the
            // result.
            return (T) ((ObjectWrapperImpl) wrapper).value;
        } else {
            IBinder binder = wrapper.asBinder();
            Field[] declaredFields = binder.getClass().getDeclaredFields();
            int fieldCount = declaredFields.length;
            int nonSyntheticCount = 0;
            Field declaredField = null;

            // Counts non-synthetic fields and keeps the last one seen; exactly one must exist for
            // the read below.
            for (int index = 0; index < fieldCount; ++index) {
                Field field = declaredFields[index];
                if (!field.isSynthetic()) {
                    declaredField = field;
                    ++nonSyntheticCount;
                }
            }

            if (nonSyntheticCount != 1) {
                // The message reports the total field count, synthetic fields included.
                throw new IllegalArgumentException((new StringBuilder(64)).append("Unexpected number of IObjectWrapper declared fields: ").append(declaredFields.length).toString());
            } else if (declaredField.isAccessible()) {
                throw new IllegalArgumentException("IObjectWrapper declared field not private!");
            } else {
                // Required to read a private field through reflection.
                declaredField.setAccessible(true);

                try {
                    return (T) declaredField.get(binder);
                } catch (NullPointerException e) {
                    throw new IllegalArgumentException("Binder object is null.", e);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
                }
            }
        }
    }
}
