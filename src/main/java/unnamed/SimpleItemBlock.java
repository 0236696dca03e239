package unnamed;

public class SimpleItemBlock extends ItemSpriteRenderer {

	public ItemStack createStackForPlayer(AuraEffect effect) {
		return new ItemStack(item, intConstants[0], effect.getLevel());
	}

	private static void initConstants() {
		intConstants = new int[1];
		intConstants[0] = " ".length();
	}

	@Override
	public ItemStack createStack(Entity entity) {
		return createStackForPlayer((AuraEffect) entity);
	}

	public SimpleItemBlock(RenderManager renderManager, ItemRenderer itemRenderer) {
		super(renderManager, Items.potion, itemRenderer);
	}

	private static int[] intConstants;
    static {
       initConstants();
    }
}
