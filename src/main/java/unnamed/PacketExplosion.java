/*
 * Carries an explosion: a center, a radius, the affected block positions, and a knockback vector
 * for the player. write sends the center as floats and each block as three signed byte offsets
 * from the truncated center. read rebuilds absolute positions by adding those offsets back to the
 * center it has just read.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

public class PacketExplosion implements PacketSerializer<PacketVisitor>
{
    private double  centerZ;
    private List<IntPos3> affectedBlocks;
    private double  centerX;
    private float   radius;
    private float   playerKnockbackZ;
    private double  centerY;
    private static int[] lookupTable;
    private float   playerKnockbackX;
    private float   playerKnockbackY;

    static {
    	initLookupTable();
    }
    
    public double getCenterX() {
		return centerX;
	}
    
    @Override
    public void write(PacketBuffer buffer) throws IOException
    {
        // Coordinates narrow from double to float here, so the receiver may see a slightly
        // different center than this object holds.
        buffer.writeFloat((float)this.centerX);
        buffer.writeFloat((float)this.centerY);
        buffer.writeFloat((float)this.centerZ);
        buffer.writeFloat(this.radius);
        buffer.writeInt(this.affectedBlocks.size());
        int i = (int)this.centerX;
        int j = (int)this.centerY;
        int k = (int)this.centerZ;

        // block positions are sent as byte offsets from the explosion center
        for (IntPos3 blockpos : this.affectedBlocks)
        {
            // Offsets must fit in -128..127 to survive the byte. With a center x of 10.7, i is 10
            // and a block at x 12 sends 2, which read adds back to 10. An offset of 200 would come
            // back as -56.
            int l = blockpos.getX() - i;
            int i1 = blockpos.getY() - j;
            int j1 = blockpos.getZ() - k;
            buffer.writeByte(l);
            buffer.writeByte(i1);
            buffer.writeByte(j1);
        }

        buffer.writeFloat(this.playerKnockbackX);
        buffer.writeFloat(this.playerKnockbackY);
        buffer.writeFloat(this.playerKnockbackZ);
    }

    
    public float getPlayerKnockbackY() {
		return playerKnockbackY;
	}

    
    private static boolean isLessThan(int first, int second) {
		return first < second;
	}

    public PacketExplosion(double x, double y, double z, float radiusIn, List<IntPos3> affectedBlocksIn, Vector3 playerKnockback)
    {
        this.centerX = x;
        this.centerY = y;
        this.centerZ = z;
        this.radius = radiusIn;
        // The incoming list is copied, so later changes to the caller's list do not affect this
        // packet.
        this.affectedBlocks = Lists.<IntPos3>newArrayList(affectedBlocksIn);

        // With a null vector, the knockback fields keep their default of 0.0f.
        if (isNotNull((playerKnockback)))
        {
            this.playerKnockbackX = (float)playerKnockback.x;
            this.playerKnockbackY = (float)playerKnockback.y;
            this.playerKnockbackZ = (float)playerKnockback.z;
        }
    }


	private static boolean isNotNull(Object value) {
		return value != null;
	}


	public double getCenterZ() {
		return centerZ;
	}

	public double getCenterY() {
		return centerY;
	}

	public float getPlayerKnockbackZ() {
		return playerKnockbackZ;
	}

	public PacketExplosion()
    {
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException
    {
        this.centerX = buffer.readFloat();
        this.centerY = buffer.readFloat();
        this.centerZ = buffer.readFloat();
        this.radius = buffer.readFloat();
        int i = buffer.readInt();
        this.affectedBlocks = Lists.<IntPos3>newArrayList();
        int j = (int)this.centerX;
        int k = (int)this.centerY;
        int l = (int)this.centerZ;

        for (int i1 = lookupTable[0]; isLessThan(i1, i); ++i1)
        {
            // readByte is signed, so each offset in -128..127 is added to the truncated center to
            // give the absolute position.
            int j1 = buffer.readByte() + j;
            int k1 = buffer.readByte() + k;
            int l1 = buffer.readByte() + l;
            this.affectedBlocks.add(new IntPos3(j1, k1, l1));
        }

        this.playerKnockbackX = buffer.readFloat();
        this.playerKnockbackY = buffer.readFloat();
        this.playerKnockbackZ = buffer.readFloat();
    }

    public List<IntPos3> getAffectedBlocks()
    {
        // Returns the packet's own list, not a copy.
        return this.affectedBlocks;
    }

    public float getRadius()
    {
        return this.radius;
    }

    public float getPlayerKnockbackX()
    {
        return this.playerKnockbackX;
    }

	@Override
	public void accept(PacketVisitor handler) {
		handler.visit(this);
	}

	private static void initLookupTable() {
		lookupTable = new int[1];
		lookupTable[0] = 0;
	}
	
}
