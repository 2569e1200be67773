/*
 * Reads sprite frame tables in the full and compact data formats, and checks that draw trims a
 * frame to the clip and refuses frames it cannot draw.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteTest {

    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    static Sprite hero() throws Exception {
        return new Sprite(Image.createImage("/hero.png"), "/hero.dat", false);
    }

    @Test
    public void theFullFormatReadsOffsetColumnsSigned() throws Exception {
        Sprite sprite = hero();
        assertEquals(4, sprite.frameCount);
        // Columns are looked up by role through columnIndex, not by fixed position.
        assertEquals(16, sprite.frames[1][sprite.columnIndex[Sprite.anchorXIndex]]);
        assertEquals(-8, sprite.frames[1][sprite.columnIndex[Sprite.offsetXIndex]]);
        assertEquals(-8, sprite.frames[1][sprite.columnIndex[Sprite.offsetYIndex]]);
    }

    @Test
    public void theCompactFormatReadsSignedBytesWithoutOffsetColumns() {
        // The compact format is read here without an image. Its frames hold four signed values and
        // no offset columns, so columnIndex marks offsetX as -1.
        Sprite sprite = new Sprite(null, "/compact.dat", true);
        assertEquals(2, sprite.frameCount);
        assertArrayEquals(new int[] {-3, 5, 6, 7}, sprite.frames[1]);
        assertEquals(-1, sprite.columnIndex[Sprite.offsetXIndex]);
    }

    @Test
    public void drawTrimsTheFrameToTheClipAndRefusesAnInvalidFrame() throws Exception {
        Sprite sprite = hero();
        Graphics g = Image.createImage(240, 320).getGraphics();
        // At x 3 with an offset of -8, the 16 px box spans -5 to 10. Trimmed at the left edge, it
        // leaves drawX 0 and a width of 11.
        assertTrue(sprite.draw(g, 0, 3, 160)); // the frame's box starts at x -5
        assertEquals(0, sprite.drawX);
        assertEquals(11, sprite.width);
        // At x -20 the box spans -28 to -13, wholly off screen. Frame 4 is past the four frames.
        // Both draws must return false.
        assertFalse(sprite.draw(g, 0, -20, 160));
        assertFalse(sprite.draw(g, 4, 120, 160));
    }
}
