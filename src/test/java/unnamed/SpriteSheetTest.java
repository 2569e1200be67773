/*
 * Draws cells of a two-by-one sheet into a clipped screen, and checks anchoring, cell choice,
 * clipping to the caller's clip, and that this clip is left as it was.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpriteSheetTest {

    @Test
    public void anAnchorOffsetsTheFrameAndTheCallersClipLimitsItAndIsRestored() {
        Emulator.start();
        // The two 16 px cells are filled with different colors, so each pixel shows which cell was
        // drawn.
        Image sheet = Image.createImage(32, 16);
        Graphics cells = sheet.getGraphics();
        cells.setColor(0xFF0000);
        cells.fillRect(0, 0, 16, 16);
        cells.setColor(0x0000FF);
        cells.fillRect(16, 0, 16, 16);
        Image screen = Image.createImage(100, 100);
        Graphics g = screen.getGraphics();
        g.setClip(10, 20, 80, 70);

        // Centred at (50, 50), the 16 px cell 1 covers 42 to 57 on both axes, so 41 stays
        // unpainted.
        new SpriteSheet(sheet, 2, 1).drawFrame(g, 50, 50, 1, Graphics.HCENTER | Graphics.VCENTER);
        assertEquals(0x0000FF, Emulator.pixel(screen, 42, 42));
        assertEquals(0x0000FF, Emulator.pixel(screen, 57, 57));
        assertEquals(0xFFFFFF, Emulator.pixel(screen, 41, 41));

        // At x 2 cell 0 covers 2 to 17, but the clip starts at 10, so only 10 to 17 show. The draw
        // is limited to one cell, so cell 1 does not appear at 18.
        new SpriteSheet(sheet, 2, 1).drawFrame(g, 2, 30, 0, Graphics.TOP | Graphics.LEFT);
        assertEquals(0xFFFFFF, Emulator.pixel(screen, 9, 35)); // left of the caller's clip
        assertEquals(0xFF0000, Emulator.pixel(screen, 10, 35));
        assertEquals(0xFFFFFF, Emulator.pixel(screen, 18, 35)); // the next frame stays hidden
        assertArrayEquals(new int[] {10, 20, 80, 70}, new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});
    }
}
