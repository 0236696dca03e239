package unnamed;
// Stand-in for the game engine's block entity renderer of the animated block (a block entity drawn with a moving model) (AnimatedBlockEntity): draws nothing.

public class MinecartRenderer extends BlockEntityRenderer<AnimatedBlockEntity> {
    @Override
    public void render(AnimatedBlockEntity entity, double x, double y, double z, float partialTicks, int stage) {
    }
}
