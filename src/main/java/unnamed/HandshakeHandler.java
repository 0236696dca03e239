/*
 * Handles a connection's first packet: applies the state the client requests, then hands every
 * later packet to a new login handler that shares this server and connection.
 */
package unnamed;

import net.minecraft.server.MinecraftServer;

public class HandshakeHandler implements PacketListener {
	private final MinecraftServer server;
	private final PacketConnection networkManager;

	@Override
	public void onDisconnect(final Term reason) {
	}

	public HandshakeHandler(final MinecraftServer server, final PacketConnection networkManager) {
		this.server = server;
		this.networkManager = networkManager;
	}

	@Override
	public void handleHandshake(final HandshakePacket handshakePacket) {
		this.networkManager.setChannelState(handshakePacket.getRequestedState());
		this.networkManager.setPacketListener(new ServerLoginHandler(this.server, this.networkManager));

	}
}
