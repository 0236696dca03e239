package unnamed;

// Stand-in for the game engine's container lock code (the key text a locked container asks for).

public class EntityKind {
    public static final EntityKind DEFAULT = new EntityKind("");

    private final String key;

    public EntityKind(String key) {
        this.key = key;
    }

}
