/*
 * Rock block in the brick tab whose getRenderLayer returns one fixed palette value for every
 * state.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;

public class DefaultBlock extends Block
{
	@Override
	public Palette getRenderLayer(final IBlockState2 state) {
		return Palette.COLOR_D87F33;
	}
	
	public DefaultBlock() {
		super(Material.ROCK);
		setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
	}
}
