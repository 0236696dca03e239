/*
 * Crop block whose seed and harvested crop are both Items.PRODUCE.
 */
package unnamed;

import net.minecraft.item.Item;

public class StaticTopBlock extends BlockCrops2
{
	@Override
	protected Item getSeed()
	{
		return Items.PRODUCE;
	}

	@Override
	protected Item getCrop()
	{
		return Items.PRODUCE;
	}
}
