package app.core;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the current scene; the canvas paints through the one registered as AppController.renderer.
 */
public interface SceneRenderer {

    /**
     * Called on every repaint, and also by tests that paint into an image.
     */
    public void render(Graphics g);
}
