package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.Block;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Tool built on ItemTool with a first argument of 1.0 and a fixed set of ten registry blocks. It
 * can harvest registryEntry003 and registryEntry022 and no other block. The static block fills
 * flags before it builds the array, because the array's size and every slot index come from flags.
 * blocks is set at class load, before any constructor passes it to ItemTool.
 */
public class SelectedBlockGoal extends ItemTool
{
	private static final Set<Block> blocks;
	private static int flags[];

	public SelectedBlockGoal(ToolMaterial material)
	{
		super(1.0f, material, blocks);
	}

	@Override
	public boolean canHarvestBlock(Block block)
	{
		// Both blocks are also in the set; all other blocks return flags[1] = 0, which is false.
		if (isSame(block, RegistryBootstrap.registryEntry003))
			return flags[0] != 0;

		if (isSame(block, RegistryBootstrap.registryEntry022))
			return flags[0] != 0;

		return flags[1] != 0;
	}

	private static boolean isSame(Object obj, Object other)
	{
		return obj == other;
	}

	static
	{
		initFlags();
		// flags[2] = 10 sets the length, and flags[1] and flags[0], then flags[3] to flags[10],
		// give slots 0 through 9. Each slot is filled exactly once, so none stays null.
		Block[] blockArray = new Block[flags[2]];
		blockArray[flags[1]] = RegistryBootstrap.registryEntry147;
		blockArray[flags[0]] = RegistryBootstrap.registryEntry168;
		blockArray[flags[3]] = RegistryBootstrap.registryEntry032;
		blockArray[flags[4]] = RegistryBootstrap.registryEntry167;
		blockArray[flags[5]] = RegistryBootstrap.registryEntry028;
		blockArray[flags[6]] = RegistryBootstrap.registryEntry152;
		blockArray[flags[7]] = RegistryBootstrap.registryEntry138;
		blockArray[flags[8]] = RegistryBootstrap.registryEntry022;
		blockArray[flags[9]] = RegistryBootstrap.registryEntry003;
		blockArray[flags[10]] = RegistryBootstrap.registryEntry134;
		// A HashSet keeps one copy if two registry entries are the same object, so the set may
		// hold fewer than ten blocks.
		blocks = Sets.newHashSet(blockArray);
	}

	private static void initFlags()
	{
		flags = new int[11];
		flags[0] = 1;
		flags[1] = 0;
		flags[2] = 10;
		flags[3] = 2;
		flags[4] = 3;
		flags[5] = 4;
		flags[6] = 5;
		flags[7] = 6;
		flags[8] = 7;
		flags[9] = 8;
		flags[10] = 9;
	}
}
