/*
 * Transfers a list of block states that belong to one chunk. Each entry keeps a packed short id
 * that locates the block inside the chunk, plus the state at that spot. On the sending side the
 * constructor reads the states straight from a Chunk. On the wire the chunk x and z ints come
 * first, then a varint count, then a short id and a varint state id for each entry, and read
 * rebuilds the entries in that order. BlockEntry is an inner class, so its positions depend on the
 * enclosing packet's chunkPos.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.block.Block;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChunkDataPacket implements PacketSerializer<PacketVisitor> {

    private ChunkCoord chunkPos;

    private static int[] constants;

    private BlockEntry[] blocks;

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (0x7f ^ 0x6e) << 1 & ~((0xb5 ^ 0xa4) << 1);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeInt(chunkPos.x);
        buf.writeInt(chunkPos.z);
        // The count tells read how many short/varint pairs follow.
        buf.writeVarInt(blocks.length);
        for (BlockEntry entry : blocks) {
            buf.writeShort(entry.getBlockId());
            buf.writeVarInt(Block.stateIds.getId(entry.getState()));
        }
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        chunkPos = new ChunkCoord(buf.readInt(), buf.readInt());
        int count = buf.readVarInt();
        // Rejecting a negative count turns a corrupt length into an IOException instead of
        // silently producing an empty array. A count of zero yields an empty array.
        if (count < 0) {
            throw new IOException("Negative array length: " + count);
        }
        List<BlockEntry> list = new ArrayList<>();
        int i = constants[0];
        while (isLessThan(i, count)) {
            list.add(new BlockEntry(buf.readShort(), Block.stateIds.byId(buf.readVarInt())));
            i++;
        }
        blocks = list.toArray(new BlockEntry[0]);
    }

    public ChunkDataPacket() {
    }

    private static boolean isLessThan(int index, int length) {
        return index < length;
    }

    public ChunkDataPacket(int size, short[] blockIds, Chunk chunk) {
        // chunkPos must be set before the loop, because each BlockEntry(short, Chunk) calls
        // getPos, which reads the chunkPos of this enclosing packet.
        chunkPos = new ChunkCoord(chunk.chunkX, chunk.chunkZ);
        blocks = new BlockEntry[size];
        int i = constants[0];
        // Only the first size ids are used, so blockIds needs at least size elements or an
        // ArrayIndexOutOfBoundsException is thrown.
        while (isLessThan(i, blocks.length)) {
            blocks[i] = new BlockEntry(blockIds[i], chunk);
            i++;
        }
    }

    public BlockEntry[] getBlocks() {
        return blocks;
    }

    static {
        initConstants();
    }

    public class BlockEntry {

        private final short blockId;

        private final IBlockState2 state;

        private static int[] constants;

        static {
            initConstants();
        }

        public IBlockState2 getState() {
            return state;
        }

        private static void initConstants() {
            constants = new int[4];
            constants[0] = 3 << (1 << 1);
            constants[1] = 0x9A ^ 0x95;
            constants[2] = 0x30 + 0x65 - 0x92 + 0x9e + ((0x86 ^ 0x91) << 1) - ((0x1e ^ 0x55) << 1) + ((0xEB ^ 0x88) << 1);
            constants[3] = 1 << 3;
        }

        /**
         * Used by read, where the state comes from the wire and the position is only computed when
         * getPos is called.
         */
        public BlockEntry(short blockId, IBlockState2 state) {
            this.blockId = blockId;
            this.state = state;
        }

        public short getBlockId() {
            return blockId;
        }

        // the packed id holds x in bits 12-15, z in bits 8-11 and y in the low byte
        public IntPos3 getPos() {
            // Shifts of 12 and 8, each followed by the 0x0F mask, give values from 0 to 15. The
            // mask also removes the sign extension of a negative short. For example, id 0x1234
            // gives 1 as the first argument and 2 as the third.
            return new IntPos3(chunkPos.blockAtOffset(blockId >> constants[0] & constants[1], blockId & constants[2], blockId >> constants[3] & constants[1]));
        }

        public BlockEntry(short blockId, Chunk chunk) {
            this.blockId = blockId;
            // This needs the enclosing packet's chunkPos to be set already, because getPos derives
            // the world position from it.
            this.state = chunk.getBlockState(this.getPos());
        }
    }
}
