package unnamed;
// Stand-in for the game engine's login packet with which the client asks to log in, with its profile.

import com.mojang.authlib.GameProfile;

public class LoginStartPacket implements PacketSerializer<KeyExchangeListener> {
    private GameProfile profile;

    public LoginStartPacket(GameProfile profile) {
        this.profile = profile;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(KeyExchangeListener handler) {
    }
}
