/*
 * Stand-in sound device, not part of the game: these machines have no sound device, so
 * MicroEmulator's MMAPI Player could not get a javax.sound Clip. This MixerProvider's one mixer
 * hands out Clips that play nothing, keep their open and started state and frame count, and print
 * one line when they start. It is on the test classpath and the README start command's classpath,
 * never in the game jar.
 */
package sound;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public final class StandInMixerProvider extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Stand-in", "stubs", "stand-in sound device", "1.0") {
    };

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        return proxy(Mixer.class, (mixer, method, args) -> switch (method.getName()) {
            case "getMixerInfo" -> INFO;
            case "isLineSupported" -> ((Line.Info) args[0]).getLineClass() == Clip.class;
            case "getMaxLines" -> AudioSystem.NOT_SPECIFIED;
            // Gives a Clip for any Line.Info, unlike a real Mixer, which throws
            // IllegalArgumentException for an unsupported line.
            case "getLine" -> proxy(Clip.class, new StandInClip());
            default -> nothing(mixer, method, args);
        });
    }

    /** A Clip's state; it never ends by itself, only stop or close end it. */
    static final class StandInClip implements InvocationHandler {
        boolean open;
        boolean running;
        long frames;

        @Override
        public Object invoke(Object clip, Method method, Object[] args) {
            switch (method.getName()) {
                case "open" -> {
                    this.frames = ((AudioInputStream) args[0]).getFrameLength();
                    this.open = true;
                }
                // loop ignores its count and acts as start, unlike a real Clip, which repeats.
                case "start", "loop" -> {
                    if (this.open && !this.running) {
                        this.running = true;
                        System.out.println("stand-in sound device: clip of " + this.frames + " frames started");
                    }
                }
                case "stop" -> this.running = false;
                case "close" -> this.open = this.running = false;
                case "isRunning" -> {
                    return this.running;
                }
                default -> {
                    return nothing(clip, method, args);
                }
            }
            return null;
        }
    }

    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(StandInMixerProvider.class.getClassLoader(), new Class<?>[] {type}, handler));
    }

    /** What a member the host never needs answers: no value, false or zero. */
    static Object nothing(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "stand-in " + method.getDeclaringClass().getSimpleName();
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        return type == float.class ? 0f : null;
    }
}
