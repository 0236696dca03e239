/*
 * A tool item created with a fixed block set; it decides whether it can harvest a block from the
 * tool material's harvest level, and sets mining speed from the block's material. canHarvestBlock
 * checks obsidian first, then ore and mineral blocks with level thresholds, then falls back to the
 * material. getDestroySpeed returns the tool's efficiency for rock, iron and anvil materials and
 * defers to the superclass for anything else. The static block fills intConstants3 before building
 * allowedBlocks, so both are ready before any instance exists.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import com.google.common.collect.Sets;

import java.util.Set;

public class ToolBlockSpeed extends ItemTool
{
    /**
     * Passed to the ItemTool constructor together with 2.0F and the material.
     */
    private static final Set<Block> allowedBlocks;

	/**
	 * Entries 0 to 3 are 3, 1, 0 and 2; entry 1 or 2 turns into true or false through "!= 0", and
	 * entries 0, 1 and 3 serve as harvest-level thresholds.
	 */
	private static int[] intConstants3;

    protected ToolBlockSpeed(ToolMaterial materialIn)
    {
        super(2.0F, materialIn, allowedBlocks);
    }

    // Ores and mineral blocks need a minimum harvest level; anything else depends on its material.
    @Override
    public boolean canHarvestBlock(Block blockIn)
    {
    	// Obsidian needs a level of exactly 3, because intEquals tests equality: a level-4
    	// material returns false.
    	if (isSame(blockIn, Blocks.obsidian))
    	{
    		return (intEquals(toolMaterial.getHarvestLevel(),intConstants3[0])?intConstants3[1]:intConstants3[2])!=0;
    	}

    	// Each pair of blocks is compared by reference, and a block reaches the material fallback
    	// only after failing all six pairs.
    	if (isNotSame(blockIn, Blocks.diamondBlock) && !isSame(blockIn, Blocks.diamondOre))
        {
            if (isNotSame(blockIn, Blocks.emeraldOre) && !isSame(blockIn, Blocks.emeraldBlock))
            {
                if (isNotSame(blockIn, Blocks.goldBlock) && !isSame(blockIn, Blocks.goldOre))
                {
                    if (isNotSame(blockIn, Blocks.ironBlock) && !isSame(blockIn, Blocks.ironOre))
                    {
                        if (isNotSame(blockIn, Blocks.lapisBlock) && !isSame(blockIn, Blocks.lapisOre))
                        {
                            if (isNotSame(blockIn, Blocks.redstoneOre) && !isSame(blockIn, Blocks.litRedstoneOre))
                            {
	                            // Rock, iron and anvil materials return true (intConstants3[1] is
	                            // 1); every other material returns false (intConstants3[2] is 0).
	                            if (isSame(blockIn.getMaterial(), Material.ROCK))
	                            {
	                                return (intConstants3[1]!=0);
	                            }
	
	                            if (isSame(blockIn.getMaterial(), Material.IRON))
	                            {
	                                return (intConstants3[1]!=0);
	                            }
	
	                            if (isSame(blockIn.getMaterial(), Material.ANVIL))
	                            {
	                                return (intConstants3[1]!=0);
	                            }
	
	                            return (intConstants3[2]!=0);
                            }
                            // Redstone ore, lit or unlit, needs level 2 or more; for example,
                            // level 1 gives 1 >= 2, which is false, so the result is 0 and the
                            // method returns false.
                            return (isGreaterOrEqual(toolMaterial.getHarvestLevel(), intConstants3[3])?intConstants3[1]:intConstants3[2])!=0;
                        }
                        // Lapis blocks and ore need only level 1.
                        return (isGreaterOrEqual(toolMaterial.getHarvestLevel(), intConstants3[1])?intConstants3[1]:intConstants3[2])!=0;
                    }
                    // Iron blocks and ore also need only level 1.
                    return (isGreaterOrEqual(toolMaterial.getHarvestLevel(), intConstants3[1])?intConstants3[1]:intConstants3[2])!=0;
                }
                // Gold blocks and ore need level 2, as do emerald and diamond below.
                return (isGreaterOrEqual(toolMaterial.getHarvestLevel(), intConstants3[3])?intConstants3[1]:intConstants3[2])!=0;
            }
            return (isGreaterOrEqual(toolMaterial.getHarvestLevel(), intConstants3[3])?intConstants3[1]:intConstants3[2])!=0;
        }
        return (isGreaterOrEqual(toolMaterial.getHarvestLevel(), intConstants3[3])?intConstants3[1]:intConstants3[2])!=0;
    }

    @Override
    public float getDestroySpeed(ItemStack2 stack, Block state)
    {
        // Rock, iron or anvil material returns this.efficiency; for example, a wood-material block
        // skips all three and uses the superclass speed.
        return isNotSame(state.getMaterial(), Material.IRON) && isNotSame(state.getMaterial(), Material.ANVIL) && !isSame(state.getMaterial(), Material.ROCK) ? super.getDestroySpeed(stack, state) : this.efficiency;
    }

    static
    {
    	 initIntConstants2();
         allowedBlocks = Sets.newHashSet(
             new Block[] {
                 Blocks.activatorRail, Blocks.coalOre, Blocks.cobblestone, Blocks.detectorRail, Blocks.diamondBlock, Blocks.diamondOre, Blocks.doubleStoneSlab, Blocks.goldenRail, Blocks.goldBlock, Blocks.goldOre,
                 Blocks.ice, Blocks.ironBlock, Blocks.ironOre, Blocks.lapisBlock, Blocks.lapisOre, Blocks.litRedstoneOre, Blocks.mossyCobblestone, Blocks.netherrack, Blocks.packedIce, Blocks.rail,
                 Blocks.redstoneOre, Blocks.sandstone, Blocks.redSandstone, Blocks.stone, Blocks.stoneSlab
             });
    }
    private static void initIntConstants2() {
		intConstants3 = new int[26];
		// The values are 3, 1, 0 and 2 at indexes 0 to 3, which canHarvestBlock reads as
		// thresholds and as true/false flags.
		intConstants3[0] = "   ".length();
		intConstants3[1] = " ".length();
		intConstants3[2] = (0x14 ^ 9) & ~(0x61 ^ 0x7c);
		intConstants3[3] = " ".length() << " ".length();
		intConstants3[4] = (0x7b ^ 0x4c) << " ".length() ^ (0x33 ^ 0x44);
		intConstants3[5] = " ".length()
				<< (" ".length() << " ".length());
		intConstants3[6] = 0xbc ^ 0xb9;
		intConstants3[7] = "   ".length()
				<< " ".length();
		intConstants3[8] = 0x18 ^ 0x1f;
		intConstants3[9] = " ".length() << "   ".length();
		intConstants3[10] = 0x71 ^ 0x2a ^ (0x6e ^ 0x47) << " ".length();
		intConstants3[11] = (0xa ^ 0xf) << " ".length();
		intConstants3[12] = 0x2b ^ 0x20;
		intConstants3[13] = "   ".length()
				<< (" ".length() << " ".length());
		intConstants3[14] = 0xa1 ^ 0x9c ^ "   ".length() << (" ".length() << (" ".length() << " ".length()));
		intConstants3[15] = (0x9d ^ 0x9a) << " ".length();
		intConstants3[16] = 0x91 ^ 0x9e;
		intConstants3[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		intConstants3[18] = 0xb1 ^ 0xa0;
		intConstants3[19] = (0x21 ^ 0x28) << " ".length();
		intConstants3[20] = 0xad ^ 0xbe;
		intConstants3[21] = (0x33 ^ 0x36) << (" ".length() << " ".length());
		intConstants3[22] = 0x26 ^ 0x33;
		intConstants3[23] = (0x23 ^ 0x28) << " ".length();
		intConstants3[24] = 0x24 ^ 0x33;
		intConstants3[25] = "   ".length() << "   ".length();
	}
	/**
	 * Compares references, so a Block or Material matches only if it is the very same instance.
	 */
	private static boolean isSame(Object value1, Object value2)
	{
		return value1 == value2;
	}
	private static boolean intEquals(int value1, int value2)
	{
		return value1 == value2;
	}
	private static boolean isGreaterOrEqual(int value1, int value2)
	{
		return value1 >= value2;
	}
	private static boolean isNotSame(Object value1, Object value2)
	{
		return value1 != value2;
	}
}
