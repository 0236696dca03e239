package unnamed;
// Stand-in for the game engine's block entity renderer of the tracking block (a block entity whose beam or model follows its state) (TrackingEntity): draws nothing.

public class TrackingEntityRenderer extends BlockEntityRenderer<TrackingEntity> {
    @Override
    public void render(TrackingEntity entity, double x, double y, double z, float partialTicks, int stage) {
    }
}
