/*
 * Serializes a versioned list of groups, each holding a name, a double weight and
 * AttributeModifier records made of a UUID, a double and a tier byte. Groups come from a
 * Collection of AttributeInstance in the constructor or from read, and write walks the list in
 * order. The static block builds intTable first because loadStringSource and initStringTable both
 * index it, and the last step decodes what loadStringSource loaded. The decoded string at
 * stringTable[intTable[0]] becomes the name of each modifier that read rebuilds.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class GroupListPacket implements PacketSerializer<PacketVisitor> {
    private int version;
    /**
     * Final and created in each constructor; read adds to it without clearing, so reading into a
     * packet that already holds groups keeps the old ones ahead of the new.
     */
    private final List<GroupEntry> groups;
    private static String[] stringTable;
    private static String[] rawStrings;
    private static int[] intTable;

    static {
        initIntTable();
        loadStringSource();
        initStringTable();
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public int getVersion() {
        return this.version;
    }

    public GroupListPacket() {
        this.groups = Lists.newArrayList();
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeVarInt(this.version);
        // The group count is a fixed four-byte int, while each group's modifier count below is a
        // varint; read mirrors both choices.
        buffer.writeInt(this.groups.size());
        "".length();
        final Iterator<GroupEntry> iterator = this.groups.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final GroupEntry info = iterator.next();
            buffer.writeString(info.getName());
            "".length();
            buffer.writeDouble(info.getWeight());
            "".length();
            buffer.writeVarInt(info.getItems().size());
            final Iterator<AttributeModifier> iterator2 = info.getItems().iterator();
            while (isNonZero(iterator2.hasNext() ? 1 : 0)) {
                final AttributeModifier record = iterator2.next();
                buffer.writeUuid(record.getUniqueId());
                buffer.writeDouble(record.getWeight());
                "".length();
                buffer.writeByte(record.getTier());
                "".length();
                "".length();
                if (null != null) {
                    return;
                }
            }
            "".length();
            if (((0xed ^ 0xb6) & ~(0x6c ^ 0x37)) != 0) {
                return;
            }
        }
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] chars2 = key.toCharArray();
        // The input is turned back into UTF-8 text before the XOR, so the key acts on chars, not
        // raw bytes; i and j advance together, with i wrapping through the modulo.
        int i = intTable[0];
        final char[] chars3 = encoded.toCharArray();
        final int length = chars3.length;
        int j = intTable[0];
        while (isLess(j, length)) {
            final char c = chars3[j];
            builder.append((char)(c ^ chars2[i % chars2.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (" ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.version = buffer.readVarInt();
        final int amount = buffer.readInt();
        int i = intTable[0];
        while (isLess(i, amount)) {
            // intTable[1] is 1 << (3 << 1) = 64, passed to readString as its length limit.
            final String name = buffer.readString(intTable[1]);
            final double weight = buffer.readDouble();
            final List<AttributeModifier> items = Lists.newArrayList();
            final int amount2 = buffer.readVarInt();
            int j = intTable[0];
            while (isLess(j, amount2)) {
                final UUID id = buffer.readUuid();
                // Java evaluates arguments left to right, so readDouble runs before readByte,
                // matching write's order; the name comes from stringTable, not from the stream.
                items.add(new AttributeModifier(id, GroupListPacket.stringTable[intTable[0]], buffer.readDouble(), buffer.readByte()));
                "".length();
                ++j;
                "".length();
                if (null != null) {
                    return;
                }
            }
            this.groups.add(new GroupEntry(name, weight, items));
            "".length();
            ++i;
            "".length();
            if (-((0x60 ^ 0x6B) << "   ".length() ^ (0xC0 ^ 0x9D)) >= 0) {
                return;
            }
        }
    }

    private static void initStringTable() {
        // The table gets intTable[2] = 1 slot, rawStrings[intTable[2]] serves as the key, and
        // rawStrings is then set to null, so this can run only once and only after
        // loadStringSource.
        stringTable = new String[intTable[2]];
        stringTable[intTable[0]] = decodeString(GroupListPacket.rawStrings[intTable[0]], GroupListPacket.rawStrings[intTable[2]]);
        rawStrings = null;
    }

    public List<GroupEntry> getGroups() {
        return this.groups;
    }

    // The encoded strings are stored in this class's source file name.
    private static void loadStringSource() {
        // The stack frame chosen by intTable[0] supplies a source file name; if no file name is
        // recorded, getFileName returns null and the next line fails class initialization.
        final String fName = new Exception().getStackTrace()[intTable[0]].getFileName();
        rawStrings = fName.substring(fName.indexOf("\u00e4") + intTable[2], fName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public GroupListPacket(int version, Collection<AttributeInstance> containers) {
        this.groups = Lists.newArrayList();
        this.version = version;
        final Iterator<AttributeInstance> iterator = containers.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final AttributeInstance container = iterator.next();
            // Each AttributeInstance becomes one GroupEntry from its root's name, its total weight
            // and the collection getEntries returns, which the entry keeps by reference.
            this.groups.add(new GroupEntry(container.getRoot().getName(), container.getTotalWeight(), container.getEntries()));
            "".length();
            "".length();
            if (-" ".length() >= ((0xA8 ^ 0x99) & ~(0x48 ^ 0x79))) {
                throw null;
            }
        }
    }

    private static void initIntTable() {
        intTable = new int[3];
        intTable[0] = ((0x24 ^ 0x5) << " ".length() ^ (0x8 ^ 0xF)) & ((0xC ^ 0x17) << " ".length() ^ (0x54 ^ 0x27) ^ -" ".length());
        intTable[1] = " ".length() << ("   ".length() << " ".length());
        intTable[2] = " ".length();
    }

    private static boolean isLess(int index, int limit) {
        return index < limit;
    }

    /**
     * An inner, non-static class, so each entry needs an enclosing GroupListPacket, which the
     * packet's constructor and read supply through this.
     */
    public class GroupEntry
    {
        private final String name;
        private final double weight;
        private final Collection<AttributeModifier> items;

        public GroupEntry(String name, double weight, Collection<AttributeModifier> items) {
            this.name = name;
            this.weight = weight;
            this.items = items;
        }

        public double getWeight() {
            return this.weight;
        }

        public Collection<AttributeModifier> getItems() {
            return this.items;
        }

        public String getName() {
            return this.name;
        }
    }
}
