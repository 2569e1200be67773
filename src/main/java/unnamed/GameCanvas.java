package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.core.AppController;
import app.core.Engine;

/**
 * The full-screen canvas: hands keys to the Game and runs the loop that updates and repaints it.
 */
public final class GameCanvas extends Canvas implements Runnable {

    public GameMIDlet midlet;
    public Game game;

    /**
     * Throws when a resource of the Game fails to load.
     */
    public GameCanvas(GameMIDlet midlet) throws IOException {
        this.midlet = midlet;
        AppController.enableFullScreen(this);
        this.game = new Game();
        // paint draws through this registration, not through this.game.
        AppController.renderer = this.game;
    }

    protected void paint(Graphics g) {
        AppController.renderer.render(g);
    }

    protected void keyPressed(int keyCode) {
        this.game.keyPressed(this.getGameAction(keyCode));
        // Shows the key's effect now instead of waiting for the loop's next repaint.
        this.repaint();
    }

    /**
     * Runs until cleanup clears midlet.running; the game only advances while the engine runs.
     */
    public void run() {
        long last = System.currentTimeMillis();
        while (this.midlet.running) {
            long now = System.currentTimeMillis();
            if (Engine.running) {
                this.game.update((int) (now - last));
            }
            // last moves on even while paused, so resuming does not count the paused time.
            last = now;
            this.repaint();
            // Waits until the frame is painted before the 50 ms sleep, which caps the loop near 20
            // passes a second.
            this.serviceRepaints();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }
}
