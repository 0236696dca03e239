/*
 * Shows an AuraEffect as a potion item in a held-item layer. Each time the layer asks for a stack,
 * it builds a new ItemStack2 from the shared model, a fixed constant and the effect's level.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class SimpleItemBlock extends HeldItemLayer<AuraEffect> {

	public ItemStack2 createStackForPlayer(AuraEffect effect) {
		return new ItemStack2(model, intConstants[0], effect.getLevel());
	}

	private static void initConstants() {
		intConstants = new int[1];
		intConstants[0] = " ".length();
	}

	@Override
	public ItemStack2 createItemState(AuraEffect entity) {
		return createStackForPlayer(entity);
	}

	public SimpleItemBlock(RenderManager3 renderManager, BlockModelRenderer2 itemRenderer) {
		super(renderManager, Items.potion, itemRenderer);
	}

	private static int[] intConstants;
    static {
       initConstants();
    }
}
