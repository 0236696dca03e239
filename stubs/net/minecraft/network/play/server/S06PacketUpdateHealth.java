package net.minecraft.network.play.server;
// Stand-in for the game engine's client-bound packet with the player's health and food.

import unnamed.PacketBuffer;
import unnamed.PacketSerializer;
import unnamed.PacketVisitor;

public class S06PacketUpdateHealth implements PacketSerializer<PacketVisitor> {
    private float health;
    private int foodLevel;
    private float saturationLevel;

    public S06PacketUpdateHealth(float health, int foodLevel, float saturationLevel) {
        this.health = health;
        this.foodLevel = foodLevel;
        this.saturationLevel = saturationLevel;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
    }
}
