/*
 * Player movement packets. The base class encodes only a flag byte whose low bit is the on-ground
 * state. Three nested subclasses put position (three doubles), rotation (two floats) or both in
 * front of that byte. Each subclass handles its own fields first and then calls the base method,
 * so the flag byte is always last on the wire. Subclass constructors set posChanged and rotChanged
 * to show which fields a packet carries. None of the subclasses overrides accept, so every variant
 * reaches handleChunkDataPacket.
 */
package unnamed;

import java.io.IOException;

public class MovePlayerPacket implements PacketSerializer<PacketHandler> {
    public double x;
    protected double y;
    public double z;
    protected float yaw;
    protected float pitch;
    protected boolean onGround;
    protected boolean posChanged;
    protected boolean rotChanged;

    public boolean getOnGround() {
        return this.onGround;
    }

    public MovePlayerPacket() {
    }

    public boolean getPosChanged() {
        return posChanged;
    }

    public float getYaw() {
        return yaw;
    }

    public double getY() {
        return y;
    }

    /**
     * Holds 1 and 0: the on-ground bit and the cleared flag value.
     */
    private static int[] constants;

    public double getX() {
        return x;
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = 1;
        // Both bracketed halves reduce to 7<<3, which is 56, so 56 & ~56 gives 0.
        constants[1] = (68 ^ 121 ^ (7 ^ 26) << 1) << (1 + 1 + 1) & ((8 ^ 61 ^ (159 ^ 134) << 1) << (1 + 1 + 1) ^ -1);
    }

    public float getPitch() {
        return pitch;
    }

    static {
        initConstants();
    }

    /**
     * posChanged has a setter; rotChanged has none and is set only by subclass constructors.
     */
    public void setPosChanged(boolean value) {
        this.posChanged = value;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        final int flags = buffer.readUnsignedByte();
        // Any nonzero byte sets onGround, not only bit 0. A flags value of 2 picks constants[0]=1,
        // whose low bit gives true; a zero byte picks constants[1]=0 and gives false.
        this.onGround = (((!isNonZero(flags)) ? constants[1] : constants[0]) & 1) != 0;
    }

    private static boolean isNonZero(int arg) {
        return arg != 0;
    }

    public double getZ() {
        return z;
    }

    public MovePlayerPacket(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean getRotChanged() {
        return rotChanged;
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleChunkDataPacket(this);
    }

    /**
     * Full update: x, y, z, yaw and pitch, then the base flag byte.
     */
    public static class PlayerPositionRotationPacket extends MovePlayerPacket {
        private static int[] positionRotationConstants;

        public PlayerPositionRotationPacket(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
            // positionRotationConstants[0] is 1, so both flags become true; the no-arg constructor
            // sets them the same way for packets built before a read.
            this.rotChanged = positionRotationConstants[0] != 0;
            this.posChanged = positionRotationConstants[0] != 0;
        }

        public PlayerPositionRotationPacket() {
            this.posChanged = positionRotationConstants[0] != 0;
            this.rotChanged = positionRotationConstants[0] != 0;
        }

        private static void initPositionRotationConstants() {
            positionRotationConstants = new int[1];
            positionRotationConstants[0] = 1;
        }

        static {
            initPositionRotationConstants();
        }

        @Override
        public void read(PacketBuffer buffer) throws IOException {
            this.x = buffer.readDouble();
            this.y = buffer.readDouble();
            this.z = buffer.readDouble();
            this.yaw = buffer.readFloat();
            this.pitch = buffer.readFloat();
            // The base read runs last because the flag byte follows the floats; calling it first
            // would read the wrong bytes.
            super.read(buffer);
        }

        @Override
        public void write(PacketBuffer buffer) throws IOException {
            buffer.writeDouble(this.x);
            buffer.writeDouble(this.y);
            buffer.writeDouble(this.z);
            buffer.writeFloat(this.yaw);
            buffer.writeFloat(this.pitch);
            super.write(buffer);
        }
    }

    /**
     * Position-only variant: three doubles, then the flag byte; posChanged is true and rotChanged
     * stays false.
     */
    public static class PlayerPositionPacket extends MovePlayerPacket {
        private static int[] positionConstants;

        @Override
        public void read(PacketBuffer buffer) throws IOException {
            this.x = buffer.readDouble();
            this.y = buffer.readDouble();
            this.z = buffer.readDouble();
            super.read(buffer);
        }

        private static void initPositionConstants() {
            positionConstants = new int[1];
            positionConstants[0] = 1;
        }

        public PlayerPositionPacket(double x, double y, double z, boolean onGround) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.onGround = onGround;
            this.posChanged = (positionConstants[0] != 0);
        }

        public PlayerPositionPacket() {
            this.posChanged = (positionConstants[0] != 0);
        }

        @Override
        public void write(PacketBuffer buffer) throws IOException {
            buffer.writeDouble(this.x);
            buffer.writeDouble(this.y);
            buffer.writeDouble(this.z);
            super.write(buffer);
        }

        static {
            initPositionConstants();
        }
    }

    /**
     * Rotation-only variant: yaw and pitch, then the flag byte; rotChanged is true and posChanged
     * stays false.
     */
    public static class PlayerRotationPacket extends MovePlayerPacket {
        private static int[] rotationConstants;

        public PlayerRotationPacket(float yaw, float pitch, boolean onGround) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
            this.rotChanged = rotationConstants[0] != 0;
        }

        public PlayerRotationPacket() {
            this.rotChanged = rotationConstants[0] != 0;
        }

        @Override
        public void read(PacketBuffer buffer) throws IOException {
            this.yaw = buffer.readFloat();
            this.pitch = buffer.readFloat();
            super.read(buffer);
        }

        private static void initRotationConstants() {
            rotationConstants = new int[1];
            rotationConstants[0] = 1;
        }

        @Override
        public void write(PacketBuffer buffer) throws IOException {
            buffer.writeFloat(this.yaw);
            buffer.writeFloat(this.pitch);
            super.write(buffer);
        }

        static {
            initRotationConstants();
        }
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        // Starts at 0 and ORs in bit 0 when onGround is true, so the byte written is 0 or 1.
        int flags = constants[1];
        if (isNonZero(this.onGround ? 1 : 0)) {
            flags |= constants[0];
        }

        buffer.writeByte(flags);
    }
}
