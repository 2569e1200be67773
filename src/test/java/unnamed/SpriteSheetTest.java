package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpriteSheetTest {

    @Test
    public void anAnchorOffsetsTheFrameAndTheCallersClipIsRestored() {
        Emulator.start();
        Image sheet = Image.createImage(32, 16);
        Graphics cells = sheet.getGraphics();
        cells.setColor(0x0000FF);
        cells.fillRect(16, 0, 16, 16);
        Image screen = Image.createImage(100, 100);
        Graphics g = screen.getGraphics();
        g.setClip(10, 20, 80, 70);

        new SpriteSheet(sheet, 2, 1).drawFrame(g, 50, 50, 1, Graphics.HCENTER | Graphics.VCENTER);
        assertEquals(0x0000FF, Emulator.pixel(screen, 42, 42));
        assertEquals(0x0000FF, Emulator.pixel(screen, 57, 57));
        assertEquals(0xFFFFFF, Emulator.pixel(screen, 41, 41));
        assertArrayEquals(new int[] {10, 20, 80, 70}, new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});
    }
}
