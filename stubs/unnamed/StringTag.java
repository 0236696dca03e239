package unnamed;
// Stand-in for the game engine's string-valued tag (type id 8): holds what the project's files call.

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StringTag extends Tag {
    private String value;

    StringTag() {
        this.value = "";
    }

    public StringTag(String value) {
        this.value = value;
    }

    @Override
    void writeTo(DataOutput output) throws IOException {
        output.writeUTF(this.value);
    }

    @Override
    void readFrom(DataInput input, int depth, ReadLimiter limiter) throws IOException {
        this.value = input.readUTF();
    }

    @Override
    public byte typeId() {
        return 8;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @Override
    public Tag copy() {
        return new StringTag(this.value);
    }

    @Override
    protected String describe() {
        return this.value;
    }
}
