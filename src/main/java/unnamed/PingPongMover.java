/*
 * Bounces an integer position between minPos and maxPos, drawn through a Sprite shared by all
 * instances; each constructor call replaces that Sprite for every mover.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PingPongMover {

    public int position;
    public boolean descending;
    public int minPos;
    public int maxPos;
    public int tick;
    public static Sprite renderer;

    public PingPongMover(int min, int max, int position, int speed, Sprite r) {
        this.minPos = min;
        this.maxPos = max;
        this.position = position;
        PingPongMover.renderer = r;
        this.tick = 0;
    }

    public final void draw(Graphics g, int x, int y) {
        renderer.draw(g, this.position, x, y);
    }

    public final void update(int elapsedTime) {
        this.tick += elapsedTime;

        // Steps once more than 16000 units have accumulated and drops the remainder, so two
        // updates of 10000 step once and leave tick at 0.
        if (tick > 16000) {
            tick = 0;

            if (descending) {
                this.position--;
            } else {
                this.position++;
            }
        }

        if (this.position >= this.maxPos) {
            this.descending = true;
        }

        if (this.position <= this.minPos) {
            this.descending = false;
        }
    }
}
