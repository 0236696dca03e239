/*
 * Carries a Term and a flags byte between the two ends. write sends the term and then the byte,
 * and read takes them back in the same order. isActive interprets the byte through the static
 * constants table, which the static initializer fills once before any instance can be built.
 */
package unnamed;

import java.io.IOException;

public class AxisFlagsPacket implements PacketSerializer<PacketVisitor> {

    private static int[] constants;

    private Term axis;

    private byte flags;

    private static boolean equalInts(int left, int right) {
        return left == right;
    }
    @Override
    public void read(PacketBuffer buf) throws IOException {
        axis = buf.readTerm();
        flags = buf.readByte();
    }

    public AxisFlagsPacket() {
    }

    public AxisFlagsPacket(Term axis) {
        // Defaults flags to constants[0], which is 1, so a packet built this way reports isActive
        // as true.
        this(axis, (byte) constants[0]);
    }

    // true only when the flags byte is 1 or 2
    public boolean isActive() {
        // Flags of 1 or 2 select constants[0] (1), whose low bit is set. Any other value selects
        // constants[2], so its low bit alone decides the result for those bytes.
        return ((notEqualInts(flags, constants[0]) && !equalInts(flags, constants[1]) ? constants[2] : constants[0]) & 1) != 0;
    }

    public Term getAxis() {
        return axis;
    }

    public AxisFlagsPacket(Term axis, byte flags) {
        this.axis = axis;
        this.flags = flags;
    }

    public byte getFlags() {
        return flags;
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        // This field order must match read, which takes the term first and the byte second.
        buf.writeTerm(axis);
        buf.writeByte(flags);
    }

    private static boolean notEqualInts(int left, int right) {
        return left != right;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    private static void initConstants() {
        // constants[0] and constants[1] are 1 and 2, the two flag values that isActive compares
        // against.
        constants = new int[3];
        constants[0] = 1;
        constants[1] = 1 << 1;
        constants[2] = (0x6C ^ 0x1 ^ (0xEF ^ 0xC2)  << 1)
                & (0x22 ^ 0x3 ^ (0x57 ^ 0x5C) << 1 ^ -1);
    }

    static {
        initConstants();
    }
}
