/*
 * Sends yaw and pitch followed by a flag byte, with bit 0 for onGround and bit 1 for inWater.
 * write packs the two booleans into that byte after the floats, and read unpacks them in the same
 * order. accept passes the packet to handleOpenWindowPacket.
 */
package unnamed;

import java.io.IOException;

public class PlayerLookPacket implements PacketSerializer<PacketHandler> {
    private float yaw;
    private float pitch;
    private boolean onGround;
    private boolean inWater;

    public PlayerLookPacket() {
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeFloat(this.yaw);
        buffer.writeFloat(this.pitch);
        // constants[1] works out to 26 & ~26, which is 0, so the flags start cleared. onGround ORs
        // in 1 and inWater ORs in 2; with both set the byte is 3.
        byte flags = (byte) constants[1];
        if (isNonZero(this.onGround ? 1 : 0)) {
            flags |= constants[0];
        }

        if (isNonZero(this.inWater ? 1 : 0)) {
            flags |= constants[2];
        }

        buffer.writeByte(flags);
    }

    private static int[] constants;

    public PlayerLookPacket(float yaw, float pitch, boolean onGround, boolean inWater) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
        this.inWater = inWater;
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleOpenWindowPacket(this);
    }

    private static void initConstants() {
        constants = new int[3];

        constants[0] = 1;
        // Both bracketed halves reduce to 13<<1, which is 26.
        constants[1] = (187 ^ 130 ^ (60 ^ 49) << (1 << 1)) << 1 & ((152 ^ 199 ^ (66 ^ 107) << 1) << 1 ^ -1);
        constants[2] = 1 << 1;
    }

    public float getPitch() {
        return pitch;
    }

    private static boolean isPositive(int arg) {
        return arg > 0;
    }

    static {
        initConstants();
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.yaw = buffer.readFloat();
        this.pitch = buffer.readFloat();
        final byte flags = buffer.readByte();
        // Each bit is masked and tested with > 0. A result of 1 or 2 selects constants[0]=1, whose
        // low bit is set, so that boolean becomes true. A result of 0 selects 0 and gives false.
        this.onGround = (((!isPositive(flags & constants[0])) ? constants[1] : constants[0]) & 1) != 0;
        this.inWater = (((!isPositive(flags & constants[2])) ? constants[1] : constants[0]) & 1) != 0;
    }

    public float getYaw() {
        return yaw;
    }

    public boolean getInWater() {
        return inWater;
    }

    private static boolean isNonZero(int arg) {
        return arg != 0;
    }

    public boolean getOnGround() {
        return onGround;
    }
}
