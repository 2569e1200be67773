package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {

    @Test
    public void upAndDownWrapAroundAndSoundOpensItsSubmenu() {
        GameCanvas canvas = Emulator.start();
        Menu menu = canvas.game.menu;
        Emulator.press(canvas, Emulator.UP, Emulator.UP);
        assertEquals("EXIT", menu.current.text);
        Emulator.press(canvas, Emulator.DOWN, Emulator.FIRE);
        assertEquals(48, menu.current.code); // the icon row is inert
        assertEquals(0, canvas.game.state);

        Emulator.press(canvas, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals("ON", menu.current.text);
        Emulator.press(canvas, Emulator.UP, Emulator.FIRE);
        assertEquals("SOUND", menu.current.text);
        assertSame(menu.root, menu.current.parent);
    }
}
