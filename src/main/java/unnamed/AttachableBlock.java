/*
 * Base block class that checks whether neighbouring blocks on the four horizontal sides are of the
 * target material, removes its block entity when broken, and forwards block events to that block
 * entity. A static int table, filled when the class loads, supplies the block-entity flag, the
 * boolean results of the neighbour checks and the value from getEmptyValue.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;

public abstract class AttachableBlock extends Block implements BlockExtension {
    /**
     * Filled once by the static initializer before any constructor or method reads it; entries 0
     * and 1 give boolean results through their low bit, entry 2 is the empty value.
     */
    private static int[] lookupTable;
    
    protected AttachableBlock(final Material material, final Palette palette) {
        super(material, palette);
        // The flag depends only on whether the table's first entry is non-zero, so every instance
        // of every subclass gets the same setting.
        this.hasBlockEntity = (AttachableBlock.lookupTable[0] != 0);
    }
    
    protected AttachableBlock(final Material material) {
        // Takes the palette from the material and delegates to the two-argument constructor.
        this(material, material.getPalette());
    }
    
    // True when any of the four horizontal neighbours is of the target material.
    protected boolean hasOpenSides(final World world, final IntPos3 blockPos) {
        int n;
        // The first branch runs only when isMaterialAt is false for north, south, west and east
        // alike; one matching neighbour sends control to the else branch.
        if (isZero(this.isMaterialAt(world, blockPos, EnumFacing.NORTH) ? 1 : 0) && isZero(this.isMaterialAt(world, blockPos, EnumFacing.SOUTH) ? 1 : 0) && isZero(this.isMaterialAt(world, blockPos, EnumFacing.WEST) ? 1 : 0) && !isNonZero(this.isMaterialAt(world, blockPos, EnumFacing.EAST) ? 1 : 0)) {
            n = AttachableBlock.lookupTable[1];
        }
        else {
            n = AttachableBlock.lookupTable[0];
            "".length();
            if (-(147 + 169 - 263 + 130 ^ 82 + 59 - -8 + 30) > 0) {
                return (((0x54 ^ 0x77) << (" ".length() << " ".length()) ^ 27 + 30 - -22 + 52) & ((0xba ^ 0xb3) << " ".length() ^ (0xbb ^ 0xa6) ^ -" ".length()) & 1) != 0;
            }
        }
        // Only the low bit of the chosen entry decides the result.
        return (n & 1) != 0;
    }
    
    protected boolean isMaterialAt(final World world, final IntPos3 blockPos, final EnumFacing direction2) {
        // Looks at the block one step away in the given direction.
        final IntPos3 blockPos2 = blockPos.stepAlongOne(direction2);
        final IBlockState2 blockState = world.getBlockState(blockPos2);
        final Block block = blockState.getBlock();
        final Material material = block.getMaterial();
        final Material targetMaterial = Material.TARGET;
        int n;
        // Compares by reference, so the neighbour's material must be the exact TARGET instance.
        if (isSame(material, targetMaterial)) {
            n = AttachableBlock.lookupTable[0];
            "".length();
            if ((0x47 ^ 0x42) <= ((0xb8 ^ 0x94) & ~(0xd ^ 0x29))) {
                return "  ".length() != 0;
            }
        }
        else {
            n = AttachableBlock.lookupTable[1];
        }
        return (n & 1) != 0;
    }
    
    @Override
    public int getEmptyValue() {
        return AttachableBlock.lookupTable[2];
    }
    
    @Override
    public void breakBlock(final World world, final IntPos3 blockPos, final IBlockState2 blockState) {
        super.breakBlock(world, blockPos, blockState);
        // Runs after the superclass break handling so the block entity at this position is removed
        // too.
        world.removeBlockEntity(blockPos);
    }
    
    @Override
    public boolean handleEvent(final World world, final IntPos3 blockPos, final IBlockState2 blockState, final int n, final int n2) {
        super.handleEvent(world, blockPos, blockState, n, n2);
        "".length();
        final BlockEntity blockEntity = world.getTileEntity(blockPos);
        // With no block entity here, the answer comes from the table's second entry instead.
        if (isNull(blockEntity)) {
            return AttachableBlock.lookupTable[1] != 0;
        }
        // The event id and parameter reach the block entity unchanged, and its answer is returned.
        return blockEntity.receiveClientEvent(n, n2);
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static void initLookupTable() {
        (AttachableBlock.lookupTable = new int[3])[0] = " ".length();
        AttachableBlock.lookupTable[1] = (0x39 ^ 0x1e) & ~(0x83 ^ 0xa4);
        AttachableBlock.lookupTable[2] = -" ".length();
    }
    
    static {
        // Runs once at class load, so the table exists before any constructor reads it.
        initLookupTable();
    }
}
