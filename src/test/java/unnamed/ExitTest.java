/*
 * Checks that choosing EXIT ends the MIDlet with exactly one notifyDestroyed, and that a later
 * cleanup call does not end it again.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitDestroysTheMidletOnce() {
        GameCanvas canvas = Emulator.start();
        List<String> calls = Emulator.recordHostCalls();
        // From PLAY, DOWN twice passes SOUND and reaches EXIT, and FIRE selects it.
        Emulator.press(canvas, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals(1, Collections.frequency(calls, "notifyDestroyed"));
        assertFalse(canvas.midlet.running);
        canvas.midlet.cleanup();
        assertEquals(1, Collections.frequency(calls, "notifyDestroyed"));
    }
}
