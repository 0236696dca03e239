package unnamed;
// Stand-in for the game engine's short-valued tag (type id 2): holds what the project's files call.

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends Tag.NumericTag {
    private short value;

    ShortTag() {
    }

    public ShortTag(short value) {
        this.value = value;
    }

    @Override
    void writeTo(DataOutput output) throws IOException {
        output.writeShort(this.value);
    }

    @Override
    void readFrom(DataInput input, int depth, ReadLimiter limiter) throws IOException {
        this.value = input.readShort();
    }

    @Override
    public byte typeId() {
        return 2;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public Tag copy() {
        return new ShortTag(this.value);
    }

    @Override
    public long asLong() {
        return this.value;
    }

    @Override
    public int asInt() {
        return this.value;
    }

    @Override
    public float asFloat() {
        return this.value;
    }

    @Override
    public short asShort() {
        return this.value;
    }

    @Override
    public byte asByte() {
        return (byte) this.value;
    }

    @Override
    public double asDouble() {
        return this.value;
    }
}
