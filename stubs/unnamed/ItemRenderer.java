package unnamed;
// Stand-in for the game engine's block entity renderer of ItemBlockEntity: draws nothing.

public class ItemRenderer extends BlockEntityRenderer<ItemBlockEntity> {
    @Override
    public void render(ItemBlockEntity entity, double x, double y, double z, float partialTicks, int stage) {
    }
}
