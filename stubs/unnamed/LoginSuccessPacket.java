package unnamed;
// Stand-in for the game engine's login packet that accepts the client, with its profile.

import com.mojang.authlib.GameProfile;

public class LoginSuccessPacket implements PacketSerializer<LoginPacketListener> {
    private GameProfile profile;

    public GameProfile getProfile() {
        return this.profile;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(LoginPacketListener handler) {
        handler.handleLoginSuccess(this);
    }
}
