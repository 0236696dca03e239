package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a chunk's data: its
// coordinates, section mask, data and whether it is the full chunk (LightPropagator sends it;
// ClientPacketHandler loads it into the world); holds what the project's files call, reads and
// writes nothing.

import net.minecraft.world.chunk.Chunk;

public class BlockPlacePacket implements PacketSerializer<PacketVisitor> {
    private int chunkX;
    private int chunkZ;
    private int sectionMask;
    private byte[] data;
    private boolean fullChunk;

    public BlockPlacePacket(Chunk chunk, boolean fullChunk, int sectionMask) {
        this.fullChunk = fullChunk;
        this.sectionMask = sectionMask;
    }

    public int getChunkX() {
        return this.chunkX;
    }

    public int getChunkZ() {
        return this.chunkZ;
    }

    public int getSectionMask() {
        return this.sectionMask;
    }

    public byte[] getData() {
        return this.data;
    }

    public boolean isFullChunk() {
        return this.fullChunk;
    }

    /** The bytes that the given number of chunk sections take; the stand-in knows no chunk layout. */
    public static int getDataSize(int sectionCount, boolean fullChunk, boolean hasSky) {
        return 0;
    }

    /** The sections of a chunk that the mask selects; the stand-in knows no chunk layout and gives none. */
    public static ChunkSectionData extractChunkData(Chunk chunk, boolean hasSky, boolean fullChunk, int sectionMask) {
        return new ChunkSectionData();
    }

    /** One chunk's section mask and section bytes. */
    public static class ChunkSectionData {
        public int sectionMask;
        public byte[] data = new byte[0];
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
}
