/*
 * Reads the select sound's clip through the player's private field, and checks that FIRE in a menu
 * starts it, that choosing OFF stops it, and that later selections stay silent.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.sound.sampled.Clip;

import org.junit.Test;

public class SoundTest {

    @Test
    public void fireInAMenuPlaysTheSelectSoundWhileSoundIsOn() throws Exception {
        GameCanvas canvas = Emulator.start();
        // Slot 0 is where Game loads the select sound.
        Object player = canvas.game.sounds.players[0];
        Field field = player.getClass().getDeclaredField("clip");
        field.setAccessible(true);
        Clip clip = (Clip) field.get(player);

        // FIRE plays the sound before selecting SOUND, so the clip must be running.
        Emulator.press(canvas, Emulator.DOWN, Emulator.FIRE);
        assertTrue(clip.isRunning());
        Emulator.press(canvas, Emulator.DOWN, Emulator.FIRE); // OFF
        assertFalse(clip.isRunning());
        Emulator.press(canvas, Emulator.DOWN, Emulator.FIRE); // BACK
        assertFalse(clip.isRunning());
    }
}
