package unnamed;

// Stand-in for the game engine's client-side login listener, to which the login packets are handed.
public interface LoginPacketListener extends Handler2 {
    void handleEncryptionRequest(EncryptionRequestPacket packet);

    void handleLoginDisconnect(LoginDisconnectPacket packet);

    void handleLoginSuccess(LoginSuccessPacket packet);

    void handleSetCompression(SetCompressionPacket packet);
}
