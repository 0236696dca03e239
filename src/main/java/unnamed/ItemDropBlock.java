/*
 * A stone-material block shown in the brick block creative tab, whose two overrides return the
 * item form of RegistryBootstrap.registryEntry093 and the constant Palette.COLOR_C7C7C7.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import java.util.Random;

public class ItemDropBlock extends Block
{
	@Override
	public Item quantityDropped(IBlockState2 state, Random random, int fortune)
    {
        return Item.fromBlock(RegistryBootstrap.registryEntry093);
    }

	public ItemDropBlock()
	{
		super(Material.ROCK);
		this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
	}

	@Override
	public Palette getItemDropped(IBlockState2 state)
    {
        return Palette.COLOR_C7C7C7;
    }
}
