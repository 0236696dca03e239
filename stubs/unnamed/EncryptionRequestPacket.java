package unnamed;
// Stand-in for the game engine's login packet that asks the client to encrypt: server id, public key, verify token.

import java.security.PublicKey;

public class EncryptionRequestPacket implements PacketSerializer<LoginPacketListener> {
    private String serverId;
    private PublicKey publicKey;
    private byte[] verifyToken;

    public String getServerId() {
        return this.serverId;
    }

    public PublicKey getPublicKey() {
        return this.publicKey;
    }

    public byte[] getVerifyToken() {
        return this.verifyToken;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(LoginPacketListener handler) {
        handler.handleEncryptionRequest(this);
    }
}
