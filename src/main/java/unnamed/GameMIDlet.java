/*
 * MIDlet entry point that registers itself in AppController on construction and delegates startup
 * there, where startOnce keeps a repeated startApp from starting the engine twice. startGame
 * builds a GameCanvas only while no screen has been set, shows it and runs it on its own thread.
 * Any failure destroys the app and shuts the engine down.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

    public boolean running;
    public GameCanvas gameCanvas;

    public GameMIDlet() {
        app.core.AppController.midlet = this;
    }

    public void startApp() {
        app.core.AppController.instance.startOnce();
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        if(gameCanvas != null) {
            gameCanvas = null;
            System.gc();
        }
        app.core.AppController.shutdown();
    }
    
    public final void cleanup() {
        running = false;
        destroyApp(false);
        app.core.AppController.shutdown();
    }
    
    public void startGame() {
        try {
        	if (app.core.AppController.getCurrent(Display.getDisplay(this)) == null) {
	            this.running = true;
	            this.gameCanvas = new GameCanvas(this);
	            app.core.AppController.setScreen(Display.getDisplay(this), this.gameCanvas);
	            //Start the Thread
	            new Thread(this.gameCanvas).start();
        	}
        } catch (Exception e) {
            destroyApp(false);
            app.core.AppController.shutdown();
        }
    }
}
