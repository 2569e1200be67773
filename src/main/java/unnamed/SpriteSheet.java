/*
 * Splits one image into cols by rows equal cells and draws one cell as a frame at an anchored
 * point. drawFrame offsets the point by the anchor and skips frames outside the caller's clip. It
 * then clips to the frame's cell within that clip, draws the whole sheet shifted so the cell lands
 * there, and restores the clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {

    private int cellHeight;
    private int cellWidth;
    private int cols;
    private int rows;
    private Image image;

    /**
     * Creates a new sprite set by splitting the Image 'image' into
     * 'cols' x 'rows' equally sized frames.
     */
    public SpriteSheet(Image image, int cols, int rows) {
        this.image = image;
        // Integer division drops leftover pixels, e.g. a 100-pixel-wide image in 3 columns gives
        // 33-pixel cells and ignores the last pixel.
        this.cellWidth = image.getWidth() / cols;
        this.cellHeight = image.getHeight() / rows;
        this.cols = cols;
        this.rows = rows;
    }

    public final void drawFrame(Graphics g, int x, int y, int i, int anchor) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();

        int halfCellWidth = this.cellWidth >> 1;
        int halfCellHeight = this.cellHeight >> 1;
        int halfClipWidth = oldClipWidth >> 1;
        int halfClipHeight = oldClipHeight >> 1;

        // Only the exact combinations listed move the point; TOP | LEFT, 0 and other values leave
        // it as given.
        switch (anchor) {
            case Graphics.HCENTER | Graphics.VCENTER:
                x -= halfCellWidth;
                y -= halfCellHeight;
                break;

            case Graphics.LEFT | Graphics.VCENTER:
                y -= halfCellHeight;
                break;

            case Graphics.RIGHT | Graphics.VCENTER:
                x -= this.cellWidth;
                y -= halfCellHeight;
                break;

            case Graphics.HCENTER | Graphics.TOP:
                x -= halfCellWidth;
                break;

            case Graphics.RIGHT | Graphics.TOP:
                x -= this.cellWidth;
                break;

            case Graphics.HCENTER | Graphics.BOTTOM:
                x -= halfCellWidth;
                y -= this.cellHeight;
                break;

            case Graphics.LEFT | Graphics.BOTTOM:
                y -= this.cellHeight;
                break;

            case Graphics.RIGHT | Graphics.BOTTOM:
                x -= this.cellWidth;
                y -= this.cellHeight;
                break;

            default:
                // top-left, BASELINE and unknown anchors: no offset
                break;
        }

        // Overlap test by centres: the boxes meet when their centres are closer than the sum of
        // their half sizes on both axes. E.g. a 16-wide cell at x 0 against a clip at 8, 100 wide
        // compares 50 with 58.
        if (Math.abs((x + halfCellWidth) - (oldClipX + halfClipWidth)) < (halfCellWidth + halfClipWidth)
                && Math.abs((y + halfCellHeight) - (oldClipY + halfClipHeight)) < (halfCellHeight + halfClipHeight)) {

            int tclipX = x;
            int tclipY = y;
            int tclipWidth = this.cellWidth;
            int tclipHeight = this.cellHeight;

            int clipX2 = oldClipX + oldClipWidth;
            int clipY2 = oldClipY + oldClipHeight;
            int posX2 = x + this.cellWidth;
            int posY2 = y + this.cellHeight;

            // An edge moves in only where the clip's edge lies inside the cell; otherwise the
            // cell's own edge is kept.
            if ((oldClipX > x) && (oldClipX < posX2)) {
                tclipX = oldClipX;
                tclipWidth = posX2 - oldClipX;
            }
            if ((oldClipY > y) && (oldClipY < posY2)) {
                tclipY = oldClipY;
                tclipHeight = posY2 - oldClipY;
            }

            if ((clipX2 > tclipX) && (clipX2 < posX2)) {
                tclipWidth = clipX2 - tclipX;
            }
            if ((clipY2 > tclipY) && (clipY2 < posY2)) {
                tclipHeight = clipY2 - tclipY;
            }

            // Limits drawing to the part of the frame's own cell inside the caller's clip, so
            // neighbouring frames of the sheet stay hidden.
            g.setClip(tclipX, tclipY, tclipWidth, tclipHeight);

            // offset of the requested frame within the sheet
            int ix = i % this.cols * this.cellWidth;
            // Frames run row by row: with 4 columns, frame 5 is in column 1, row 1.
            int iy = i / this.cols * this.cellHeight;

            // The sheet is shifted back by the cell's offset so the frame's cell lands at x, y.
            g.drawImage(this.image, x - ix, y - iy, Graphics.TOP | Graphics.LEFT);
            // Restored only in this branch; a culled frame leaves the clip untouched.
            g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
        }
    }

    /**
     * Gets the cellHeight attribute of the SpriteSheet object
     *
     * @return The cellHeight value
     */
    public final int getCellHeight() {
        return this.cellHeight;
    }

    /**
     * Gets the cellWidth attribute of the SpriteSheet object
     *
     * @return The cellWidth value
     */
    public final int getCellWidth() {
        return this.cellWidth;
    }
}
