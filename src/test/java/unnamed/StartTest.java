/*
 * Checks the first screen: the canvas shows full screen at 240 by 320, the engine is stopped, and
 * the game is on the main menu with the icon row, PLAY and its markers in place and no markers
 * beside SOUND.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import app.core.AppController;
import app.core.Engine;

public class StartTest {

    @Test
    public void startShowsTheMainMenuFullScreen() {
        GameCanvas canvas = Emulator.start();
        // Polled because the display may switch to the canvas only after start has returned.
        Emulator.waitUntil(() -> Display.getDisplay(AppController.midlet).getCurrent() == canvas);
        assertEquals(240, canvas.getWidth());
        assertEquals(320, canvas.getHeight());
        assertFalse(Engine.running);
        assertEquals(0, canvas.game.state);

        Image screen = Emulator.screen();
        assertEquals(0x00A0FF, Emulator.pixel(screen, 120, 100)); // the icon row
        assertEquals(0xFFFFFF, Emulator.pixel(screen, 107, 116)); // PLAY in the font's blocks
        assertEquals(0xFFC800, Emulator.pixel(screen, 100, 118)); // its markers
        assertEquals(0xFFC800, Emulator.pixel(screen, 140, 118));
        assertEquals(0x000000, Emulator.pixel(screen, 100, 136)); // none beside SOUND
    }
}
