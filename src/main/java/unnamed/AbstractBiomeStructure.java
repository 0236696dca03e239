package unnamed;

import java.util.Random;

public abstract class AbstractBiomeStructure extends Generator {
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

	/**
	 * Sets dirt only when the block is not already dirt.
	 */
	protected void replaceBlock(World2 world, BlockPos2 pos) {
		if (isNotSame(world.getBlockState(pos).getBlock(), RegistryBootstrap.dirt))
			setBlock(world, pos, RegistryBootstrap.dirt.getDefaultState());
	}
	
	private static boolean isNotSame(Object left, Object right) {
		return left != right;
	}

	public void generate(World2 world, Random random, BlockPos2 pos) {
	}

	private static void initConstants() {
		constants  = new int[2];
		constants[0]  = 1;
		constants[1]  = 3 & ~3;
	}
	
	/**
	 * True only for air or leaves material, or for grass, dirt, log, log2, sapling or vine. All
	 * other blocks give value 0, and the low bit decides.
	 */
	protected boolean isBiomeAllowed(Block2 block) {
		Material3 blockMaterial = block.getMaterial();
		int value;
		
        if (isNotSame(blockMaterial, Material3.air) && isNotSame(blockMaterial, Material3.leaves) &&
        	isNotSame(block, RegistryBootstrap.grass) &&
        	isNotSame(block, RegistryBootstrap.dirt) &&
        	isNotSame(block, RegistryBootstrap.log) &&
        	isNotSame(block, RegistryBootstrap.log2) &&
        	isNotSame(block, RegistryBootstrap.sapling) &&
        	!isSame(block, RegistryBootstrap.vine)
        ) {
            value = constants[1];
        } else 
            value = constants[0];
        return (value & 0x1) != 0;
	}
}
