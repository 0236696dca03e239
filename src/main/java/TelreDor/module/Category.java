package TelreDor.module;

public enum Category {
    COMBAT,
    MOVEMENT,
    PLAYER,
    RENDER,
    WORLD
}
