package unnamed;
// Stand-in for the game engine's player entry of the spectator-style entry menu (OrderedEntryList lists one per player profile): holds what the project's files call; draws nothing.

import com.mojang.authlib.GameProfile;

public class ServerListEntry implements EntryContainer {
    private final GameProfile profile;

    public ServerListEntry(GameProfile profile) {
        this.profile = profile;
    }

    @Override
    public Term getDisplayName() {
        return null;
    }

    @Override
    public void drawBackground(float brightness, int alpha) {
    }

    @Override
    public void accept(ProgressTracker tracker) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
