/*
 * Extends the generic renderer for HopperEntity so that, after the inherited display-block draw, a
 * spawner block also gets its spawner's mob drawn at the entity's current position.
 */
package unnamed;

import net.minecraft.init.Blocks;

public class EquippedMobRenderer extends LivingEntityRenderer<HopperEntity> {
    public EquippedMobRenderer(RenderManager3 renderManager) {
        super(renderManager);
    }

    @Override
    protected void renderHeldItem(HopperEntity entitylivingbaseIn, float partialTicks, IBlockState2 blockToRender) {
        super.renderHeldItem(entitylivingbaseIn, partialTicks, blockToRender);
        // This compares identity, so only that exact Blocks.mobSpawner instance triggers the extra
        // MobSpawnerRenderer.renderMob draw.
        if (isAir(blockToRender.getBlock(), Blocks.mobSpawner)) {
            MobSpawnerRenderer.renderMob(entitylivingbaseIn.getSpawnerLogic(), entitylivingbaseIn.posX, entitylivingbaseIn.posY, entitylivingbaseIn.posZ, partialTicks);
        }
    }

    /**
     * Reference equality only: true when both arguments are the same instance, or when both are
     * null.
     */
    private static boolean isAir(Object first, Object second) {
        return first == second;
    }
}
