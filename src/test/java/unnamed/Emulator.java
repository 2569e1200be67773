/*
 * Test helpers that drive the game MIDlet from the test thread: they feed key codes straight to
 * its canvas, wrap the host to record calls, and read pixels from painted images. start blocks
 * until the MIDlet and its canvas exist, and waitUntil polls any condition every 20 ms for up to
 * ten seconds.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import app.core.AppController;

/** Starts the real MIDlet in MicroEmulator's headless host, in this JVM, and presses its keys. */
final class Emulator {

    /**
     * The canvas turns these raw key codes into game actions with getGameAction; the tests treat
     * them as UP, DOWN and FIRE.
     */
    static final int UP = -1, DOWN = -2, FIRE = -5;

    static GameCanvas start() {
        // The device is sized 240 by 320, the area Game paints. The tests read the MIDlet's
        // statics such as AppController.midlet, so both must see the same classes.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "unnamed.GameMIDlet"});
        // Polled because the MIDlet starts on the emulator's threads; this returns once GameMIDlet
        // has built its canvas.
        waitUntil(() -> AppController.midlet != null && ((GameMIDlet) AppController.midlet).gameCanvas != null);
        return ((GameMIDlet) AppController.midlet).gameCanvas;
    }

    static void press(GameCanvas canvas, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Calls keyPressed on the test thread, so the game's state has already changed when
            // press returns.
            canvas.keyPressed(keyCode);
        }
    }

    /** Records the MIDlet's calls to the host, by name and any String argument, and passes them on. */
    static List<String> recordHostCalls() {
        MicroEmulator host = MIDletBridge.getMicroEmulator();
        List<String> calls = new CopyOnWriteArrayList<>();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(host.getClass().getClassLoader(),
                new Class<?>[] {MicroEmulator.class}, (proxy, method, args) -> {
                    // Only the first argument is recorded, and only when it is a String, giving
                    // entries such as "platformRequest" followed by the URL.
                    calls.add(args != null && args[0] instanceof String ? method.getName() + " " + args[0] : method.getName());
                    return method.invoke(host, args);
                }));
        return calls;
    }

    /** Paints the scene as the canvas does, into an image. */
    static Image screen() {
        Image screen = Image.createImage(240, 320);
        AppController.renderer.render(screen.getGraphics());
        return screen;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // getRGB gives ARGB; masking drops the alpha so tests compare plain 0xRRGGBB values.
        return rgb[0] & 0xFFFFFF;
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
