package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class ExitTest {

    @Test
    public void exitDestroysTheMidletOnce() {
        GameCanvas canvas = Emulator.start();
        MicroEmulator host = MIDletBridge.getMicroEmulator();
        AtomicInteger destroyed = new AtomicInteger();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(host.getClass().getClassLoader(),
                new Class<?>[] {MicroEmulator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("notifyDestroyed")) {
                        destroyed.incrementAndGet();
                    }
                    return method.invoke(host, args);
                }));

        Emulator.press(canvas, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals(1, destroyed.get());
        assertFalse(canvas.midlet.running);
        canvas.midlet.cleanup();
        assertEquals(1, destroyed.get());
    }
}
