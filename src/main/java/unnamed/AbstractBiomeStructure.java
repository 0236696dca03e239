/*
 * Base for Generator subclasses that adds two block checks: replaceBlock writes dirt unless the
 * position already holds dirt, and isBiomeAllowed reports true for air or leaves material, grass,
 * dirt, logs, saplings and vines. The afterGenerate hook does nothing here.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public abstract class AbstractBiomeStructure extends Generator {
	/**
	 * Holds 1 at index 0 and 0 at index 1; isBiomeAllowed picks one and tests its low bit.
	 */
	private static int[] constants;
	
	static {
		initConstants();
	}
	
	private static boolean isSame(Object left, Object right) {
		return left == right;
	}
	
	public AbstractBiomeStructure(boolean flag) {
		super(flag);
	}

	protected void replaceBlock(World world, IntPos3 pos) {
		// The comparison is by reference, so only the exact Blocks.dirt instance counts as already
		// dirt and skips the write.
		if (isNotSame(world.getBlockState(pos).getBlock(), Blocks.dirt))
			setBlock(world, pos, Blocks.dirt.getDefaultState());
	}
	
	private static boolean isNotSame(Object left, Object right) {
		return left != right;
	}

	// The hook that runs after a successful generate (FeatureGenerator calls it as afterGenerate);
	// its name clashed with Generator's boolean generate.
	public void afterGenerate(World world, Random random, IntPos3 pos) {
	}

	private static void initConstants() {
		constants  = new int[2];
		constants[0]  = 1;
		constants[1]  = 3 & ~3;
	}
	
	protected boolean isBiomeAllowed(Block block) {
		Material blockMaterial = block.getMaterial();
		int value;
		
        // Any block not listed reaches value 0, so the result is false; air or leaves material,
        // grass, dirt, either log, a sapling or a vine picks 1 and gives true.
        if (isNotSame(blockMaterial, Material.AIR) && isNotSame(blockMaterial, Material.LEAVES) &&
        	isNotSame(block, Blocks.grass) &&
        	isNotSame(block, Blocks.dirt) &&
        	isNotSame(block, Blocks.log) &&
        	isNotSame(block, Blocks.log2) &&
        	isNotSame(block, Blocks.sapling) &&
        	!isSame(block, Blocks.vine)
        ) {
            value = constants[1];
        } else 
            value = constants[0];
        return (value & 0x1) != 0;
	}
}
