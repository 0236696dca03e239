package unnamed;

public class EquippedMobRenderer extends LivingEntityRenderer<vh> {
    public EquippedMobRenderer(biu renderManager) {
        super(renderManager);
    }

    @Override
    protected void renderHeldItem(vh entitylivingbaseIn, float partialTicks, alz blockToRender) {
        super.renderHeldItem(entitylivingbaseIn, partialTicks, blockToRender);
        // This compares identity, so only that exact afi.ac instance triggers the extra bhh.a
        // draw.
        if (isAir(blockToRender.c(), afi.ac)) {
            bhh.a(entitylivingbaseIn.j(), entitylivingbaseIn.s, entitylivingbaseIn.t, entitylivingbaseIn.u, partialTicks);
        }
    }

    private static boolean isAir(Object first, Object second) {
        return first == second;
    }
}
