package unnamed;

import net.minecraft.server.MinecraftServer;

public class HandshakeHandler implements PacketListener {
	private final MinecraftServer server;
	private final NetworkManager2 networkManager;

	@Override
	public void onDisconnect(final Term reason) {
	}

	public HandshakeHandler(final MinecraftServer server, final NetworkManager2 networkManager) {
		this.server = server;
		this.networkManager = networkManager;
	}

	@Override
	public void handleHandshake(final HandshakePacket handshakePacket) {
		// Any requested state switches the connection, yet the listener always becomes a
		// LoginHandler.
		this.networkManager.setConnectionState(handshakePacket.getRequestedState());
		this.networkManager.setPacketListener(new LoginHandler(this.server, this.networkManager));

	}
}
