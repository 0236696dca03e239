package unnamed;

import net.minecraft.entity.Entity;

public class SimpleItemBlock extends ItemSpriteRenderer {

	public ItemStack2 createStackForPlayer(AuraEffect effect) {
		return new ItemStack2(item, intConstants[0], effect.getLevel());
	}

	private static void initConstants() {
		intConstants = new int[1];
		intConstants[0] = " ".length();
	}

	@Override
	public ItemStack2 createStack(Entity entity) {
		return createStackForPlayer((AuraEffect) entity);
	}

	public SimpleItemBlock(RenderManager3 renderManager, ItemRenderer itemRenderer) {
		super(renderManager, Items.potion, itemRenderer);
	}

	private static int[] intConstants;
    static {
       initConstants();
    }
}
