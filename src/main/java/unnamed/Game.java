package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.core.AppController;
import app.core.SceneRenderer;

/**
 * The game's scene. States: 0 main menu, 1 play, 7 paused (the menu drawn 19 px higher).
 */
public final class Game implements SceneRenderer {

    public int state;
    public Image markerImage;
    public Image iconImage;
    public BitmapFont font;
    public Menu menu;
    public GameConfig config;
    public PingPongMover mover;
    public SpriteSheet lives;
    public SoundManager sounds;

    /**
     * An image that fails to load throws, so GameMIDlet.startGame tears the application down.
     */
    public Game() throws IOException {
        this.state = 0;
        this.font = new BitmapFont(Image.createImage("/font.png"), "/font.dat", "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", (byte) 4);
        this.markerImage = Image.createImage("/marker.png");
        this.iconImage = Image.createImage("/icon.png");
        this.config = new GameConfig("", 5, 0, 0, 0, 0, 0, 0, 0, 0, 8, 24000, 0, 1, 0, false);
        this.mover = new PingPongMover(0, 3, 0, 0, new Sprite(Image.createImage("/hero.png"), "/hero.dat", false));
        this.lives = new SpriteSheet(Image.createImage("/lives.png"), 1, 1);
        this.sounds = new SoundManager((byte) 1, (byte) 1);
        this.sounds.load((byte) 0, "/select.wav", "audio/x-wav", (byte) 1);
        SaveData settings = new SaveData("settings");
        // The byte is read only on a positive result; otherwise enabledMask keeps its initial
        // value.
        if (settings.openForRead() > 0) {
            this.sounds.enabledMask = settings.readByte();
        }

        // Item codes equal the actions; code 48 is the icon row.
        this.menu = new Menu(this);
        // Action -2 matches no case in select, so FIRE on the icon row changes nothing.
        this.menu.root.addChild(48, -2, "");
        this.menu.root.addChild(2, 2, "PLAY");
        this.menu.root.addChild(1, 1, "SOUND");
        this.menu.root.addChild(5, 5, "EXIT");
        MenuItem sound = this.menu.root.findChild(1);
        sound.addChild(3, 3, "ON");
        sound.addChild(4, 4, "OFF");
        // select ignores -1; MenuTest shows FIRE here returns to SOUND.
        sound.addChild(-1, -1, "BACK");
        // The highlight starts on PLAY, not on the icon row above it.
        this.menu.current = this.menu.root.findChild(2);
    }

    public final int stringWidth(String text) {
        return this.font.stringWidth(text, 1);
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        this.font.drawString(g, text, x, y, anchor, 1, (byte) 0);
    }

    public void render(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        if (this.state == 1) {
            this.mover.draw(g, 120, 160);
            // Resets the clip after the sprite, so the lives and the timer are not cut by whatever
            // clip its draw left.
            g.setClip(0, 0, 240, 320);
            for (int i = 0; i < this.config.lives; i++) {
                // One life every 14 px: x 2, 16, 30 and so on.
                this.lives.drawFrame(g, 2 + i * 14, 2, 0, Graphics.TOP | Graphics.LEFT);
            }
            // Whole seconds left, truncated: a limit of 24000 with a timer of 1500 shows 22.
            this.drawString(g, String.valueOf((this.config.timeLimit - this.config.timer) / 1000), 238, 2, Graphics.TOP | Graphics.RIGHT);
        } else {
            this.menu.paint(g, true);
        }
    }

    /**
     * Takes a game action: any key pauses a round; in a menu UP and DOWN move the highlight and FIRE
     * selects.
     */
    public final void keyPressed(int action) {
        // Any key pauses, including one with no game action. State 7 lets PLAY resume the round
        // without a reset.
        if (this.state == 1) {
            this.state = 7;
            AppController.stopEngine();
        } else if (action == Canvas.UP) {
            // Up wraps around: from PLAY, two presses reach EXIT through the icon row.
            this.menu.navigate(1);
        } else if (action == Canvas.DOWN) {
            this.menu.navigate(0);
        } else if (action == Canvas.FIRE) {
            // The click plays before the action runs, so OFF still starts the click and stopAll
            // then ends it.
            this.sounds.play((byte) 0, 1);
            this.select(this.menu.navigate(2));
        }
    }

    /**
     * Advances the round by elapsed milliseconds; at the time limit it ends on the main menu.
     */
    public final void update(int elapsed) {
        this.config.timer += elapsed;
        this.mover.update(elapsed * 100);
        // The check is >=, so a timer landing exactly on the limit ends the round. The config is
        // reset only by the next PLAY from the main menu.
        if (this.config.timer >= this.config.timeLimit) {
            this.state = 0;
            AppController.stopEngine();
        }
    }

    /**
     * PLAY from the main menu starts a new round; from the pause menu it goes on with the same one.
     */
    private void select(int action) {
        if (action == 2) {
            // From state 7 the timer and lives carry on.
            if (this.state == 0) {
                this.config.reset();
            }
            this.state = 1;
            AppController.startEngine();
        } else if (action == 3 || action == 4) {
            // SOUND > ON or OFF; OFF also silences what plays. Either is kept for the next start.
            this.sounds.enabledMask = (byte) (action == 3 ? 1 : 0);
            if (action == 4) {
                this.sounds.stopAll();
            }
            // Written on every change; the constructor reads this byte back when the next Game is
            // built.
            SaveData settings = new SaveData("settings");
            settings.openForWrite();
            settings.writeByte(this.sounds.enabledMask);
            settings.saveAndClose();
        } else if (action == 5) {
            ((GameMIDlet) AppController.midlet).cleanup();
        }
    }
}
