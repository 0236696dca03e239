package unnamed;
// Stand-in for the game engine's server-side login listener, which the handshake hands a
// connection to; it answers no packet.

import net.minecraft.server.MinecraftServer;

public class ServerLoginHandler implements KeyExchangeListener {
    private final MinecraftServer server;
    private final PacketConnection connection;

    public ServerLoginHandler(MinecraftServer server, PacketConnection connection) {
        this.server = server;
        this.connection = connection;
    }

    @Override
    public void handleKeyExchange(KeyExchangePacket packet) {
    }

    @Override
    public void onDisconnect(Term reason) {
    }
}
