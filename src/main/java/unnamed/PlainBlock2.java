package unnamed;

public class PlainBlock2 extends Block2
{
    public PlainBlock2()
    {
        super(Material3.ROCK);
        this.setCategory(Category3.SOLID_BLOCK);
        "".length();
    }
    
    /**
     * Returns the same palette for every state.
     */
    @Override
    public Palette getPalette(final IBlockState2 state) {
        return Palette.SWATCH_K;
    }
}
