/*
 * Plays one round in the running game: PLAY starts the engine, and the first frame shows the
 * sprite, five lives and the seconds left. The mover then swings, and a shortened time limit
 * returns the game to the main menu.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import app.core.Engine;

public class RoundTest {

    @Test
    public void aRoundRunsAndEndsOnTheMainMenu() {
        GameCanvas canvas = Emulator.start();
        Game game = canvas.game;
        Emulator.press(canvas, Emulator.FIRE);
        assertEquals(1, game.state);
        assertTrue(Engine.running);

        Image screen = Emulator.screen();
        assertEquals(200, Emulator.pixel(screen, 120, 160) >> 8 & 0xFF); // the sprite
        assertEquals(0xFF2828, Emulator.pixel(screen, 2 + 4 * 14 + 5, 5)); // five lives
        assertEquals(0x000000, Emulator.pixel(screen, 2 + 5 * 14 + 5, 5));
        assertEquals(0xFFFFFF, Emulator.pixel(screen, 227, 4)); // seconds left
        // The mover must reach position 3 and come back to 2, so it turns at its end.
        Emulator.waitUntil(() -> game.mover.position == 3);
        Emulator.waitUntil(() -> game.mover.position == 2);

        // A limit 200 ms past the current timer makes update end the round soon, without waiting
        // out the full limit.
        game.config.timeLimit = game.config.timer + 200;
        Emulator.waitUntil(() -> game.state == 0);
        assertFalse(Engine.running);
    }
}
