package net.minecraft.network.play.client;
// Stand-in for the game engine's server-bound packet that swings the player's arm.

import unnamed.PacketBuffer;
import unnamed.PacketSerializer;
import unnamed.PacketHandler;

public class C0APacketAnimation implements PacketSerializer<PacketHandler> {
    public C0APacketAnimation() {
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleParticlePacket(this);
    }
}
