/*
 * Carries a block position plus a fixed array of indices[0] Term slots, where indices[0] is 1 <<
 * (1 << 1) = 4. write sends the position, then each slot from indices[1] up to indices[0], and
 * read fills a fresh array the same way, so both sides must agree on that slot count.
 */
package unnamed;

import net.minecraft.world.World;
import java.io.IOException;

public class ItemArrayPacket implements PacketSerializer<PacketVisitor> {
    private World context;
    private IntPos3 payload;
    private Term[] items;
    /**
     * Filled once by initIndices in the static block, before any constructor or read can index it.
     */
    private static int[] indices;

    static {
        initIndices();
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.payload = buffer.readBlockPos();
        // read makes a new array on each call rather than reusing the old one.
        this.items = new Term[indices[0]];
        int index = indices[1];
        while (isLess(index, indices[0])) {
            this.items[index] = buffer.readTerm();
            index += " ".length();
            "".length();
            if ("   ".length() <= " ".length() << " ".length()) {
                return;
            }
        }
    }

    private static void initIndices() {
        indices = new int[5];
        indices[0] = " ".length() << (" ".length() << " ".length());
        indices[1] = ((0x6f ^ 0x4a) << " ".length() ^ (0x59 ^ 0xc)) & ((0x9d ^ 0x94) << (" ".length() << " ".length()) ^ (0xfe ^ 0xc5) ^ -" ".length());
        indices[2] = " ".length();
        indices[3] = " ".length() << " ".length();
        indices[4] = "   ".length();
    }

    public ItemArrayPacket(World context, IntPos3 payload, Term[] items) {
        this.context = context;
        this.payload = payload;
        Term[] array = new Term[indices[0]];
        // Only the entries at indices[1] through indices[4] are copied into the new four-slot
        // array; an items array too short for those indices throws ArrayIndexOutOfBoundsException,
        // and any extra entries are dropped.
        array[indices[1]] = items[indices[1]];
        array[indices[2]] = items[indices[2]];
        array[indices[3]] = items[indices[3]];
        array[indices[4]] = items[indices[4]];
        this.items = array;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public Term[] getItems() {
        return this.items;
    }

    public ItemArrayPacket() {
    }

    private static boolean isLess(int index, int limit) {
        return index < limit;
    }

    public IntPos3 getPayload() {
        return this.payload;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeBlockPos(this.payload);
        int index = indices[1];
        while (isLess(index, indices[0])) {
            buffer.writeTerm(this.items[index]);
            index += " ".length();
            "".length();
            if (null != null) {
                return;
            }
        }
    }
}
