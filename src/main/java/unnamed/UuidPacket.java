/*
 * Carries two longs, the most significant half first, each sent as a fixed eight-byte value; the
 * three-argument constructor may change the low half.
 */
package unnamed;

import java.io.IOException;

public class UuidPacket implements PacketSerializer<PacketVisitor> {
    private long mostSigBits;
    private long leastSigBits;

    public UuidPacket(long mostSig, long leastSig, boolean positive) {
        this.mostSigBits = mostSig;
        this.leastSigBits = leastSig;
        // When positive is false, the low half is negated, and a zero result becomes -1, so this
        // path never stores zero; leastSig 5 becomes -5, and 0 becomes -1.
        if (isZero(positive ? 1 : 0)) {
            this.leastSigBits = -this.leastSigBits;
            if (isZero(compareLongs(this.leastSigBits, 0L))) {
                this.leastSigBits = -1L;
            }
        }
    }

    public long getLeastSigBits() {
        return this.leastSigBits;
    }

    /**
     * Returns -1, 0 or 1 as first is below, equal to or above second.
     */
    private static int compareLongs(long first, long second) {
        if (first < second) {
            return -" ".length();
        }
        return first == second ? 0 : " ".length();
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.mostSigBits = buffer.readLong();
        this.leastSigBits = buffer.readLong();
    }

    public long getMostSigBits() {
        return this.mostSigBits;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeLong(this.mostSigBits);
        "".length();
        buffer.writeLong(this.leastSigBits);
        "".length();
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    public UuidPacket() {
    }
}
