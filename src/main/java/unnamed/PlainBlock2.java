/*
 * Defines a plain rock-material block, listed in the brick block creative tab, that always reports
 * one fixed palette colour.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;

public class PlainBlock2 extends Block
{
    public PlainBlock2()
    {
        super(Material.ROCK);
        this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
        "".length();
    }
    
    @Override
    public Palette getPalette(final IBlockState2 state) {
        return Palette.COLOR_A4A8B8;
    }
}
