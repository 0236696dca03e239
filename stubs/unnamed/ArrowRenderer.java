package unnamed;
// Stand-in for the game engine's block entity renderer of the piston block (PistonBlockEntity): draws nothing.

public class ArrowRenderer extends BlockEntityRenderer<PistonBlockEntity> {
    @Override
    public void render(PistonBlockEntity entity, double x, double y, double z, float partialTicks, int stage) {
    }
}
