/*
 * Mutable holder of one game's settings and progress in public fields; the constructor copies
 * every argument into its field and reset restores fixed starting values.
 */
package unnamed;

public final class GameConfig {

    public String title;
    public int lives;
    public int coins;
    public int ammo;
    public int height;
    public int speed;
    public int bonus;
    public int width;
    public int score;
    public int timer;
    public int maxHealth;
    public int timeLimit;
    public int health;
    public int level;
    public int stage;
    public boolean paused;

    public GameConfig(String title,
            int lives,
            int coins,
            int ammo,
            int height,
            int speed,
            int bonus,
            int width,
            int score,
            int timer,
            int maxHealth,
            int timeLimit,
            int health,
            int level,
            int stage,
            boolean paused) {
        this.title = title;
        this.lives = lives;
        this.coins = coins;
        this.ammo = ammo;
        this.height = height;
        this.speed = speed;
        this.bonus = bonus;
        this.width = width;
        this.score = score;
        this.timer = timer;
        this.maxHealth = maxHealth;
        this.timeLimit = timeLimit;
        this.health = health;
        this.level = level;
        this.stage = stage;
        this.paused = paused;
    }

    /**
     * Starts a new game with 5 lives, maxHealth 8, timeLimit 24000 and level 1, and clears the
     * other counters and the pause flag. It sets health to 0 rather than maxHealth and leaves
     * title unchanged.
     */
    public final void reset() {
        this.lives = 5;
        this.coins = 0;
        this.ammo = 0;
        this.height = 0;
        this.speed = 0;
        this.bonus = 0;
        this.width = 0;
        this.score = 0;
        this.timer = 0;
        this.maxHealth = 8;
        this.timeLimit = 24000;
        this.health = 0;
        this.level = 1;
        this.stage = 0;
        this.paused = false;
    }
}
