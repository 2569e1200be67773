package app.core;

/**
 * The engine lifecycle behind AppController: running tells the game loop whether to advance.
 */
public final class Engine {

    /**
     * Read by GameCanvas.run on each pass; while false the game stays frozen but keeps painting.
     */
    public static boolean running = false;

    /**
     * Only the first call creates the game screen; startGame does nothing once a screen is set.
     */
    public static void start() {
        running = true;
        AppController.instance.startGame();
    }

    public static void stop() {
        running = false;
    }

    public static void shutdown() {
        running = false;
        // Clears running first, so the loop stops advancing the game.
        AppController.midlet.notifyDestroyed();
    }
}
