/*
 * Supplies the armor-style layer with two ModelAnimal models, one at size 0.5 and one at 1.0, both
 * built with a true flag from ints[0].
 */
package unnamed;

public class LayerModelRenderer extends ArmorLayerRenderer
{
	private static int[] ints;

	@Override
	protected void initModels()
	{
		// ints is filled when the class loads, before any instance exists, so it is ready even if
		// the base constructor calls this method.
		this.primaryModel = new ModelAnimal(0.5F, 0.0F, ints[0] != 0);
		this.fallbackModel = new ModelAnimal(1.0F, 0.0F, ints[0] != 0);
	}

	public LayerModelRenderer(LivingRendererBase<?> rendererIn)
	{
		super(rendererIn);
	}

	private static void startValues()
	{
		ints = new int[1];
		ints[0] = 1;
	}

	static
	{
		startValues();
	}
}
