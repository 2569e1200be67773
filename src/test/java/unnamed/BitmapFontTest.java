/*
 * Checks that BitmapFont measures a string exactly as wide as drawString lays it out, using the
 * game's own font resources.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BitmapFontTest {

    @Test
    public void stringWidthAdvancesAsDrawStringDoes() throws Exception {
        Emulator.start();
        BitmapFont font = new BitmapFont(Image.createImage("/font.png"), "/font.dat", "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", (byte) 4);
        // glyphs of 6 px and a letter spacing of 1; the space advances 4; '?' draws glyph 0
        assertEquals(7 + 4 + 7 + 7, font.stringWidth("A B?", 1));

        Image screen = Image.createImage(120, 20);
        Graphics g = screen.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 120, 20);
        // Anchored TOP|RIGHT at x 100, the 25 px string spans x 75 to 99. Column 74 stays
        // background, A starts at 75, the space at 82 stays background, '?' draws up to 98, and
        // its trailing letter spacing at 99 stays background.
        font.drawString(g, "A B?", 100, 5, Graphics.TOP | Graphics.RIGHT, 1, (byte) 0);
        assertEquals(0x000000, Emulator.pixel(screen, 74, 6));
        assertEquals(0xFFFFFF, Emulator.pixel(screen, 75, 6));
        assertEquals(0x000000, Emulator.pixel(screen, 82, 6));
        assertEquals(0xFFFFFF, Emulator.pixel(screen, 98, 6));
        assertEquals(0x000000, Emulator.pixel(screen, 99, 6));
    }
}
