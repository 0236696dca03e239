package net.minecraft.network.play.server;
// Stand-in for the game engine's client-bound packet that sets the player's position and rotation.

import java.util.EnumSet;
import java.util.Set;
import unnamed.PacketBuffer;
import unnamed.PacketSerializer;
import unnamed.PacketVisitor;

public class S08PacketPlayerPosLook implements PacketSerializer<PacketVisitor> {
    public float yaw;
    public float pitch;
    private double x;
    private double y;
    private double z;
    private Set<EnumFlags> flags = EnumSet.noneOf(EnumFlags.class);

    public S08PacketPlayerPosLook(double x, double y, double z, float yaw, float pitch, Set<EnumFlags> flags) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.flags = flags;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public float getYaw() {
        return this.yaw;
    }

    public float getPitch() {
        return this.pitch;
    }

    /** The coordinates that are relative to the player's current ones. */
    public Set<EnumFlags> getFlags() {
        return this.flags;
    }

    public enum EnumFlags {
        X,
        Y,
        Z,
        YAW,
        PITCH
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
}
