/*
 * Changes the sound setting through the menu, and checks that a newly built Game reads it back
 * from the settings record.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SoundSettingTest {

    @Test
    public void theSoundSettingIsReadBackAtTheNextStart() throws Exception {
        GameCanvas canvas = Emulator.start();
        Emulator.press(canvas, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE); // SOUND > OFF
        assertEquals(0, new Game().sounds.enabledMask);
        // After OFF the selection stays on OFF, so UP moves to ON.
        Emulator.press(canvas, Emulator.UP, Emulator.FIRE); // ON
        assertEquals(1, new Game().sounds.enabledMask);
    }
}
