package unnamed;

public class StaticTopBlock extends BlockCrops2
{
	@Override
	protected Item2 getSeed()
	{
		return StringTable3.PRODUCE;
	}

	@Override
	protected Item2 getCrop()
	{
		return StringTable3.PRODUCE;
	}
}
