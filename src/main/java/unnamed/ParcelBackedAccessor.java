/*
 * Reads and writes versioned fields in a Parcel, each framed by an int size and an int id ahead of
 * its payload. Writing is startField, then the value writes, with endField, run by the next
 * startField, patching in the size. Reading calls hasField to seek to a field's payload and then
 * the matching read method. readOffset is shared by all lookups and only moves forward.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelBackedAccessor extends ParcelAccessor {
    /**
     * -1 means no field is open, so the first endField does nothing.
     */
    public int currentFieldId = -1;
    public final int endOffset;
    /**
     * Maps each field id to the parcel position of its header, where endField later writes the
     * size.
     */
    public final SparseIntArray fieldOffsets = new SparseIntArray();
    public final Parcel parcel;
    public int readOffset = 0;
    public final int startOffset;
    public final String tag;

    public ParcelBackedAccessor(Parcel parcel, int startOffset, int endOffset, String tag) {
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.readOffset = startOffset;
        this.tag = tag;
    }

    // Walks the (size, id) field headers until the requested id is found
    @Override
    public boolean hasField(int id) {
        int tempPos = -1;
        while (this.readOffset < this.endOffset) {
            this.parcel.setDataPosition(this.readOffset);
            int tSize = this.parcel.readInt();
            int tId = this.parcel.readInt();
            // The stored size covers header and payload, so this jumps to the next header.
            // Example: a header at 100 with size 12 and id 3 moves readOffset to 112 and leaves
            // the payload at 108. Since readOffset is never rewound, a field stored before the
            // current position is reported missing.
            this.readOffset += tSize;
            if (tId == id) {
                tempPos = this.parcel.dataPosition();
                break;
            }
        }
        // When nothing is found readOffset ends at or beyond endOffset, so every later lookup on
        // this accessor also returns false.
        if (tempPos == -1) {
            return false;
        }
        this.parcel.setDataPosition(tempPos);
        return true;
    }

    // Writes a header with a placeholder size that endField fills in later
    @Override
    public void startField(int id) {
        // Closes the previous field first; the zero placeholder and the id form the 8-byte header.
        endField();
        this.currentFieldId = id;
        this.fieldOffsets.put(id, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(id);
    }

    @Override
    public byte[] readByteArray() {
        int bytesLength = this.parcel.readInt();
        // -1 is what writeByteArray stores for null; a length of 0 yields an empty array.
        if (bytesLength < 0) {
            return null;
        }
        byte[] bytes = new byte[bytesLength];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelBackedAccessor.class.getClassLoader());
    }

    @Override
    public void writeInt(int val) {
        this.parcel.writeInt(val);
    }

    @Override
    public void writeString(String val) {
        this.parcel.writeString(val);
    }

    @Override
    public void writeParcelable(Parcelable val) {
        this.parcel.writeParcelable(val, 0);
    }

    @Override
    public void writeByteArray(byte[] val) {
        if (val != null) {
            this.parcel.writeInt(val.length);
            this.parcel.writeByteArray(val);
            return;
        }
        this.parcel.writeInt(-1);
    }

    // Patches the size of the current field into its header
    public void endField() {
        if (this.currentFieldId >= 0) {
            // The size runs from the header start to the current position, so it includes the 8
            // header bytes; the position is then restored so writing continues at the end.
            int prevPosition = this.parcel.dataPosition();
            int currentOffset = this.fieldOffsets.get(this.currentFieldId);
            this.parcel.setDataPosition(currentOffset);
            this.parcel.writeInt(prevPosition - currentOffset);
            this.parcel.setDataPosition(prevPosition);
        }
    }
}
