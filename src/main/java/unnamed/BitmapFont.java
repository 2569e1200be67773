/*
 * Draws text from one sheet image using per-glyph rectangles read from a resource. Loading fills
 * glyphRects with x, y, width and height for each glyph. buildLookup then maps each charset
 * character to its glyph index through 128 buckets keyed by code modulo 128. drawString and
 * stringWidth both resolve characters with findGlyph and advance the same way, so measuring and
 * anchoring agree with drawing.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    public char[] glyphRects;
    public String charset;

    /**
     * glyphChars[c % 128] lists the charset characters in that bucket, and glyphIndices holds
     * their charset positions in the same slots; codes that differ by 128 share a bucket.
     */
    public char[][] glyphChars;
    public char[][] glyphIndices;
    public Image[] images;

    public byte spaceWidth;
    public char glyphCount;
    public int lineHeight;

    public BitmapFont(Image sheet, String rectsPath, String charset, byte spaceWidth) {

        // This default is kept if loading fails, because load replaces it only after the
        // rectangles are read.
        this.spaceWidth = 1;

        this.glyphChars = new char[128][];
        this.glyphIndices = new char[128][];

        try {
            DataInputStream is = new DataInputStream(this.getClass().getResourceAsStream(rectsPath));
            this.load(sheet, is, charset, spaceWidth);
            is.close();
        } catch (Exception e) {
        }

        System.gc();
    }

    private void load(Image sheet, DataInputStream is, String charset, byte spaceWidth) {
        int i;
        this.images = new Image[1];
        this.images[0] = sheet;
        this.glyphRects = null;
        System.gc();

        try {
            // The count and each rectangle value are read as single bytes, so they are limited to
            // 0 to 255.
            this.glyphCount = (char) is.read();

            this.glyphRects = new char[this.glyphCount * 4];

            for (i = 0; i < (this.glyphCount * 4); ++i) {
                this.glyphRects[i] = (char) is.read();
                // [i * 4]     x
                // [i * 4 + 1] y
                // [i * 4 + 2] width
                // [i * 4 + 3] height
            }

            // Line height is the first glyph's height.
            this.lineHeight = this.glyphRects[3];
        } catch (IOException ex) {
            return;
        }

        this.charset = charset;
        this.spaceWidth = spaceWidth;
        this.buildLookup();

        System.gc();
    }

    private void buildLookup() {
        char i = 0;
        char c = 0;
        char[] tempc;

        while (i < this.charset.length()) {
            c = this.charset.charAt(i);

            //create a map as char -> char[] (chars)
            //----------------------------------------------
            if (this.glyphChars[this.charset.charAt(i) % 128] == null) {
                // Each character grows its bucket by one slot and is appended last; e.g. charset
                // "AB" gives glyphChars[65] = {'A'}, glyphIndices[65] = {0}, glyphChars[66] =
                // {'B'} and glyphIndices[66] = {1}.
                tempc = new char[1];
            } else {
                tempc = new char[this.glyphChars[this.charset.charAt(i) % 128].length + 1];
            }

            if (this.glyphChars[this.charset.charAt(i) % 128] != null) {
                System.arraycopy(this.glyphChars[this.charset.charAt(i) % 128], 0, tempc, 0, this.glyphChars[this.charset.charAt(i) % 128].length);
            }

            tempc[tempc.length - 1] = c;
            this.glyphChars[this.charset.charAt(i) % 128] = new char[tempc.length];
            System.arraycopy(tempc, 0, this.glyphChars[this.charset.charAt(i) % 128], 0, tempc.length);

            //create a map as char -> char[] (indices)
            //----------------------------------------------
            if (this.glyphIndices[this.charset.charAt(i) % 128] != null) {
                // tempc already has the grown length, one more than the index bucket because both
                // buckets grow together; the old indices fill its front and the charset position
                // goes last.
                System.arraycopy(this.glyphIndices[this.charset.charAt(i) % 128], 0, tempc, 0, this.glyphIndices[this.charset.charAt(i) % 128].length);
            }

            tempc[tempc.length - 1] = i++;
            this.glyphIndices[this.charset.charAt(i - 1) % 128] = new char[tempc.length];
            System.arraycopy(tempc, 0, this.glyphIndices[this.charset.charAt(i - 1) % 128], 0, tempc.length);
        }

        System.gc();
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor, int letterSpacing, byte fontIndex) {
        int posX = x;
        int posY = y;
        int iw = 0, ih = 0;
        int i = 0, ch = 0;
        boolean inClip = false;

        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        int clipX2 = oldClipX + oldClipWidth;
        int clipY2 = oldClipY + oldClipHeight;

        // RIGHT shifts the start left by the full width and HCENTER by half, e.g. width 18 at x =
        // 100 starts at 91; VCENTER and BOTTOM move up by half or all of lineHeight.
        if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
            posX -= this.stringWidth(text, letterSpacing);
        }
        if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
            posX -= this.stringWidth(text, letterSpacing) >> 1;
        }

        if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
            posY -= this.lineHeight >> 1;
        }
        if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
            posY -= this.lineHeight;
        }

        if (fontIndex < 0 || fontIndex > this.images.length - 1) {
            fontIndex = 0;
        }

        for (int j = 0; j < text.length(); j++) {

            // A space needs no glyph and advances by spaceWidth without the letter spacing.
            if ((ch = text.charAt(j)) == ' ') {
                posX += this.spaceWidth;
                continue;
            }

            // Characters missing from the charset resolve to glyph 0 and are drawn with it.
            i = this.findGlyph((char) ch);
            iw = this.glyphRects[(i << 2) + 2];
            ih = this.glyphRects[(i << 2) + 3];

            if (((posX + iw) > oldClipX) && (posX < clipX2)
                    && ((posY + ih) > oldClipY) && (posY < clipY2)) {

                inClip = true;
                int tclipX = posX;
                int tclipY = posY;
                int tclipWidth = iw;
                int tclipHeight = ih;

                // The clip is narrowed to the glyph's box inside the caller's clip so neighbouring
                // glyphs on the sheet stay hidden; e.g. a clip starting at x 10 and a glyph 8 wide
                // at x 5 give a clip from 10, 3 wide.
                if (posX < oldClipX) {
                    tclipWidth -= (oldClipX - posX);
                    tclipX = oldClipX;
                }

                if (posY < oldClipY) {
                    tclipHeight -= (oldClipY - posY);
                    tclipY = oldClipY;
                }
                if (clipX2 < (posX + iw)) {
                    tclipWidth = clipX2 - tclipX;
                }

                if (clipY2 < (posY + ih)) {
                    tclipHeight = clipY2 - tclipY;
                }

                if (tclipWidth < 0) {
                    tclipWidth = 0;
                }

                if (tclipHeight < 0) {
                    tclipHeight = 0;
                }

                g.setClip(tclipX, tclipY, tclipWidth, tclipHeight);
                // The sheet is shifted by the glyph's x and y so that its rectangle lands at posX,
                // posY.
                g.drawImage(this.images[fontIndex], posX - this.glyphRects[i << 2], posY - this.glyphRects[(i << 2) + 1], Graphics.TOP | Graphics.LEFT);
            }
            posX += (iw + letterSpacing);
        }

        // The caller's clip is restored only when some glyph changed it.
        if (inClip) {
            g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
        }
    }

    private char findGlyph(char character) {
        char i = 0;
        if (this.glyphChars[character % 128] != null) {
            for (int j = 0; j < this.glyphChars[character % 128].length; j++) {
                if (this.glyphChars[character % 128][j] == character) {
                    i = this.glyphIndices[character % 128][j];
                    break;
                }
            }
        }

        // 0 when the character has no entry, which is also the first glyph's index; for duplicate
        // charset characters the first occurrence wins.
        return i;
    }

    /**
     * Must advance exactly as drawString does, including the letter spacing after the last
     * glyph. Glyph widths 6 and 7, letter spacing 1 and a space width of 3 give 6+1+3+7+1 = 18.
     */
    public final int stringWidth(String str, int letterSpacing) {
        int j, iw, ch, w = 0;

        for (j = 0; j < str.length(); j++) {
            if ((ch = str.charAt(j)) == ' ') {
                w += this.spaceWidth;
                continue;
            }

            iw = this.glyphRects[(this.findGlyph((char) ch) << 2) + 2];

            w += iw + letterSpacing;
        }

        return w;
    }
}
