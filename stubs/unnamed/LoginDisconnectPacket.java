package unnamed;

// Stand-in for the game engine's login packet that refuses the client, with the reason.
public class LoginDisconnectPacket implements PacketSerializer<LoginPacketListener> {
    private Term reason;

    public LoginDisconnectPacket(Term reason) {
        this.reason = reason;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(LoginPacketListener handler) {
        handler.handleLoginDisconnect(this);
    }

    public Term getReason() {
        return this.reason;
    }
}
