/*
 * Holds one player per sound id, each with a flag byte. A sound plays only when all of its flag
 * bits are set in enabledMask, e.g. mask 3 allows flags 2 but not flags 4, and flags 0 always
 * play. Starting a sound first stops and deallocates every player, so only one plays at a time.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager {

    public byte enabledMask;
    public Object[] players;
    public byte[] playerFlags;

    public SoundManager(byte enabledMask, byte length) {

        this.enabledMask = enabledMask;
        this.players = new Object[length];
        this.playerFlags = new byte[length];
    }

    public final void load(byte sound, String fileName, String fileExt, byte flags) {
        try {
            this.playerFlags[sound] = flags;

            // The slot holds the name until a realized Player replaces it. If the resource is
            // missing or creation fails, the cast in play or stop throws and is caught, so the
            // sound stays silent.
            this.players[sound] = fileName;
            InputStream is = null;

            if ((is = this.getClass().getResourceAsStream(fileName)) == null) {
                return;
            }

            Player player = Manager.createPlayer(is, fileExt);
            player.realize();
            this.players[sound] = player;
        } catch (Exception e) {
        }
    }

    public final void play(byte sound, int loop) {
        Player player = null;

        try {
            if ((this.enabledMask & this.playerFlags[sound]) != this.playerFlags[sound]) {
                return;
            }

            if (sound == -1) {
                return;
            }

            this.stopAll();

            if ((player = (Player) this.players[sound]) != null) {
                // prefetch reacquires what stopAll's deallocate released.
                player.prefetch();
                player.setLoopCount(loop);
                player.start();
            }
        } catch (Exception e) {
        }
    }

    public final void stopAll() {
        int i = 0;
        while (i < this.players.length) {
            this.stop((byte) i++);
        }
    }

    private void stop(byte sound) {
        Player player = null;

        if (sound == -1) {
            return;
        }

        try {
            if ((player = (Player) this.players[sound]) != null) {
                player.stop();
                player.deallocate();
            }
        } catch (Exception e) {
        }
    }
}
