/*
 * A stone block that is listed in the brick creative tab and always shows COLOR_707070 on maps.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;

public class PlainBlock3 extends Block
{
    public PlainBlock3()
    {
        super(Material.ROCK);
        this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
    }

    @Override
    public Palette getMapColor(final IBlockState2 state)
    {
        return Palette.COLOR_707070;
    }
}
