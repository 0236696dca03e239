package unnamed;
// Stand-in for the game engine's server network system, which hands its connections the server.

import net.minecraft.server.MinecraftServer;

public class ServerProvider {
    private MinecraftServer server;

    public MinecraftServer getServer() {
        return this.server;
    }
}
