package unnamed;
// Stand-in for the game engine's light kinds (sky light, block light).

public enum LightType {
    SKY,
    BLOCK;

    public final int defaultValue = 0;
}
