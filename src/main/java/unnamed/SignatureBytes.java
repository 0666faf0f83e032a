/*
 * Wraps a byte array so that equality and hashing come from its contents.
 */
package unnamed;

public class SignatureBytes extends KnownSignature {
    public final byte[] bytes;

    public SignatureBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
