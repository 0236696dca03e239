/*
 * Carries a batch of chunk columns in three parallel arrays indexed alike: chunk X, chunk Z, and a
 * BlockPlacePacket.ChunkSectionData holding a section mask and raw bytes. write emits a flag, a
 * VarInt count, every coordinate and mask header, then every payload back to back. read consumes
 * that same layout, working out each payload's length from its mask and the flag, because lengths
 * are never sent.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PacketChunkBulk implements PacketSerializer<PacketVisitor>
{
    private int[]                              chunkZ;
    private boolean                            fullChunk;
    private static int[] constants;
    private BlockPlacePacket.ChunkSectionData[] sections;
    private int[]                              chunkX;

    static {
    	initConstants();
    }
    
    @Override
    public void write(PacketBuffer buffer) throws IOException
    {
        buffer.writeBoolean(this.fullChunk);
        buffer.writeVarInt(this.sections.length);

        for (int i = constants[0]; isLessThan(i, this.chunkX.length); ++i)
        {
            buffer.writeInt(this.chunkX[i]);
            buffer.writeInt(this.chunkZ[i]);
            // Masking keeps the low 16 bits that a short can carry, and read masks again to undo
            // sign extension, so a mask of 0x8001 comes back as 0x8001 rather than as a negative
            // number.
            buffer.writeShort((short)(this.sections[i].sectionMask & constants[2]));
        }

        for (int j = constants[0]; isLessThan(j, this.chunkX.length); ++j)
        {
            buffer.writeBytes(this.sections[j].data);
        }
    }

    public PacketChunkBulk()
    {
    }

    public byte[] getSectionData(int index)
    {
        return this.sections[index].data;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException
    {
        this.fullChunk = buffer.readBoolean();
        int count = buffer.readVarInt();
        List<Integer> xList = new ArrayList<>();
        List<Integer> zList = new ArrayList<>();
        List<BlockPlacePacket.ChunkSectionData> sectionList = new ArrayList<>();

        for (int j = constants[0]; isLessThan(j, count); ++j)
        {
            xList.add(buffer.readInt());
            zList.add(buffer.readInt());
            BlockPlacePacket.ChunkSectionData section = new BlockPlacePacket.ChunkSectionData();
            section.sectionMask = buffer.readShort() & constants[2];
            // The length is computed, not read: a mask of 0x0005 has a bitCount of 2, so
            // getDataSize(2, fullChunk, true) sizes the array that the final loop fills.
            section.data = new byte[BlockPlacePacket.getDataSize(Integer.bitCount(section.sectionMask), this.fullChunk, constants[1] != 0)];
            sectionList.add(section);
        }

        int i = sectionList.size();
        this.chunkX = new int[i];
        this.chunkZ = new int[i];
        // toArray keeps list order, so sections[j] lines up with the chunkX[j] and chunkZ[j]
        // filled below.
        this.sections = sectionList.toArray(new BlockPlacePacket.ChunkSectionData[i]);

        for (int j = constants[0]; isLessThan(j, i); ++j)
        {
            this.chunkX[j] = xList.get(j);
            this.chunkZ[j] = zList.get(j);
        }

        // Payloads follow all headers, matching the order write uses.
        for (int k = constants[0]; isLessThan(k, i); ++k)
        {
            buffer.readBytes(this.sections[k].data);
        }
    }

    public int getChunkX(int index)
    {
        return this.chunkX[index];
    }

    @Override
    public void accept(PacketVisitor handler)
    {
        handler.visit(this);
    }

    private static boolean isLessThan(int first, int second) {
		return first < second;
	}

    public int getChunkZ(int index)
    {
        return this.chunkZ[index];
    }

    private static boolean isZero(int value) {
		return value == 0;
	}

    public PacketChunkBulk(List<Chunk> chunksIn)
    {
        int i = chunksIn.size();
        this.chunkX = new int[i];
        this.chunkZ = new int[i];
        this.sections = new BlockPlacePacket.ChunkSectionData[i];
        int k;

        // The ternary yields 1 when the first chunk's world has no sky, so k is 1 and fullChunk is
        // true only for a world with sky. The first chunk decides for the whole batch, and an
        // empty list fails at get(0).
        if (isZero((chunksIn.get(constants[0])).getWorld().provider.getHasNoSky() ? constants[1] : constants[0]))
        {
            k = constants[1];
        }
        else
        {
            k = constants[0];
        }

        this.fullChunk = (k & 1) != 0;

        for (int j = constants[0]; isLessThan(j, i); ++j)
        {
            Chunk chunk = chunksIn.get(j);
            BlockPlacePacket.ChunkSectionData chunkdata = BlockPlacePacket.extractChunkData(chunk, constants[1] != 0, this.fullChunk, constants[2]);
            this.chunkX[j] = chunk.chunkX;
            this.chunkZ[j] = chunk.chunkZ;
            this.sections[j] = chunkdata;
        }
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 65535;
    }

	public int getChunkCount() {
		return this.chunkX.length;
	}

	public int getSectionMask(int i) {
		return this.sections[i].sectionMask;
	}
	
}
