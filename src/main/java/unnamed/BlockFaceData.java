/*
 * Holds an index array, an offset and a facing for one block face, where an offset of -1 means no
 * offset is set.
 */
package unnamed;

import net.minecraft.util.EnumFacing;

public class BlockFaceData {

    protected final int[] indices;
    protected final int offset;
    protected final EnumFacing facing;

    public BlockFaceData(int[] indices, int offset, EnumFacing facing) {
        this.indices = indices;
        this.offset = offset;
        this.facing = facing;
    }

    public int[] getIndices() {
        return indices;
    }

    /**
     * Returns false only for exactly -1; any other value, including other negatives such as -2,
     * counts as an offset.
     */
    public boolean hasOffset() {
        return checkInt_notEquals(offset, -1);
    }

    public int getOffset() {
        return offset;
    }

    public EnumFacing getFacing() {
        return facing;
    }

    private static boolean checkInt_notEquals(int left, int right) {
        return left != right;
    }
}
