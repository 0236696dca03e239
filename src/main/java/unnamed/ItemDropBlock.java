package unnamed;

import java.util.Random;

public class ItemDropBlock extends Block2
{
	@Override
	public Item2 quantityDropped(BlockState state, Random random, int fortune)
    {
        // Every break yields the same registry entry's item, ignoring state, random and fortune.
        return Item2.fromBlock(RegistryBootstrap.registryEntry093);
    }

	public ItemDropBlock()
	{
		super(Material3.ROCK);
		this.setCategory(Category3.SOLID_BLOCK);
	}

	@Override
	public Palette getItemDropped(BlockState state)
    {
        return Palette.SWATCH_E;
    }
}
