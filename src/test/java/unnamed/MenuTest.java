/*
 * Drives the main menu with keys on the running game, and paints a long menu level into an image
 * to check that it scrolls to the selection.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static GameCanvas canvas;

    @BeforeClass
    public static void start() {
        canvas = Emulator.start();
    }

    @Test
    public void upAndDownWrapAroundAndSoundOpensItsSubmenu() {
        Menu menu = canvas.game.menu;
        // Starting on PLAY, UP passes the icon row and wraps to EXIT, the last item.
        Emulator.press(canvas, Emulator.UP, Emulator.UP);
        assertEquals("EXIT", menu.current.text);
        // DOWN wraps from EXIT to the icon row, and FIRE there changes neither the selection nor
        // the game state.
        Emulator.press(canvas, Emulator.DOWN, Emulator.FIRE);
        assertEquals(48, menu.current.code); // the icon row is inert
        assertEquals(0, canvas.game.state);

        // From the icon row, DOWN twice reaches SOUND, and FIRE opens its submenu on its first
        // child, ON.
        Emulator.press(canvas, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals("ON", menu.current.text);
        // UP from ON wraps to BACK, and FIRE on BACK returns to SOUND in the root level.
        Emulator.press(canvas, Emulator.UP, Emulator.FIRE);
        assertEquals("SOUND", menu.current.text);
        assertSame(menu.root, menu.current.parent);
    }

    @Test
    public void aLevelOfMoreThanTwentyItemsPaintsScrolledToTheSelection() {
        Menu menu = new Menu(canvas.game);
        for (int i = 0; i < 21; i++) {
            menu.root.addChild(i, i, "ITEM");
        }
        menu.current = menu.root.findChild(20);
        Image screen = Image.createImage(240, 320);
        menu.paint(screen.getGraphics(), true);
        // The marker sits right of the centre at 120 by half the text width (at least 10) plus 3.
        int marker = 120 + Math.max(10, canvas.game.stringWidth("ITEM") >> 1) + 3;
        assertEquals(0xFFC800, Emulator.pixel(screen, marker + 1, 262)); // the last row, 11 rows up
    }
}
