package unnamed;
// Stand-in for the game engine's saved structure data of one structure generator (called StringDecryptor by its caller): holds what the project's files call.

public class StringDecryptor extends Toggleable {
    private final CompoundTag payload = new CompoundTag();

    public StringDecryptor(String name) {
        super(name);
    }

    @Override
    public void onEnter(CompoundTag tag) {
    }

    @Override
    public void onLeave(CompoundTag tag) {
    }

    public CompoundTag getPayload() {
        return payload;
    }

    public void writeLabel(CompoundTag tag, int chunkX, int chunkZ) {
    }
}
