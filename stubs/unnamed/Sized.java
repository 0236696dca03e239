package unnamed;

// Stand-in for the game engine's boss display data: what the boss health bar reads from a boss entity.

public interface Sized {
    float getHealth();

    float getMaxHealth();

    Term getDisplayName();
}
