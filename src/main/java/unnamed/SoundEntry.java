package unnamed;

/** A bundled tone: its name string and its raw resource. */
public class SoundEntry {
    public final int nameId;
    public final int rawId;

    public SoundEntry(int nameId, int rawId) {
        this.nameId = nameId;
        this.rawId = rawId;
    }
}
