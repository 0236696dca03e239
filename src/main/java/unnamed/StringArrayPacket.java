/*
 * Sends an array of strings as a varint count followed by each string in turn. read checks the
 * count and then rebuilds the array in the same order.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StringArrayPacket implements PacketSerializer<PacketVisitor> {

    private String[] strings;

    private static int[] constants;

    private static void initConstants() {
        constants = new int[2];
        constants[0] = (0x9f ^ 0xb6) & ~(0x9c ^ 0xb5);
        // This sums to 32767, the bound passed to readString for every element.
        constants[1] = (10359 + 15543 - -4178 + 2687);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        int count = buf.readVarInt();
        // A negative count raises an IOException instead of yielding an empty array. A count of
        // zero yields an empty array.
        if (count < 0) {
            throw new IOException("Negative array length: " + count);
        }
        List<String> list = new ArrayList<>();
        int i = constants[0];
        while (isLessThan(i, count)) {
            list.add(buf.readString(constants[1]));
            i++;
        }
        this.strings = list.toArray(new String[0]);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    private static boolean isLessThan(int index, int length) {
        return index < length;
    }

    public StringArrayPacket() {
    }

    public String[] getStrings() {
        return strings;
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        // strings must not be null here, because its length is read directly and the loop then
        // walks every element.
        buf.writeVarInt(strings.length);
        for (String str : strings) {
            buf.writeString(str);
        }
    }

    public StringArrayPacket(String[] strings) {
        this.strings = strings;
    }

    static {
        initConstants();
    }
}
