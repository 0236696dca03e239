/*
 * Draws what the local player sees in first person: the held item or bare arm, a held map, and
 * full-view overlays for being inside a block, under water or on fire. The owning renderer calls
 * updateEquipProgress once per tick, and renderItemInFirstPerson and renderOverlays once per frame
 * with a partial tick. equipProgress and prevEquipProgress carry the raise/lower animation between
 * those calls, and itemToRender changes only once the old item is almost out of view. A static
 * block fills an integer table and three strings before anything else runs, and the rest of the
 * class indexes into both.
 */
package unnamed;

import TelreDor.module.ModuleManager;
import TelreDor.module.modules.render.BlockHitAM;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.lwjgl.opengl.GL11;

/**
 * Keeps per-instance animation state and the client object it was built from; each call reads the
 * player, world and renderers through that client rather than caching them.
 */
public class FirstPersonItemRenderer {
    // integer constants, computed once in initIntConstants
    private static int[] intConstants;
    /**
     * Pieces cut from the source file name; read only by initDecodedStrings and set to null right
     * after, so they exist only during static initialisation.
     */
    private static String[] sourceStrings;
    /**
     * Three strings built from pairs of sourceStrings: index 0 is the sprite name used for the
     * fire overlay, and 1 and 2 become the map-background and water texture names in the static
     * block.
     */
    private static String[] decodedStrings;
    /**
     * Set once in the static block from decodedStrings and bound by renderWaterOverlay.
     */
    private static final ResourceName waterTexture;
    private final Minecraft minecraft;
    /**
     * Stack currently drawn in hand, null meaning the bare arm; it trails the real held stack and
     * is replaced in updateEquipProgress only after equipProgress drops below 0.1.
     */
    private ItemStack2 itemToRender;
    /**
     * 1 means fully raised and 0 fully lowered; steps of at most 0.4 per tick keep it between 0
     * and 1.
     */
    private float equipProgress;
    /**
     * Last tick's equipProgress, used with partialTicks to interpolate the offset inside a frame.
     */
    private float prevEquipProgress;
    private final RenderManager3 renderManager;
    private final BlockModelRenderer2 itemRenderer;
    /**
     * Starts at -1 from the constructor and is overwritten with the inventory's current slot each
     * time itemToRender is swapped.
     */
    private int lastSelectedSlot;
    /**
     * Set once in the static block and bound by renderMapInHand.
     */
    private static final ResourceName mapBackgroundTexture;

    /**
     * Conditions throughout the class go through small wrappers like this one, with booleans first
     * turned into 1 or 0.
     */
    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Turns view pitch into a 0..1 ease: pitch 0 gives 1.1, clamped to 1, and -cos(π)·0.5+0.5 = 1;
     * pitch 45 gives 0.1, about 0.024 after the cosine; 49.5 or more clamps to 0. Negative pitch
     * also clamps to 1.
     */
    private float getSwingCurve(float starProgress) {
        float swingCurve = 1.0f - starProgress / 45.0f + 0.1f;
        swingCurve = FastMath.clamp(swingCurve, 0.0f, 1.0f);
        swingCurve = -FastMath.cos(swingCurve * 3.1415927f) * 0.5f + 0.5f;
        return swingCurve;
    }

    /**
     * Covers the view with the water texture at half alpha, tinted by the player's brightness. The
     * argument is the partial tick passed through from renderOverlays. Blending is enabled for
     * this quad only, and colour is reset to opaque white afterwards.
     */
    private void renderWaterOverlay(float entityBrightness) {
        this.minecraft.getTextureManager().bindTexture(waterTexture);
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer vertexbuffer = tessellator.getBuffer();
        float brightness = this.minecraft.thePlayer.getBrightness(entityBrightness);
        GlStateManager.color(brightness, brightness, brightness, 0.5f);
        GlStateManager.enableBlend();
        GlStateManager.blendFuncSeparate(intConstants[8], intConstants[9], intConstants[2], intConstants[1]);
        GlStateManager.pushMatrix();
        float size = 4.0f;
        float left = -1.0f;
        float right = 1.0f;
        float bottom = -1.0f;
        float top = 1.0f;
        float depth = -0.5f;
        // The yaw is negated, and both angles are divided by 64, so a 64-degree turn scrolls the
        // texture by exactly one of the four repeats the quad spans.
        float uOffset = -this.minecraft.thePlayer.rotationYaw / 64.0f;
        float vOffset = this.minecraft.thePlayer.rotationPitch / 64.0f;
        vertexbuffer.beginDrawing(intConstants[5], RenderStates.stateGroupEta);
        // The corners lie at ±1 on x and y and at -0.5 on z. The U coordinate runs from 4 to 0
        // left to right, which mirrors the texture.
        vertexbuffer.putPosition(-1.0, -1.0, -0.5).putXY(4.0f + uOffset, 4.0f + vOffset).nextVertex();
        vertexbuffer.putPosition(1.0, -1.0, -0.5).putXY(0.0f + uOffset, 4.0f + vOffset).nextVertex();
        vertexbuffer.putPosition(1.0, 1.0, -0.5).putXY(0.0f + uOffset, 0.0f + vOffset).nextVertex();
        vertexbuffer.putPosition(-1.0, 1.0, -0.5).putXY(4.0f + uOffset, 0.0f + vOffset).nextVertex();
        tessellator.draw();
        GlStateManager.popMatrix();
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.disableBlend();
    }

