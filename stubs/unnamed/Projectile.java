package unnamed;
// Stand-in for the game engine's interface of thrown and shot entities (aimed along a direction with a speed and spread).

public interface Projectile {
    void shoot(double x, double y, double z, float velocity, float inaccuracy);
}
