package unnamed;

import java.util.Arrays;

/** Signature bytes; two signatures are equal when their bytes are. */
public abstract class KnownSignature {
    public abstract byte[] getBytes();

    @Override
    public boolean equals(Object other) {
        // Uses instanceof rather than class equality, so any two subclasses with the same bytes
        // are equal.
        return other instanceof KnownSignature && Arrays.equals(getBytes(), ((KnownSignature) other).getBytes());
    }

    @Override
    public int hashCode() {
        // Built from the same bytes as equals, so equal signatures hash alike.
        return Arrays.hashCode(getBytes());
    }
}
