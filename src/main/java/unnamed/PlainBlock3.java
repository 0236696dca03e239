package unnamed;

public class PlainBlock3 extends Block2
{
    public PlainBlock3()
    {
        super(Material3.ROCK);
        this.setCreativeTab(Category3.SOLID_BLOCK);
    }

    /**
     * Map colour is the rock swatch for every state.
     */
    @Override
    public Palette getMapColor(final IBlockState2 state)
    {
        return Palette.SWATCH_ROCK;
    }
}