    /**
     * Draws the bare arm when nothing is held. At swingProgress 0.25 the square root is 0.5, so x
     * = -0.3·sin(π/2) = -0.3, y = 0.4·sin(π) = 0, z = -0.4·sin(π/4) ≈ -0.28. At 0 every offset is
     * 0. An equipOffset of 1 drops the arm by 0.6.
     */
    private void renderPlayerArm(AbstractSkinnedPlayer clientPlayer, float equipOffset, float swingProgress) {
        float offsetX = -0.3f * FastMath.sin(FastMath.sqrtFloat(swingProgress) * 3.1415927f);
        float offsetY = 0.4f * FastMath.sin(FastMath.sqrtFloat(swingProgress) * 3.1415927f * 2.0f);
        float offsetZ = -0.4f * FastMath.sin(swingProgress * 3.1415927f);
        GlStateManager.translate(offsetX, offsetY, offsetZ);
        GlStateManager.translate(0.64000005f, -0.6f, -0.71999997f);
        GlStateManager.translate(0.0f, equipOffset * -0.6f, 0.0f);
        GlStateManager.rotate(45.0f, 0.0f, 1.0f, 0.0f);
        float swingSin = FastMath.sin(swingProgress * swingProgress * 3.1415927f);
        float swingSqrtSin = FastMath.sin(FastMath.sqrtFloat(swingProgress) * 3.1415927f);
        GlStateManager.rotate(swingSqrtSin * 70.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(swingSin * -20.0f, 0.0f, 0.0f, 1.0f);
        this.minecraft.getTextureManager().bindTexture(clientPlayer.getLocationSkin());
        // Each transform acts in the space left by the ones before it, so reordering this fixed
        // sequence moves the arm model somewhere else.
        GlStateManager.translate(-1.0f, 3.6f, 3.5f);
        GlStateManager.rotate(120.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.rotate(200.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.rotate(-135.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.scale(1.0f, 1.0f, 1.0f);
        GlStateManager.translate(5.6f, 0.0f, 0.0f);
        ShadowRenderer<AbstractSkinnedPlayer> render = this.renderManager.getEntityRenderer(this.minecraft.thePlayer);
        // Culling is off only for the arm draw, so faces seen from behind are drawn too.
        GlStateManager.disableCull();
        CreatureRenderer renderPlayer = (CreatureRenderer) render;
        renderPlayer.renderInHand(this.minecraft.thePlayer);
        GlStateManager.enableCull();
    }

    /**
     * Draws the held map. It applies a swing offset, lifts and tilts the map by the pitch curve,
     * and draws both arms. Then come swing rotations, a scale to 0.38 and a further 1/64, and a
     * background quad with the map contents drawn on top when data exists.
     */
    private void renderMapInHand(AbstractSkinnedPlayer abstractClientPlayer, float pitch, float equipOffset, float swingProgress) {
        float offsetX = -0.4f * FastMath.sin(FastMath.sqrtFloat(swingProgress) * 3.1415927f);
        float offsetY = 0.2f * FastMath.sin(FastMath.sqrtFloat(swingProgress) * 3.1415927f * 2.0f);
        float offsetZ = -0.2f * FastMath.sin(swingProgress * 3.1415927f);
        GlStateManager.translate(offsetX, offsetY, offsetZ);
        float swingCurve = this.getSwingCurve(pitch);
        // With a curve of 1 (looking level) the map sits 0.5 lower and is rolled -85°; with a
        // curve of 0 both extra terms vanish.
        GlStateManager.translate(0.0f, 0.04f, -0.72f);
        GlStateManager.translate(0.0f, equipOffset * -1.2f, 0.0f);
        GlStateManager.translate(0.0f, swingCurve * -0.5f, 0.0f);
        GlStateManager.rotate(90.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(swingCurve * -85.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.rotate(0.0f, 1.0f, 0.0f, 0.0f);
        this.renderPlayerArmItem(abstractClientPlayer);
        float swingSin = FastMath.sin(swingProgress * swingProgress * 3.1415927f);
        float swingSqrtSin = FastMath.sin(FastMath.sqrtFloat(swingProgress) * 3.1415927f);
        GlStateManager.rotate(swingSin * -20.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(swingSqrtSin * -20.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.rotate(swingSqrtSin * -80.0f, 1.0f, 0.0f, 0.0f);
        // The two scales multiply to 0.38/64. After the -1,-1 shift, the 128 map units span 2
        // units centred on the origin.
        GlStateManager.scale(0.38f, 0.38f, 0.38f);
        GlStateManager.rotate(90.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(180.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.rotate(0.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.translate(-1.0f, -1.0f, 0.0f);
        GlStateManager.scale(0.015625f, 0.015625f, 0.015625f);
        this.minecraft.getTextureManager().bindTexture(mapBackgroundTexture);
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer vertexbuffer = tessellator.getBuffer();
        GL11.glNormal3f(0.0f, 0.0f, -1.0f);
        vertexbuffer.beginDrawing(intConstants[5], RenderStates.stateGroupEta);
        // The quad runs from -7 to 135, leaving a 7-unit border around the 0..128 area that the
        // map image fills.
        vertexbuffer.putPosition(-7.0, 135.0, 0.0).putXY(0.0, 1.0).nextVertex();
        vertexbuffer.putPosition(135.0, 135.0, 0.0).putXY(1.0, 1.0).nextVertex();
        vertexbuffer.putPosition(135.0, -7.0, 0.0).putXY(1.0, 0.0).nextVertex();
        vertexbuffer.putPosition(-7.0, -7.0, 0.0).putXY(0.0, 0.0).nextVertex();
        tessellator.draw();
        // The filled-map item is cast to SnowLayerBlock to fetch data for this stack and world.
        // When the result is null, only the background and arms stay drawn.
        BakedModel iBakedModel = ((SnowLayerBlock) Items.filledMap).getOrCreateData(this.itemToRender, this.minecraft.world);
        if (isNotNull(iBakedModel)) {
            this.minecraft.entityRenderer.getMapItemRenderer().renderMap(iBakedModel, intConstants[1] != 0);
        }
    }

    /**
     * Drops progress to 0, the fully lowered state, while prevEquipProgress keeps its value. The
     * next frames then interpolate downward, and later ticks raise the item again.
     */
    public void resetEquipProgress() {
        this.equipProgress = 0.0f;
    }

    /**
     * Alpha testing stays off for all three overlays and is switched back on at the end.
     * Spectators skip only the water and fire overlays; the in-block overlay still applies to
     * them.
     */
    public void renderOverlays(float partialTicks) {
        GlStateManager.disableAlpha();
        if (isNonZero(this.minecraft.thePlayer.isEntityInsideOpaqueBlock() ? 1 : 0)) {
            IBlockState2 blockState;
            // The block at the player's position is the fallback when none of the sampled corners
            // is opaque.
            blockState = this.minecraft.world.getBlockState(new IntPos3(this.minecraft.thePlayer));
            EntityPlayer entityPlayer = this.minecraft.thePlayer;
            int i = intConstants[1];
            // sample the eight corners around the player's eyes for an opaque block
            while (isLessThan(i, intConstants[6])) {
                // Bits 0, 1 and 2 of i pick -0.5 or +0.5 on x, y and z. For i = 5 (binary 101), x
                // moves +0.5·width·0.8, y moves -0.05 before eye height is added, and z moves
                // +0.5·width·0.8.
                double x = entityPlayer.posX + ((i >> intConstants[1]) % intConstants[7] - 0.5f) * entityPlayer.width * 0.8f;
                double y = entityPlayer.posY + ((i >> intConstants[2]) % intConstants[7] - 0.5f) * 0.1f;
                double z = entityPlayer.posZ + ((i >> intConstants[7]) % intConstants[7] - 0.5f) * entityPlayer.width * 0.8f;
                IntPos3 blockPos = new IntPos3(x, y + entityPlayer.getEyeHeight(), z);
                IBlockState2 blockState2 = this.minecraft.world.getBlockState(blockPos);
                // A later opaque sample overwrites an earlier one, so the last opaque corner in
                // the order 0..7 decides the sprite.
                if (isNonZero(blockState2.getBlock().isVisuallyOpaque() ? 1 : 0)) {
                    blockState = blockState2;
                }
                ++i;
            }
            // Blocks whose render type equals -1 get no overlay.
            if (isNotEqual(blockState.getBlock().getRenderType(), intConstants[0])) {
                this.renderSpriteQuad(partialTicks, this.minecraft.getBlockRendererDispatcher().getContext().getSprite(blockState));
            }
        }
        // Water and burning are checked separately, so a player who is both gets both overlays.
        if (isZero(this.minecraft.thePlayer.isSpectator() ? 1 : 0)) {
            if (isNonZero(this.minecraft.thePlayer.isInsideOfMaterial(Material.WATER) ? 1 : 0)) {
                this.renderWaterOverlay(partialTicks);
            }
            if (isNonZero(this.minecraft.thePlayer.isBurning() ? 1 : 0)) {
                this.renderFireInFirstPerson(partialTicks);
            }
        }
        GlStateManager.enableAlpha();
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    /**
     * Per-frame entry for the hand. Equip offset, pitch and yaw are interpolated by partialTicks.
     * Lighting, the lightmap and view lag are set before the push, then one of three poses is
     * chosen: map, item in use, or a normal swing. With no item, the arm is drawn instead unless
     * the player is invisible.
     */
    public void renderItemInFirstPerson(float partialTicks) {
        // 0 when fully raised and 1 when lowered. For example, prev 0.6, current 1.0 and
        // partialTicks 0.5 give a progress of 0.8 and an offset of 0.2.
        float equipOffset = 1.0f - (this.prevEquipProgress + (this.equipProgress - this.prevEquipProgress) * partialTicks);
        AbstractSkinnedPlayer entityPlayerSP = this.minecraft.thePlayer;
        float swingProgress = entityPlayerSP.getSwingProgress(partialTicks);
        float renderPitch = entityPlayerSP.prevRotationPitch + (entityPlayerSP.rotationPitch - entityPlayerSP.prevRotationPitch) * partialTicks;
        float renderYaw = entityPlayerSP.prevRotationYaw + (entityPlayerSP.rotationYaw - entityPlayerSP.prevRotationYaw) * partialTicks;
        this.renderHandFlash(renderPitch, renderYaw);
        this.applyLightmap(entityPlayerSP);
        // These rotations come before pushMatrix, so they are still on the caller's matrix after
        // this method pops.
        this.applyViewBobbing((ClientPlayerEntity) entityPlayerSP, partialTicks);
        GlStateManager.enableRescaleNormal();
        GlStateManager.pushMatrix();
        if (isNotNull(this.itemToRender)) {
            if (isSameReference(this.itemToRender.getItem(), Items.filledMap)) {
                this.renderMapInHand(entityPlayerSP, renderPitch, equipOffset, swingProgress);
            } else if (isPositive(entityPlayerSP.getItemInUseCount())) {
                UseAction enumAction = this.itemToRender.getUseAction();
                switch (enumAction) {
                    case BLOCK: {
                        // The client's BlockHitAM, while on, shows the swing of a hit while blocking.
                        this.applyBlockAnimation(equipOffset, ModuleManager.isEnabled(BlockHitAM.class) ? swingProgress : 0.0f);
                        this.applyBlockRotation();
                        break;
                    }
                    // applyDrinkAnimation builds a pull strength from the ticks spent using the
                    // item and stretches the item along z.
                    case BOW: {
                        this.applyBlockAnimation(equipOffset, 0.0f);
                        this.applyDrinkAnimation(partialTicks, entityPlayerSP);
                        break;
                    }
                    // DRINK and EAT have no break. After the eat motion, control falls into the
                    // NONE case and also applies applyBlockAnimation with no swing.
                    case DRINK: 
                    case EAT: {
                        this.applyEatAnimation(entityPlayerSP, partialTicks);
                    }
                    case NONE: {
                        this.applyBlockAnimation(equipOffset, 0.0f);
                    }
                    default: {
                        break;
                    }
                }
            } else {
                // Not in use: the swing offset is applied first, then the base pose turns with the
                // same swing progress.
                this.applyItemSwayTransform(swingProgress);
                this.applyBlockAnimation(equipOffset, swingProgress);
            }
            // The item is drawn under whichever pose was applied above, all inside this method's
            // push/pop.
            this.renderItem(entityPlayerSP, this.itemToRender, ItemCameraTransforms2.Face.FIRST_PERSON);
        } else if (isZero(entityPlayerSP.isInvisible() ? 1 : 0)) {
            this.renderPlayerArm(entityPlayerSP, equipOffset, swingProgress);
        }
        GlStateManager.popMatrix();
        GlStateManager.disableRescaleNormal();
        LightingHelper.resetState();
    }

    /**
     * Extra blocking pose applied after applyBlockAnimation: a shift of -0.5 on x and 0.2 on y,
     * then 30° about y, -80° about x and 60° about y, in that order.
     */
    private void applyBlockRotation() {
        GlStateManager.translate(-0.5f, 0.2f, 0.0f);
        GlStateManager.rotate(30.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(-80.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.rotate(60.0f, 0.0f, 1.0f, 0.0f);
    }

    /**
     * Draws two fire quads, one on each side of the view. Depth writes are off during the draw.
     * Afterwards depth writes are turned back on, colour is reset to opaque white and blending is
     * disabled.
     */
    private void renderFireInFirstPerson(float partialTicks) {
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer vertexbuffer = tessellator.getBuffer();
        GlStateManager.color(1.0f, 1.0f, 1.0f, 0.9f);
        GlStateManager.depthFunc(intConstants[10]);
        GlStateManager.depthMask(intConstants[1] != 0);
        GlStateManager.enableBlend();
        GlStateManager.blendFuncSeparate(intConstants[8], intConstants[9], intConstants[2], intConstants[1]);
        float size = 1.0f;
        int side = intConstants[1];
        // The loop runs side = 0 and 1, and the sprite is looked up again on each pass.
        while (isLessThan(side, intConstants[7])) {
            GlStateManager.pushMatrix();
            ImageFrameSet textureAtlasSprite = this.minecraft.getTextureMapBlocks().getSprite(decodedStrings[intConstants[1]]);
            this.minecraft.getTextureManager().bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
            float minU = textureAtlasSprite.getMinX();
            float maxU = textureAtlasSprite.getMaxX();
            float minV = textureAtlasSprite.getMinY();
            float maxV = textureAtlasSprite.getMaxY();
            float left = (0.0f - size) / 2.0f;
            float right = left + size;
            float bottom = 0.0f - size / 2.0f;
            float top = bottom + size;
            float depth = -0.5f;
            // side·2-1 gives -1, then +1, so the quads shift +0.24 and -0.24 on x and turn -10°
            // and +10° about y.
            GlStateManager.translate(-(side * intConstants[7] - intConstants[2]) * 0.24f, -0.3f, 0.0f);
            GlStateManager.rotate((side * intConstants[7] - intConstants[2]) * 10.0f, 0.0f, 1.0f, 0.0f);
            vertexbuffer.beginDrawing(intConstants[5], RenderStates.stateGroupEta);
            // The quad is 1 unit wide and centred, with bottom -0.5 and top 0.5 before the -0.3
            // drop. The left edge takes maxU, which mirrors the sprite.
            vertexbuffer.putPosition(left, bottom, depth).putXY(maxU, maxV).nextVertex();
            vertexbuffer.putPosition(right, bottom, depth).putXY(minU, maxV).nextVertex();
            vertexbuffer.putPosition(right, top, depth).putXY(minU, minV).nextVertex();
            vertexbuffer.putPosition(left, top, depth).putXY(maxU, minV).nextVertex();
            tessellator.draw();
            GlStateManager.popMatrix();
            ++side;
        }
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.disableBlend();
        // Restores depth writes to on and resets the depth function from the table; the earlier
        // state is not read back.
        GlStateManager.depthMask(intConstants[2] != 0);
        GlStateManager.depthFunc(intConstants[11]);
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    /**
     * True only for a non-null block whose render layer is TRANSLUCENT. The ternary binds looser
     * than &&, so a null block short-circuits to false.
     */
    private boolean isMaterialBlock(Block blockIn) {
        return isNotNull(blockIn) && EnumBlockRenderType.TRANSLUCENT == blockIn.getRenderLayer() ? intConstants[2] != 0 : intConstants[1] != 0;
    }

    /**
     * Base held-item pose. The first argument, which callers fill with equipOffset, lowers the
     * item by 0.6 per unit. The second, a swing progress or 0, drives three rotations. Everything
     * ends scaled to 0.4.
     */
    private void applyBlockAnimation(float swingProgress, float equippedProgress) {
        GlStateManager.translate(0.56f, -0.52f, -0.71999997f);
        GlStateManager.translate(0.0f, swingProgress * -0.6f, 0.0f);
        GlStateManager.rotate(45.0f, 0.0f, 1.0f, 0.0f);
        // With 0.5, sin(0.25π) ≈ 0.71 gives -14° about y, and sin(√0.5·π) ≈ 0.80 gives -16° about
        // z and -64° about x. With 0, all three rotations are 0.
        float swingSin = FastMath.sin(equippedProgress * equippedProgress * 3.1415927f);
        float swingSqrtSin = FastMath.sin(FastMath.sqrtFloat(equippedProgress) * 3.1415927f);
        GlStateManager.rotate(swingSin * -20.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(swingSqrtSin * -20.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.rotate(swingSqrtSin * -80.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.scale(0.4f, 0.4f, 0.4f);
    }

    static {
        // The order matters: reading and decoding the strings index through intConstants, and the
        // texture names need decodedStrings.
        FirstPersonItemRenderer.initIntConstants();
        FirstPersonItemRenderer.initSourceStrings();
        FirstPersonItemRenderer.initDecodedStrings();
        mapBackgroundTexture = new ResourceName(decodedStrings[intConstants[2]]);
        waterTexture = new ResourceName(decodedStrings[intConstants[7]]);
    }

    /**
     * Fills the 15-slot table. The entries used as indices work out to -1 at slot 0, 0 at 1, 1 at
     * 2, 8 at 6, 2 at 7, 3 at 12, 4 at 13 and 5 at 14. Slot 3 is 65535 and slot 4 is 16.
     */
    private static void initIntConstants() {
        intConstants = new int[15];
        // " ".length() is 1 and "   ".length() is 3; the slots below are built from these lengths,
        // shifts and arithmetic.
        intConstants[0] = -" ".length();
        intConstants[1] = (0x4b ^ 0x4c) << "   ".length() & ~((0x91 ^ 0x96) << "   ".length());
        intConstants[2] = " ".length();
        intConstants[3] = (3098 + 849 - 3810 + 4412 << " ".length()) + (6041 + 5650 - 8717 + 5683 << " ".length())
                - -(22757 + 11524 - 29341 + 24176) + (7766 + 8530 - 15825 + 9536);
        intConstants[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[5] = (0x3a ^ 0x77) << " ".length() ^ 102 + 77 - 145 + 123;
        intConstants[6] = " ".length() << "   ".length();
        intConstants[7] = " ".length() << " ".length();
        intConstants[8] = 362 + 111 - 459 + 371 << " ".length();
        intConstants[9] = (135 + 29 - 104 + 77 << (" ".length() << " ".length())) + ((0x7c ^ 0x47) << "   ".length())
                - (608 + 368 - 644 + 551) + (4 + 13 - -24 + 276 << " ".length());
        intConstants[10] = 341 + 28 - -7 + 143;
        intConstants[11] = 187 + 10 - -78 + 20 + (154 + 152 - 303 + 168 << " ".length()) - (492 + 246 - 291 + 84)
                + (21 + 369 - 82 + 101);
        intConstants[12] = "   ".length();
        intConstants[13] = " ".length() << (" ".length() << " ".length());
        intConstants[14] = 0x8c ^ 0x89;
    }

    /**
     * Returns 1, 0 or -1 when a is above, equal to or below b. If either value is NaN, both tests
     * fail and the result is -1.
     */
    private static int compareFloatsAscending(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    /**
     * Pull pose for an item in use. It tilts and shifts the item, then grows a pull strength from
     * 0 toward a cap of 1 over 20 ticks of use. Above a strength of 0.1 it adds a small shake.
     */
    private void applyDrinkAnimation(float partialTicks, AbstractSkinnedPlayer entityplayerIn) {
        GlStateManager.rotate(-18.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.rotate(-12.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(-8.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.translate(-0.9f, 0.2f, 0.0f);
        // Example: use duration 100, remaining count 90 and partialTicks 0.5 give 100 - (90 - 0.5
        // + 1) = 9.5 ticks used.
        float usedTicks = this.itemToRender.getItem().getUseDuration(this.itemToRender) - (entityplayerIn.getItemInUseCount() - partialTicks + 1.0f);
        float pullStrength = usedTicks / 20.0f;
        // 9.5 ticks give 0.475, then (0.2256 + 0.95)/3 ≈ 0.39. At 20 ticks, (1 + 2)/3 = 1, and
        // anything above that is capped.
        pullStrength = (pullStrength * pullStrength + pullStrength * 2.0f) / 3.0f;
        if (isPositive(compareFloatsDescending(pullStrength, 1.0f))) {
            pullStrength = 1.0f;
        }
        // The shake moves the item up by 0.01·sin((ticks-0.1)·1.3)·(strength-0.1); the x and z
        // factors are zero.
        if (isPositive(compareFloatsDescending(pullStrength, 0.1f))) {
            float shake = FastMath.sin((usedTicks - 0.1f) * 1.3f);
            float strengthOverMin = pullStrength - 0.1f;
            float shakeOffset = shake * strengthOverMin;
            GlStateManager.translate(shakeOffset * 0.0f, shakeOffset * 0.01f, shakeOffset * 0.0f);
        }
        // The item pushes 0.1·strength along z and stretches to 1 + 0.2·strength along z, so it
        // reaches 1.2 at full pull.
        GlStateManager.translate(pullStrength * 0.0f, pullStrength * 0.0f, pullStrength * 0.1f);
        GlStateManager.scale(1.0f, 1.0f, 1.0f + pullStrength * 0.2f);
    }

    /**
     * Rotates by the interpolated pitch and yaw only while lighting is set up, then pops, so the
     * matrix comes back unchanged.
     */
    private void renderHandFlash(float pitch, float yaw) {
        GlStateManager.pushMatrix();
        GlStateManager.rotate(pitch, 1.0f, 0.0f, 0.0f);
        GlStateManager.rotate(yaw, 0.0f, 1.0f, 0.0f);
        LightingHelper.setupLighting();
        GlStateManager.popMatrix();
    }

    /**
     * Turns the hand by a tenth of the gap between the current view angles and the interpolated
     * render angles.
     */
    private void applyViewBobbing(ClientPlayerEntity clientPlayer, float partialTicks) {
        float renderPitch = clientPlayer.prevRenderPitch + (clientPlayer.renderPitch - clientPlayer.prevRenderPitch) * partialTicks;
        float renderYaw = clientPlayer.prevRenderYaw + (clientPlayer.renderYaw - clientPlayer.prevRenderYaw) * partialTicks;
        // For example, pitch 30 with an interpolated render pitch of 20 gives a 1° turn about x.
        GlStateManager.rotate((clientPlayer.rotationPitch - renderPitch) * 0.1f, 1.0f, 0.0f, 0.0f);
        GlStateManager.rotate((clientPlayer.rotationYaw - renderYaw) * 0.1f, 0.0f, 1.0f, 0.0f);
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    // the encoded strings and their keys are carried in the class's source file name
    private static void initSourceStrings() {
        // Frame 0 of a new exception's stack trace is this method, so its file name is this
        // class's source file name.
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // Keeps the text after the first 'ä' and before the last 'ü', split on 'ö'. If either
        // marker is missing, substring throws and the class fails to initialise.
        sourceStrings = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * equipProgress starts at 0 and itemToRender at null. The first tick therefore swaps in the
     * held stack, and the following ticks raise it.
     */
    public FirstPersonItemRenderer(Minecraft mcIn) {
        this.lastSelectedSlot = intConstants[0];
        this.minecraft = mcIn;
        this.renderManager = mcIn.getRenderManager();
        this.itemRenderer = mcIn.getRenderItem();
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decryptString(String encoded, String key) {
        // Both the Base64 bytes and the rebuilt text use UTF-8.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[1];
        while (isLessThan(i, length)) {
            char ch = chars[i];
            // Each character is XORed with key[k mod keyLength], with k counting from 0. An empty
            // key makes the modulo throw ArithmeticException.
            result.append((char)(ch ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(result);
    }

    /**
     * Pairs the source pieces as text and key: 0 with 1, 2 with 3 and 4 with 5. This needs at
     * least six pieces.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[12]];
        // Piece 0 decoded with key piece 1 becomes decodedStrings[0]; the two lines below fill
        // slots 1 and 2 the same way.
        FirstPersonItemRenderer.decodedStrings[intConstants[1]] = FirstPersonItemRenderer.decryptString(FirstPersonItemRenderer.sourceStrings[intConstants[1]], FirstPersonItemRenderer.sourceStrings[intConstants[2]]);
        FirstPersonItemRenderer.decodedStrings[intConstants[2]] = FirstPersonItemRenderer.decryptString(FirstPersonItemRenderer.sourceStrings[intConstants[7]], FirstPersonItemRenderer.sourceStrings[intConstants[12]]);
        FirstPersonItemRenderer.decodedStrings[intConstants[7]] = FirstPersonItemRenderer.decryptString(FirstPersonItemRenderer.sourceStrings[intConstants[13]], FirstPersonItemRenderer.sourceStrings[intConstants[14]]);
        // After this, a second call would hit a null array and throw.
        sourceStrings = null;
    }

    /**
     * Draws the second arm for the map pose with renderInInventory. Its own push/pop keeps its
     * rotations and shift away from the map transforms that follow.
     */
    private void renderArmLowered(CreatureRenderer renderer) {
        GlStateManager.pushMatrix();
        GlStateManager.rotate(92.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(45.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.rotate(41.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.translate(-0.3f, -1.1f, 0.45f);
        renderer.renderInInventory(this.minecraft.thePlayer);
        GlStateManager.popMatrix();
    }

    /**
     * Eating pose. It bobs the item, then swings it toward the view as the use nears its end.
     */
    private void applyEatAnimation(AbstractSkinnedPlayer eatingPlayer, float partialTicks) {
        // Remaining ticks plus 1 minus partialTicks. This counts down during use, so percComplete
        // below runs from about 1 toward 0.
        float partCounter = eatingPlayer.getItemInUseCount() - partialTicks + 1.0f;
        float percComplete = partCounter / this.itemToRender.getItem().getUseDuration(this.itemToRender);
        // The bob repeats every 4 ticks with an amplitude of 0.1. It is zeroed while percComplete
        // is at least 0.8, which covers the first fifth of the use.
        float eatingOffset = FastMath.absFloat(FastMath.cos(partCounter / 4.0f * 3.1415927f) * 0.1f);
        // If percComplete is NaN, the comparison gives -1 and the bob stays.
        if (isNonNegative(compareFloatsAscending(percComplete, 0.8f))) {
            eatingOffset = 0.0f;
        }
        GlStateManager.translate(0.0f, eatingOffset, 0.0f);
        // 1 - p^27 stays near 0 only while p is close to 1: p = 0.9 gives 1 - 0.058 ≈ 0.94. The
        // full 0.6/-0.5 shift and the 90°, 10° and 30° turns therefore arrive early.
        float scaleOffset = 1.0f - (float)Math.pow(percComplete, 27.0);
        GlStateManager.translate(scaleOffset * 0.6f, scaleOffset * -0.5f, scaleOffset * 0.0f);
        GlStateManager.rotate(scaleOffset * 90.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(scaleOffset * 10.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.rotate(scaleOffset * 30.0f, 0.0f, 0.0f, 1.0f);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    /**
     * Samples combined light at eye height and sets it as texture unit 1's current coordinates, so
     * the held item takes the light level around the eyes.
     */
    private void applyLightmap(AbstractSkinnedPlayer entityIn) {
        int combinedLight = this.minecraft.world.getLevel(new IntPos3(entityIn.posX, entityIn.posY + entityIn.getEyeHeight(), entityIn.posZ), intConstants[1]);
        // The low 16 bits become U (mask 65535), and the value shifted right by 16 becomes V.
        float lightU = combinedLight & intConstants[3];
        float lightV = combinedLight >> intConstants[4];
        GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, lightU, lightV);
    }

    /**
     * Per-tick step. If the held stack changed, progress falls toward 0, for example 1.0 → 0.6 →
     * 0.2 → 0.0. Once below 0.1 the new stack is swapped in, and then progress rises 0.4 → 0.8 →
     * 1.0.
     */
    public void updateEquipProgress() {
        this.prevEquipProgress = this.equipProgress;
        EntityPlayer entityPlayer = this.minecraft.thePlayer;
        ItemStack2 itemStack = entityPlayer.inventory.getCurrentItem();
        int itemSelected = intConstants[1];
        if (isNotNull(this.itemToRender) && isNotNull(itemStack)) {
            // When both stacks exist, a change is only when isSameStack reports a different stack.
            itemSelected = isZero(this.itemToRender.isSameStack(itemStack) ? 1 : 0) ? intConstants[2] : intConstants[1];
        } else {
            // Exactly one null counts as a change; both null count as no change.
            itemSelected = isNull(this.itemToRender) && isNull(itemStack) ? intConstants[1] : intConstants[2];
        }
        float maxStep = 0.4f;
        float target = isNonZero(itemSelected) ? 0.0f : 1.0f;
        // The step toward the target is clamped to ±0.4, so a full raise or lower takes three
        // ticks.
        float step = FastMath.clamp(target - this.equipProgress, -maxStep, maxStep);
        this.equipProgress += step;
        // Below 0.1 the item is nearly hidden. The swap happens here so the new stack is never
        // shown fully raised without animating in.
        if (isNegative(compareFloatsSigned(this.equipProgress, 0.1f))) {
            this.itemToRender = itemStack;
            this.lastSelectedSlot = entityPlayer.inventory.currentItem;
        }
    }

    /**
     * Same effect as resetEquipProgress: progress goes to 0 and prevEquipProgress is untouched.
     */
    public void clearEquipProgress() {
        this.equipProgress = 0.0f;
    }

    /**
     * Returns -1, 0 or 1. With NaN, both tests fail and the result is 1.
     */
    private static int compareFloatsSigned(float a, float b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * Draws the first arm for the map pose with renderInHand, inside its own push/pop.
     */
    private void renderArmRaised(CreatureRenderer playerRenderer) {
        GlStateManager.pushMatrix();
        GlStateManager.rotate(54.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(64.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.rotate(-62.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.translate(0.25f, -0.85f, 0.75f);
        playerRenderer.renderInHand(this.minecraft.thePlayer);
        GlStateManager.popMatrix();
    }

    private static boolean isSameReference(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Called from renderMapInHand. It binds the skin and draws both arm poses unless the player is
     * invisible, with culling off only around them.
     */
    private void renderPlayerArmItem(AbstractSkinnedPlayer clientPlayer) {
        this.minecraft.getTextureManager().bindTexture(clientPlayer.getLocationSkin());
        ShadowRenderer<AbstractSkinnedPlayer> render = this.renderManager.getEntityRenderer(this.minecraft.thePlayer);
        CreatureRenderer renderPlayer = (CreatureRenderer) render;
        if (isZero(clientPlayer.isInvisible() ? 1 : 0)) {
            GlStateManager.disableCull();
            this.renderArmRaised(renderPlayer);
            this.renderArmLowered(renderPlayer);
            GlStateManager.enableCull();
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * A null stack draws nothing. Items drawn in 3D are doubled in size, and translucent-layer
     * blocks among them draw without depth writes.
     */
    public void renderItem(EntityLivingBase entity, ItemStack2 stack, ItemCameraTransforms2.Face transformType) {
        if (isNull(stack)) {
            return;
        }
        Item item = stack.getItem();
        Block block = Block.getBlockFromItem(item);
        GlStateManager.pushMatrix();
        // For a 3D item that is a translucent-layer block, depth writes go off before the model
        // draw.
        if (isNonZero(this.itemRenderer.shouldRenderItemIn3D(stack) ? 1 : 0)) {
            GlStateManager.scale(2.0f, 2.0f, 2.0f);
            if (isNonZero(this.isMaterialBlock(block) ? 1 : 0)) {
                GlStateManager.depthMask(intConstants[1] != 0);
            }
        }
        this.itemRenderer.renderItemModelForEntity(stack, entity, transformType);
        // This test skips the 3D check, so depth writes end up on after any translucent-layer
        // block.
        if (isNonZero(this.isMaterialBlock(block) ? 1 : 0)) {
            GlStateManager.depthMask(intConstants[2] != 0);
        }
        GlStateManager.popMatrix();
    }

    /**
     * The swing offset for a normal item. At progress 0.0625 the square root is 0.25, giving x ≈
     * -0.28 and y = 0.2. At 1, all three offsets return to about 0.
     */
    private void applyItemSwayTransform(float swingProgress) {
        float offsetX = -0.4f * FastMath.sin(FastMath.sqrtFloat(swingProgress) * 3.1415927f);
        float offsetY = 0.2f * FastMath.sin(FastMath.sqrtFloat(swingProgress) * 3.1415927f * 2.0f);
        float offsetZ = -0.2f * FastMath.sin(swingProgress * 3.1415927f);
        GlStateManager.translate(offsetX, offsetY, offsetZ);
    }

    /**
     * Same three-way result as compareFloatsAscending, with NaN giving -1.
     */
    private static int compareFloatsDescending(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    /**
     * Darkened full-view quad of a block sprite, grey at 0.1 and half alpha. Blend is left as it
     * is, and colour is reset to opaque white afterwards.
     */
    private void renderSpriteQuad(float partialTicks, ImageFrameSet sprite) {
        this.minecraft.getTextureManager().bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer vertexbuffer = tessellator.getBuffer();
        float brightness = 0.1f;
        GlStateManager.color(0.1f, 0.1f, 0.1f, 0.5f);
        GlStateManager.pushMatrix();
        float left = -1.0f;
        float right = 1.0f;
        float bottom = -1.0f;
        float top = 1.0f;
        float depth = -0.5f;
        float minU = sprite.getMinX();
        float maxU = sprite.getMaxX();
        float minV = sprite.getMinY();
        float maxV = sprite.getMaxY();
        vertexbuffer.beginDrawing(intConstants[5], RenderStates.stateGroupEta);
        // The left corners take maxU, so the sprite is mirrored horizontally, as in the fire
        // quads.
        vertexbuffer.putPosition(-1.0, -1.0, -0.5).putXY(maxU, maxV).nextVertex();
        vertexbuffer.putPosition(1.0, -1.0, -0.5).putXY(minU, maxV).nextVertex();
        vertexbuffer.putPosition(1.0, 1.0, -0.5).putXY(minU, minV).nextVertex();
        vertexbuffer.putPosition(-1.0, 1.0, -0.5).putXY(maxU, minV).nextVertex();
        tessellator.draw();
        GlStateManager.popMatrix();
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
