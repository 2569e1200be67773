/*
 * Checks that a key during a round pauses it, that the timer holds still while paused, and that
 * PLAY from the pause menu goes on without resetting the timer.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import app.core.Engine;

public class PauseTest {

    @Test
    public void anyKeyPausesAndPlayGoesOnWithTheSameRound() throws InterruptedException {
        GameCanvas canvas = Emulator.start();
        Game game = canvas.game;
        Emulator.press(canvas, Emulator.FIRE);
        // Waits until the loop has advanced the round, so that a reset would show later.
        Emulator.waitUntil(() -> game.config.timer > 300);
        Emulator.press(canvas, Emulator.UP);
        assertEquals(7, game.state);
        assertFalse(Engine.running);
        // The first sleep lets a loop pass already under way finish before the timer is sampled.
        Thread.sleep(100);
        int timer = game.config.timer;
        Thread.sleep(200);
        assertEquals(timer, game.config.timer);
        assertEquals(0xFFC800, Emulator.pixel(Emulator.screen(), 100, 118 - 19)); // the menu 19 px higher

        Emulator.press(canvas, Emulator.FIRE);
        assertEquals(1, game.state);
        assertTrue(Engine.running);
        // select resets the config only from state 0, so from the pause state the timer keeps its
        // value.
        assertTrue(game.config.timer >= timer);
    }
}
