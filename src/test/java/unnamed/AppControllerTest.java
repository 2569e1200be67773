/*
 * Checks AppController's screen stack, error alert, URL launch, stream skipping and base64 tables
 * against the MIDlet running in MicroEmulator. The assertion in the BeforeClass method runs before
 * Emulator.start, so it sees AppController before the game has set any screen.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.EOFException;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core.AppController;

public class AppControllerTest {

    @BeforeClass
    public static void start() {
        assertNull(AppController.getCurrent(null)); // before any setScreen
        Emulator.start();
    }

    @Test
    public void popScreenShowsAnAlertOverTheScreenBeneathIt() {
        Display display = Display.getDisplay(AppController.midlet);
        Form form = new Form("beneath");
        Alert alert = new Alert("over");
        AppController.popScreen(); // below depth 0, setScreen pushes
        AppController.setScreen(display, form);
        AppController.setScreen(display, alert);
        // After the pop, getCurrent is expected to name the form at once, while the Display is
        // polled and must still come to show the alert over it.
        AppController.popScreen();
        assertSame(form, AppController.getCurrent(display));
        Emulator.waitUntil(() -> display.getCurrent() == alert);
        // reset is expected to empty the stack, so getCurrent then returns null.
        AppController.reset();
        assertNull(AppController.getCurrent(display));
    }

    @Test
    public void showErrorShowsAnErrorAlert() {
        Display display = Display.getDisplay(AppController.midlet);
        // A null second argument is accepted; the alert must be of type ERROR, carry the message
        // as its text and never time out.
        AppController.showError("failed", null);
        Emulator.waitUntil(() -> display.getCurrent() instanceof Alert a && a.getType() == AlertType.ERROR);
        Alert alert = (Alert) display.getCurrent();
        assertEquals("failed", alert.getString());
        assertEquals(Alert.FOREVER, alert.getTimeout());
    }

    @Test
    public void launchUrlHandsTheUrlToThePlatform() {
        // Recording starts before the call so that platformRequest is captured; launchUrl must
        // return true and must not end the MIDlet.
        List<String> calls = Emulator.recordHostCalls();
        assertTrue(AppController.launchUrl("http://localhost/"));
        assertTrue(calls.contains("platformRequest http://localhost/"));
        assertFalse(calls.contains("notifyDestroyed"));
    }

    @Test
    public void skipFullyCrossesTheBufferAndThrowsAtTheEnd() throws Exception {
        byte[] data = new byte[40];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // The stream covers indices 2 to 39 (offset 2, length 38), which hold the values 2 to 39.
        // Skipping 33 lands on index 35, so the next byte is 35. Only 4 bytes remain after it, so
        // skipping 5 must throw EOFException.
        DataInputStream in = AppController.createInputStream(data, 2, 38);
        AppController.skipFully(in, 33);
        assertEquals(35, in.readByte());
        assertThrows(EOFException.class, () -> AppController.skipFully(in, 5));
    }

    @Test
    public void base64ValuesInvertBase64Chars() {
        // base64Values is indexed by a character and must map each of the 64 base64Chars back to
        // its position, and '=' to -1.
        for (int i = 0; i < 64; i++) {
            assertEquals(i, AppController.base64Values[AppController.base64Chars[i]]);
        }
        assertEquals(-1, AppController.base64Values['=']);
    }
}
