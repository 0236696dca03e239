package unnamed;

public class DefaultBlock extends Block5
{
	@Override
	public MapColor getRenderLayer(final BlockState state) {
		// The state argument is ignored; every state gives the same color.
		return MapColor.adobe;
	}
	
	public DefaultBlock() {
		super(Material2.rock);
		setCreativeTab(CreativeTab.SOLID_BLOCK);
	}
}
