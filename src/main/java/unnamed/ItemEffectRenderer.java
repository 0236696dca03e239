/*
 * Draws a dropped item entity as one to five copies of its model, chosen by stack size, and then
 * hands off to the base class to draw the shadow. renderHeldItem moves the matrix to the entity's
 * position. It adds a sine bob and either a quarter-turn tilt or a slow spin, and returns the copy
 * count. renderShadow then draws that many copies with the ground transform. For models where
 * isEnabled is true, copies are scattered randomly. For the other models, copies are stacked along
 * z. The random generator is a field that is reseeded on every call, so the scatter is the same in
 * each frame.
 */
package unnamed;

import TelreDor.module.ModuleManager;
import TelreDor.module.modules.render.ItemPhysics;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.Item;
import java.util.Random;
import org.lwjgl.opengl.GL11;

public class ItemEffectRenderer extends ShadowRenderer<EntityItem2> {
    private Random random = new Random();
    private final BlockModelRenderer2 settings;

    public ItemEffectRenderer(RenderManager3 renderManager, BlockModelRenderer2 settings) {
        super(renderManager);
        this.settings = settings;
        this.shadowSize = 0.15F;
        this.shadowOpacity = 0.75F;
    }

    @Override
    protected ResourceName getEntityTexture(EntityItem2 entity) {
        return GuiTab.LOCATION_EMPTY_TEXTURE;
    }

    @Override
    public void renderShadow(EntityItem2 entity, double x, double y, double z, float entityYaw, float delta) {
        ItemStack2 stack = entity.getItem();
        // Reseeding on every call makes each frame draw the same offsets, so the copies do not
        // jitter.
        random.setSeed(187L);
        boolean restoreBlend = false;
        // The flag records whether filtering was pushed, so that applyState at the end runs only
        // to match it.
        if (this.shouldRenderShadow(entity)) {
            this.renderManager.options.getTexture(this.getEntityTexture(entity)).pushFiltering(false, false);
            restoreBlend = true;
        }

        GlStateManager.enableRescaleNormal();


        // Fragments with alpha at or below 0.1 are discarded.
        GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
        GlStateManager.enableBlend();
        // Colour uses standard alpha blending, while the source alpha is written as it is.
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.pushMatrix();
        ItemContainer model = this.settings.getItemModelMesher().getItemModel(stack);
        // The translation and rotation set here stay inside the matrix pushed above. A stack with
        // no item returns 0, so the loop draws nothing.
        int j = this.renderHeldItem(entity, x, y, z, delta, model);

        for(int k = 0; k < j; ++k) {
            if (model.isEnabled()) {
                GlStateManager.pushMatrix();
                if (k > 0) {
                    // Scatter the extra copies of a stack a little
                    float dx = (this.random.nextFloat() * 2.0F - 1.0F) * 0.15F;
                    float dy = (this.random.nextFloat() * 2.0F - 1.0F) * 0.15F;
                    float dz = (this.random.nextFloat() * 2.0F - 1.0F) * 0.15F;
                    GlStateManager.translate(dx, dy, dz);
                }

                GlStateManager.scale(0.5F, 0.5F, 0.5F);
                model.getConfig().applyTransform(ItemCameraTransforms2.Face.GROUND);
                this.settings.renderInventoryBlock(stack, model);
                GlStateManager.popMatrix();
            } else {
                GlStateManager.pushMatrix();
                model.getConfig().applyTransform(ItemCameraTransforms2.Face.GROUND);
                this.settings.renderInventoryBlock(stack, model);
                GlStateManager.popMatrix();
                // These translations sit outside the inner push/pop, so they accumulate across
                // copies until the outer popMatrix. Only z moves, because x and y are multiplied
                // by 0. For example, a ground scale z of 0.5 gives a step of 0.0234375 per copy.
                float offsetx = model.getConfig().ground.scale.x;
                float offsety = model.getConfig().ground.scale.y;
                float offsetz = model.getConfig().ground.scale.z;
                GlStateManager.translate(0.0f * offsetx, 0.0f * offsety, 0.046875f * offsetz);
            }
        }

        // Undoes the pushMatrix before the loop, including the entity translation and the stacking
        // steps.
        GlStateManager.popMatrix();
        GlStateManager.disableRescaleNormal();
        GlStateManager.disableBlend();
        this.shouldRenderShadow(entity);
        if (restoreBlend) {
            this.renderManager.options.getTexture(this.getEntityTexture(entity)).applyState();
        }

        // The shadow is drawn after the item, with GL state already restored.
        super.renderShadow(entity, x, y, z, entityYaw, delta);
    }

    private int renderHeldItem(EntityItem2 entity, double x, double y, double z, float delta, ItemContainer model) {
        ItemStack2 stack = entity.getItem();
        Item item = stack.getItem();
        int renderCount = 0;
        if (item == null) {
            return renderCount;
        }
        boolean is3d = model.isEnabled();
        renderCount = this.getStageIndex(stack);


        float hoverTime = 0.25F;
        // The bob ranges from 0 to 0.2. The entity's rotation value shifts the phase, so items on
        // the ground do not bob in step.
        float bob = FastMath.sin(((float)entity.getAge() + delta) / 10.0F + entity.rotation) * 0.1F + 0.1F;
        float scaleY = model.getConfig().getTransform(ItemCameraTransforms2.Face.GROUND).scale.y;
        // Lifts the item by the bob plus 0.25 times the ground transform's y scale.
        GlStateManager.translate((float) x, (float) y + bob + hoverTime * scaleY, (float) z);
        // The client's ItemPhysics, while on, lays the item flat, unspun.
        if (ModuleManager.isEnabled(ItemPhysics.class)) GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
        else if (is3d || this.renderManager.camera != null) {
            // 57.295776 converts radians to degrees. The spin advances one radian every 20 ticks,
            // and delta smooths it between ticks.
            float angle = (((float)entity.getAge() + delta) / 20.0F + entity.rotation) * 57.295776F;
            GlStateManager.rotate(angle, 0.0F, 1.0F, 0.0F);
        }

        if (!is3d) {
            // Shifts flat copies back by half their total z spread. For 5 copies this is -0.046875
            // * 4 * 0.5 = -0.09375.
            float offsetX = -0.0F * (float)(renderCount - 1) * 0.5F;
            float offsetY = -0.0F * (float)(renderCount - 1) * 0.5F;
            float offsetZ = -0.046875F * (float)(renderCount - 1) * 0.5F;
            GlStateManager.translate(offsetX, offsetY, offsetZ);
        }

        // Resets the current colour to opaque white before the model is drawn.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        return renderCount;
    }

    /**
     * Maps the stack count to a copy count: 1 or less gives 1, 2–16 gives 2, 17–32 gives 3, 33–48
     * gives 4, and 49 or more gives 5. For example, a count of 20 gives 3.
     */
    private int getStageIndex(ItemStack2 stack) {
        int stageIndex = 1;
        if (stack.count > 48) {
            stageIndex = 5;
        } else if (stack.count > 32) {
            stageIndex = 4;
        } else if (stack.count > 16) {
            stageIndex = 3;
        } else if (stack.count > 1) {
            stageIndex = 2;
        }

        return stageIndex;
    }
}
