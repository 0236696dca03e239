/*
 * Colours stacks by metadata: grass and fern types get the fixed colour from
 * ClampedColorMap.blendColor(0.5, 1.0), and every other type falls back to the parent's getColor.
 */
package unnamed;

import net.minecraft.block.Block;
import com.google.common.base.Function;

public class ShearableBlock
extends NamedBlockItem {

	public ShearableBlock(Block par1Block, Block par2Block,
			Function<ItemStack2, String> nameFunc) {
		super(par1Block, par2Block, nameFunc);
	}

	@Override
	public int getColor(ItemStack2 stack, int value) {
		GenerationStep.GenerationStage type = GenerationStep.GenerationStage.byMetadata(stack.getMetadata());
		if (type != GenerationStep.GenerationStage.GRASS && type != GenerationStep.GenerationStage.FERN)
			return super.getColor(stack, value);
		else
			return ClampedColorMap.blendColor(0.5, 1.0);
	}
}
