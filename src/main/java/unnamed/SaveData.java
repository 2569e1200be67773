/*
 * Keeps a 450-byte save buffer that mirrors record 1 of a named record store. To load, call
 * openForRead and then the read methods in the order the values were written. To save, call
 * openForWrite, the write methods and saveAndClose; the store stays open in between. Reads and
 * writes share the readPos cursor, which both open methods reset to 0. Values have fixed widths:
 * one byte for booleans and bytes, four little-endian bytes for ints and one byte per character
 * for strings.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class SaveData {

    public int readPos;
    /**
     * 0 when idle, 1 after openForRead and 2 after openForWrite; only 2 makes saveAndClose write.
     */
    public byte mode;
    public RecordStore store;
    public String storeName;
    /**
     * Record count from the last open; saveAndClose adds record 1 when it is 0 and overwrites
     * record 1 otherwise.
     */
    public int recordCount;
    public byte[] data;
    public int size;

    public SaveData(String name) {

        this.readPos = 0;
        this.mode = 0;
        // search for a better location/handling of how big this should actually be
        this.size = 450;
        this.storeName = name;
        this.data = new byte[this.size];
    }

    /**
     * Opens the store, creating it if needed, copies record 1 into data and closes it. It returns
     * the record count or -1; a record longer than the buffer makes getRecord throw, which also
     * gives -1.
     */
    public final int openForRead() {
        this.mode = 1;
        this.readPos = 0;

        try {
            this.store = RecordStore.openRecordStore(storeName, true);
            this.recordCount = this.store.getNumRecords();

            if (recordCount > 0) {
                // get first record
                store.getRecord(1, data, 0);
            }
            this.store.closeRecordStore();
        } catch (Exception e) {
            return -1;
        }

        return this.recordCount;
    }

    public final int openForWrite() {
        this.mode = 2;
        this.readPos = 0;

        try {
            this.store = RecordStore.openRecordStore(storeName, true);
            this.recordCount = this.store.getNumRecords();
        } catch (Exception e) {
            return -1;
        }

        return this.recordCount;
    }

    public final boolean saveAndClose() {
        if (this.mode == 2) {
            try {
                // create, or overwrite the existing, first record
                if (this.recordCount == 0) {
                    // The whole 450-byte buffer is stored, however far the cursor got; in a new
                    // store the first added record gets id 1.
                    this.store.addRecord(this.data,
                            0,
                            this.data.length);
                } else {
                    this.store.setRecord(1,
                            this.data,
                            0,
                            this.data.length);
                }

                this.store.closeRecordStore();
            } catch (Exception e) {
                try {
                    this.store.closeRecordStore();
                } catch (Exception closeError) {
                }
                return false;
            }
        }

        // In any other mode the call closes nothing and still returns true.
        this.mode = 0;

        return true;
    }

    /* reading methods */
    public final boolean readBoolean() {
        if (this.readPos >= this.size) {
            return false;
        }

        boolean value = false;

        // Only a stored 1 reads as true; any other byte reads as false.
        if (this.data[this.readPos++] == 1) {
            value = true;
        }

        return value;
    }

    public final byte readByte() {
        if (this.readPos >= this.size) {
            return 0;
        }

        return this.data[this.readPos++];
    }

    public final int readInt() {
        if (this.readPos >= this.size) {
            return 0;
        }

        int value = 0;
        int b = 0;

        for (int i = 0; i < 4; ++i) {
            b = this.data[this.readPos++];
            // Least significant byte first: the bytes 0x10, 0x27, 0 and 0 give 10000.
            value |= (b & 0xFF) << (i * 8);
        }

        return value;
    }

    public final String readString(int length) {
        if (this.readPos >= this.size) {
            return "";
        }

        String value = "";

        for (int i = 0; i < length; ++i) {
            // Each byte becomes one character, so a string must be read with the length it was
            // written with.
            value += (char) this.data[this.readPos++];
        }

        return value;
    }

    /* writing methods */
    public final void writeBoolean(boolean value) {
        if (this.readPos >= this.size) {
            return;
        }

        int b = 0;

        if (value) {
            b = 1;
        }

        this.data[this.readPos++] = (byte) b;
    }

    public final void writeByte(byte value) {
        if (this.readPos >= this.size) {
            return;
        }

        this.data[this.readPos++] = value;
    }

    public final void writeInt(int value) {
        if (this.readPos >= this.size) {
            return;
        }

        for (int i = 0; i < 4; ++i) {
            this.data[this.readPos++] = (byte) ((value >> (i * 8)) & 0xFF);
        }
    }

    private void writeRaw(String value) {
        if (this.readPos >= this.size) {
            return;
        }

        for (int i = 0; i < value.length(); ++i) {
            // Only the low 8 bits of each character are kept.
            this.data[this.readPos++] = (byte) value.charAt(i);
        }
    }

    public final void writeString(String value, int length) {
        if (this.readPos >= this.size) {
            return;
        }

        // Pads with spaces or truncates to exactly length characters, e.g. "AB" with length 4 is
        // stored as "AB  ".
        if (length > value.length()) {
            for (int i = 0, j = length - value.length(); i < j; ++i) {
                value += ' ';
            }
        } else if (value.length() > length) {
            value = value.substring(0, length);
        }

        writeRaw(value);
    }
}
