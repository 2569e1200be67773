/*
 * Round-trips mixed fields through a named SaveData record and checks the byte order, the string
 * padding and truncation, and reads past the end.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SaveDataTest {

    @Test
    public void fieldsReadBackInTheOrderTheyWereWritten() {
        Emulator.start();
        SaveData save = new SaveData("fields");
        save.openForWrite();
        save.writeInt(0x12345678);
        save.writeInt(-2);
        // Strings are stored at a fixed length: shorter ones are padded with spaces and longer
        // ones cut, as the reads below expect.
        save.writeString("AB", 4);
        save.writeString("ABCDEF", 3);
        save.writeBoolean(true);
        assertEquals(0x78, save.data[0]); // little-endian
        assertTrue(save.saveAndClose());

        SaveData load = new SaveData("fields");
        // openForRead must return 1 here; Game treats any value above 0 as a saved record being
        // present.
        assertEquals(1, load.openForRead());
        assertEquals(0x12345678, load.readInt());
        assertEquals(-2, load.readInt());
        assertEquals("AB  ", load.readString(4));
        assertEquals("ABC", load.readString(3));
        assertTrue(load.readBoolean());
        // A read past the written fields is expected to give false, not throw.
        assertFalse(load.readBoolean());
    }
}
