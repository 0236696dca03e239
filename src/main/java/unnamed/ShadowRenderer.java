/*
 * Abstract base renderer for entities. doRender draws a soft shadow onto the full-cube blocks
 * under an entity, and for entities that canRenderOnFire it draws a stack of camera-facing quads
 * from two alternating sprites. renderShadow and renderName draw a floating name tag, and
 * isBoundingBoxVisible culls entities by range and camera box. The static initializer must run
 * initIntConstants, then splitEncodedStrings, then initDecodedStrings, because the later steps
 * index intConstants and read encodedStrings. Those steps fill decodedStrings with the two sprite
 * names, a name compared in renderNameTag, and the shadow texture path.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

public abstract class ShadowRenderer<T extends Entity> {
    /**
     * Small ints filled by initIntConstants and used as indices and arguments by the decoding
     * helpers: [1] is 0, [0] is 1, [4] is 2 (Cipher.DECRYPT_MODE), [10] is 8 (DES key length) and
     * [12] is 4 (decodedStrings size).
     */
    private static int[] intConstants;
    /**
     * Pieces cut from the source file name by splitEncodedStrings; set to null once
     * initDecodedStrings has used them.
     */
    private static String[] encodedStrings;
    /**
     * Four entries: [0] and [1] are the sprite names for renderShadowTiles, [2] is compared
     * against name tags, and [3] is the shadow texture path. An entry is null if its decrypt call
     * failed.
     */
    private static String[] decodedStrings;
    protected final RenderManager3 renderManager;
    /**
     * Shadow radius in blocks. The constructor leaves it at 0, and doRender draws no shadow unless
     * it is above 0, so a subclass must set it.
     */
    protected float shadowSize;
    /**
     * Multiplies the distance fade in doRender; the constructor sets it to 1.
     */
    protected float shadowOpacity;
    private static final ResourceName shadowTexture;

    protected abstract ResourceName getEntityTexture(final T entity);

    public void bindTexture(final ResourceName texture) {
        this.renderManager.options.bindTexture(texture);
    }

    /**
     * Ignores yaw and partialTicks; its only effect is the name tag drawn by renderName.
     */
    public void renderShadow(final T entity, final double x, double y, final double z, final float yaw, final float partialTicks) {
        this.renderName(entity, x, y, z);
    }

    protected ShadowRenderer(final RenderManager3 renderManager) {
        this.shadowOpacity = 1.0f;
        this.renderManager = renderManager;
    }

    public FontRenderer2 getFontRenderer() {
        return this.renderManager.getNavigator();
    }

    /**
     * Without a camera nothing is drawn, not even the layered quads.
     */
    public void doRender(final Entity entity, final double x, final double y, final double z, final float yaw, final float partialTicks) {
        if (isNull(this.renderManager.camera)) {
            return;
        }
        // The shadow needs fancy graphics, a positive shadowSize, a visible entity and shadows
        // enabled in renderManager.
        if (isNonZero(this.renderManager.camera.fancyGraphics ? 1 : 0) && isPositive(compareFloatsSigned(this.shadowSize, 0.0f)) && isZero(entity.isInvisible() ? 1 : 0) && isNonZero(this.renderManager.isShadowsEnabled() ? 1 : 0)) {
            final double distanceSq = this.renderManager.distanceSqToInterp(entity.posX, entity.posY, entity.posZ);
            // Opacity falls linearly with squared distance: distanceSq 64 (8 blocks) with
            // shadowOpacity 1 gives 0.75, and at 256 (16 blocks) or farther it reaches 0 or below,
            // so the next check skips the shadow.
            final float opacity = (float)((1.0 - distanceSq / 256.0) * this.shadowOpacity);
            if (isPositive(compareFloatsSigned(opacity, 0.0f))) {
                this.renderShadowBlocks(entity, x, y, z, opacity, partialTicks);
            }
        }
        // Spectator players are excluded; any other entity whose canRenderOnFire is true gets the
        // layered quads.
        if (isNonZero(entity.canRenderOnFire() ? 1 : 0) && (!isNonZero(entity instanceof EntityPlayer ? 1 : 0) || isZero(((EntityPlayer)entity).isSpectator() ? 1 : 0))) {
            this.renderShadowTiles(entity, x, y, z, partialTicks);
        }
    }

    protected void renderName(final T entity, final double x, final double y, final double z) {
        if (isZero(this.isShadowVisible(entity) ? 1 : 0)) {
            return;
        }
        // The name tag is drawn up to 64 blocks away from renderViewEntity.
        this.renderNameTag(entity, entity.getDisplayName().getValue(), x, y, z, 64);
    }

    protected boolean isShadowVisible(final T entity) {
        // True only when getAlwaysRenderNameTag and hasCustomName are both true.
        return (isNonZero(entity.getAlwaysRenderNameTag() ? 1 : 0) && isNonZero(entity.hasCustomName() ? 1 : 0)) ? (true & true) : (true & false);
    }

    private void renderShadowBlocks(final Entity entity, final double x, final double y, final double z, final float opacity, final float partialTicks) {
        // Alpha blending with depth writes off lets the translucent shadow blend over the ground
        // without hiding what is drawn later.
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        this.renderManager.options.bindTexture(ShadowRenderer.shadowTexture);
        final World world = this.getWorld();
        GlStateManager.depthMask(false);
        float size = this.shadowSize;
        // Living entities scale the radius by getRenderSizeModifier, and children halve it again.
        if (isNonZero(entity instanceof EntityLiving ? 1 : 0)) {
            final EntityLiving mob = (EntityLiving)entity;
            size *= mob.getRenderSizeModifier();
            if (isNonZero(mob.isChild() ? 1 : 0)) {
                size *= 0.5f;
            }
        }
        final double interpX = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
        final double interpY = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks;
        final double interpZ = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;
        // The box covers size in x and z, but in y it runs only from size below the entity down to
        // its own block. Example: size 0.5 at (10.3, 64.0, 5.7) gives x 9..10, y 63..64 and z
        // 5..6, which is 8 positions.
        final int minX = FastMath.floor(interpX - size);
        final int maxX = FastMath.floor(interpX + size);
        final int minY = FastMath.floor(interpY - size);
        final int maxY = FastMath.floor(interpY);
        final int minZ = FastMath.floor(interpZ - size);
        final int maxZ = FastMath.floor(interpZ + size);
        // The offsets turn world coordinates into the camera-relative ones passed in as x, y, z.
        final double offsetX = x - interpX;
        final double offsetY = y - interpY;
        final double offsetZ = z - interpZ;
        final Tessellator2 tessellator = Tessellator2.getInstance();
        final VertexBuffer buffer = tessellator.getBuffer();
        // Every qualifying block adds its quad to this one batch, which is sent by the single draw
        // below.
        buffer.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupIota);
        final Iterator blockPositions = IntPos3.iterateBetweenMutable(new IntPos3(minX, minY, minZ), new IntPos3(maxX, maxY, maxZ)).iterator();
        while (isNonZero(blockPositions.hasNext() ? 1 : 0)) {
            final IntPos3 pos = (IntPos3)blockPositions.next();
            final Block block = world.getBlockState(pos.down()).getBlock();
            // The block under each position must have a render type other than -1, and the
            // position needs neighbour light above 3.
            if (isNotEqual(block.getRenderType(), -1) && isGreater(world.getLightFromNeighbors(pos), 3)) {
                this.renderShadowBlock(block, x, y, z, pos, opacity, size, offsetX, offsetY, offsetZ);
            }
        }
        tessellator.draw();
        // Puts back the colour, blend and depth-mask state changed at the top of the method.
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.disableBlend();
        GlStateManager.depthMask(true);
    }

    private void renderShadowBlock(final Block block, final double x, final double y, final double z, final IntPos3 pos, final float opacity, final float size, final double offsetX, final double offsetY, final double offsetZ) {
        // Only full cubes take the shadow.
        if (isZero(block.isFullCube() ? 1 : 0)) {
            return;
        }
        final Tessellator2 tessellator = Tessellator2.getInstance();
        final VertexBuffer buffer = tessellator.getBuffer();
        // The term y minus (pos y plus offsetY) equals how far the entity stands above pos, and
        // each block of height takes 0.5 off the opacity. Example: opacity 0.75 one block above
        // gives (0.75 − 0.5) × 0.5 = 0.125, times the light brightness.
        double alpha = ((double)opacity - (y - (pos.getY() + offsetY)) / 2.0) * 0.5 * this.getWorld().getLightBrightness(pos);
        // Negative alpha drops the quad, and values above 1 are clamped to 1.
        if (isNegative(compareDoublesAscending(alpha, 0.0))) {
            return;
        }
        if (isPositive(compareDoubles(alpha, 1.0))) {
            alpha = 1.0;
        }
        final double minX = pos.getX() + block.getMinX() + offsetX;
        final double maxX = pos.getX() + block.getMaxX() + offsetX;
        // Raises the quad 1/64 block so it does not share a plane with the block surface.
        final double minY = pos.getY() + block.getMinY() + offsetY + 0.015625;
        final double minZ = pos.getZ() + block.getMinZ() + offsetZ;
        final double maxZ = pos.getZ() + block.getMaxZ() + offsetZ;
        // Texture coordinates stretch the texture across 2 × size centred on the entity, so the
        // entity's point maps to 0.5. Example: size 0.5 with x − minX = 0.5 gives 0.5 / 2 / 0.5 +
        // 0.5 = 1.0.
        final float minU = (float)((x - minX) / 2.0 / size + 0.5);
        final float maxU = (float)((x - maxX) / 2.0 / size + 0.5);
        final float minV = (float)((z - minZ) / 2.0 / size + 0.5);
        final float maxV = (float)((z - maxZ) / 2.0 / size + 0.5);
        // Four white vertices with the computed alpha make one flat quad at height minY.
        buffer.putPosition(minX, minY, minZ).putXY(minU, minV).putColor(1.0f, 1.0f, 1.0f, (float)alpha).nextVertex();
        buffer.putPosition(minX, minY, maxZ).putXY(minU, maxV).putColor(1.0f, 1.0f, 1.0f, (float)alpha).nextVertex();
        buffer.putPosition(maxX, minY, maxZ).putXY(maxU, maxV).putColor(1.0f, 1.0f, 1.0f, (float)alpha).nextVertex();
        buffer.putPosition(maxX, minY, minZ).putXY(maxU, minV).putColor(1.0f, 1.0f, 1.0f, (float)alpha).nextVertex();
    }

    protected void renderNameTagAt(final T entity, final double x, final double y, final double z, final String name, final float yaw, final double distance) {
        // Ignores yaw and distance and always uses the 64-block limit.
        this.renderNameTag(entity, name, x, y, z, 64);
    }

    protected void renderNameTag(final T entity, final String name, final double x, final double y, final double z, final int maxDistance) {
        final double distanceSq = entity.getDistanceSq(this.renderManager.renderViewEntity);
        // Returns when the squared distance to renderViewEntity exceeds maxDistance squared. For the
        // usual 64 that limit is 4096.
        if (isPositive(compareDoublesSigned(distanceSq, maxDistance * maxDistance))) {
            return;
        }
        final FontRenderer2 fontRenderer = this.getFontRenderer();
        final float baseScale = 1.6f;
        // The factor 0.016666668 is 1/60, so one font unit becomes 1.6/60 ≈ 0.027 blocks.
        final float scale = 0.016666668f * baseScale;
        GlStateManager.pushMatrix();
        // Places the tag 0.5 above the entity's height.
        GlStateManager.translate((float)x + 0.0f, (float)y + entity.height + 0.5f, (float)z);
        GL11.glNormal3f(0.0f, 1.0f, 0.0f);
        // Turning by the render manager's yaw and then tilting by yawOffset makes the text face
        // the camera.
        GlStateManager.rotate(-this.renderManager.rotationYaw, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(this.renderManager.yawOffset, 1.0f, 0.0f, 0.0f);
        // Negative x and y scales flip the text so that font coordinates, with y growing downward,
        // read correctly.
        GlStateManager.scale(-scale, -scale, scale);
        GlStateManager.disableLighting();
        GlStateManager.depthMask(false);
        // With depth testing off, the background and the first text pass show through blocks.
        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        final Tessellator2 tessellator = Tessellator2.getInstance();
        final VertexBuffer buffer = tessellator.getBuffer();
        int verticalOffset = 0;
        // A name equal to decodedStrings[2] is drawn 10 font units higher.
        if (isNonZero(name.equals(ShadowRenderer.decodedStrings[2]) ? 1 : 0)) {
            verticalOffset = -10;
        }
        // The background runs one unit past the text on each side and from −1 to 8 vertically,
        // black at 25% alpha.
        final int halfWidth = fontRenderer.getStringWidth(name) / 2;
        GlStateManager.disableTexture2D();
        buffer.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupZeta);
        buffer.putPosition(-halfWidth - 1, -1 + verticalOffset, 0.0).putColor(0.0f, 0.0f, 0.0f, 0.25f).nextVertex();
        buffer.putPosition(-halfWidth - 1, 8 + verticalOffset, 0.0).putColor(0.0f, 0.0f, 0.0f, 0.25f).nextVertex();
        buffer.putPosition(halfWidth + 1, 8 + verticalOffset, 0.0).putColor(0.0f, 0.0f, 0.0f, 0.25f).nextVertex();
        buffer.putPosition(halfWidth + 1, -1 + verticalOffset, 0.0).putColor(0.0f, 0.0f, 0.0f, 0.25f).nextVertex();
        tessellator.draw();
        GlStateManager.enableTexture2D();
        // This first pass runs with depth off in the colour that intConstants[11] also holds. The
        // second pass, with depth on and colour −1 (every bit set), covers it wherever the tag is
        // not hidden.
        fontRenderer.drawString(name, -fontRenderer.getStringWidth(name) / 2, verticalOffset, 164456020 + 517032012 - 606491372 + 478651467);
        GlStateManager.enableDepth();
        GlStateManager.depthMask(true);
        fontRenderer.drawString(name, -fontRenderer.getStringWidth(name) / 2, verticalOffset, -1);
        GlStateManager.enableLighting();
        GlStateManager.disableBlend();
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.popMatrix();
    }

    /**
     * Returns true only when the entity is in render range and either ignoreFrustumCheck is set or
     * the camera intersects the box.
     */
    public boolean isBoundingBoxVisible(final T entity, final CollisionTester camera, final double cameraX, final double cameraY, final double cameraZ) {
        AxisAlignedBB2 box = entity.getBoundingBox();
        // An invalid box, or one whose average edge length is exactly 0, is replaced by a 4-block
        // cube centred on the entity's position.
        if (!isZero(box.isInvalid() ? 1 : 0) || isZero(compareDoublesDescending(box.getAverageEdgeLength(), 0.0))) {
            box = new AxisAlignedBB2(entity.posX - 2.0, entity.posY - 2.0, entity.posZ - 2.0, entity.posX + 2.0, entity.posY + 2.0, entity.posZ + 2.0);
        }
        return (isNonZero(entity.isInRangeToRender(cameraX, cameraY, cameraZ) ? 1 : 0) && (!isZero(entity.ignoreFrustumCheck ? 1 : 0) || isNonZero(camera.intersects(box) ? 1 : 0))) ? (true & true) : (true & false);
    }

    private World getWorld() {
        return this.renderManager.world;
    }

    /**
     * Draws camera-facing quads that rise, shrink and move toward the camera until they cover the
     * entity's height, alternating two sprites.
     */
    private void renderShadowTiles(final Entity entity, double x, final double y, final double z, final float partialTicks) {
        GlStateManager.disableLighting();
        final GuiTab textureMap = Minecraft.getMinecraft().getTextureMapBlocks();
        final ImageFrameSet firstSprite = textureMap.getSprite(ShadowRenderer.decodedStrings[0]);
        final ImageFrameSet secondSprite = textureMap.getSprite(ShadowRenderer.decodedStrings[1]);
        GlStateManager.pushMatrix();
        GlStateManager.translate((float)x, (float)y, (float)z);
        // Quad sizes are in units of width × 1.4, so a layer 1.4 units tall spans 1.96 widths.
        final float scale = entity.width * 1.4f;
        GlStateManager.scale(scale, scale, scale);
        final Tessellator2 tessellator = Tessellator2.getInstance();
        final VertexBuffer buffer = tessellator.getBuffer();
        float halfWidth = 0.5f;
        final float xOffset = 0.0f;
        // Height in scaled units. Example: width 0.6 and height 1.8 give scale 0.84 and about
        // 2.14, so the loop adds layers at 2.14, 1.69, 1.24, 0.79 and 0.34, which is 5 quads.
        float remainingHeight = entity.height / scale;
        float yOffset = (float)(entity.posY - entity.getBoundingBox().minY);
        GlStateManager.rotate(-this.renderManager.rotationYaw, 0.0f, 1.0f, 0.0f);
        // The cast truncates, so 2.14 yields −0.3 + 2 × 0.02 = −0.26.
        GlStateManager.translate(0.0f, 0.0f, -0.3f + (int)remainingHeight * 0.02f);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        float zOffset = 0.0f;
        int layer = 0;
        buffer.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupEta);
        while (isPositive(compareFloats(remainingHeight, 0.0f))) {
            ImageFrameSet sprite;
            // Even layers use the first sprite, odd layers the second.
            if (isZero(layer % 2)) {
                sprite = firstSprite;
            }
            else {
                sprite = secondSprite;
            }
            this.bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
            float minU = sprite.getMinX();
            final float minV = sprite.getMinY();
            float maxU = sprite.getMaxX();
            final float maxV = sprite.getMaxY();
            // every other pair of layers is mirrored horizontally
            if (isZero(layer / 2 % 2)) {
                final float swap = maxU;
                maxU = minU;
                minU = swap;
            }
            buffer.putPosition(halfWidth - xOffset, 0.0f - yOffset, zOffset).putXY(maxU, maxV).nextVertex();
            buffer.putPosition(-halfWidth - xOffset, 0.0f - yOffset, zOffset).putXY(minU, maxV).nextVertex();
            buffer.putPosition(-halfWidth - xOffset, 1.4f - yOffset, zOffset).putXY(minU, minV).nextVertex();
            buffer.putPosition(halfWidth - xOffset, 1.4f - yOffset, zOffset).putXY(maxU, minV).nextVertex();
            // Each pass moves 0.45 units up, scales the half width by 0.9 and moves 0.03 toward
            // the camera, so later layers sit narrower and in front.
            remainingHeight -= 0.45f;
            yOffset -= 0.45f;
            halfWidth *= 0.9f;
            zOffset += 0.03f;
            ++layer;
        }
        tessellator.draw();
        GlStateManager.popMatrix();
        GlStateManager.enableLighting();
    }

    public RenderManager3 getRenderManager() {
        return this.renderManager;
    }

    /**
     * Draws the six faces of the box as untextured white quads, each with its outward normal,
     * shifted by x, y, z.
     */
    public static void drawBoundingBox(final AxisAlignedBB2 box, final double x, final double y, final double z) {
        GlStateManager.disableTexture2D();
        final Tessellator2 tessellator = Tessellator2.getInstance();
        final VertexBuffer buffer = tessellator.getBuffer();
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        buffer.setOffset(x, y, z);
        buffer.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupTheta);
        buffer.putPosition(box.minX, box.maxY, box.minZ).putVector3(0.0f, 0.0f, -1.0f).nextVertex();
        buffer.putPosition(box.maxX, box.maxY, box.minZ).putVector3(0.0f, 0.0f, -1.0f).nextVertex();
        buffer.putPosition(box.maxX, box.minY, box.minZ).putVector3(0.0f, 0.0f, -1.0f).nextVertex();
        buffer.putPosition(box.minX, box.minY, box.minZ).putVector3(0.0f, 0.0f, -1.0f).nextVertex();
        buffer.putPosition(box.minX, box.minY, box.maxZ).putVector3(0.0f, 0.0f, 1.0f).nextVertex();
        buffer.putPosition(box.maxX, box.minY, box.maxZ).putVector3(0.0f, 0.0f, 1.0f).nextVertex();
        buffer.putPosition(box.maxX, box.maxY, box.maxZ).putVector3(0.0f, 0.0f, 1.0f).nextVertex();
        buffer.putPosition(box.minX, box.maxY, box.maxZ).putVector3(0.0f, 0.0f, 1.0f).nextVertex();
        buffer.putPosition(box.minX, box.minY, box.minZ).putVector3(0.0f, -1.0f, 0.0f).nextVertex();
        buffer.putPosition(box.maxX, box.minY, box.minZ).putVector3(0.0f, -1.0f, 0.0f).nextVertex();
        buffer.putPosition(box.maxX, box.minY, box.maxZ).putVector3(0.0f, -1.0f, 0.0f).nextVertex();
        buffer.putPosition(box.minX, box.minY, box.maxZ).putVector3(0.0f, -1.0f, 0.0f).nextVertex();
        buffer.putPosition(box.minX, box.maxY, box.maxZ).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        buffer.putPosition(box.maxX, box.maxY, box.maxZ).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        buffer.putPosition(box.maxX, box.maxY, box.minZ).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        buffer.putPosition(box.minX, box.maxY, box.minZ).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        buffer.putPosition(box.minX, box.minY, box.maxZ).putVector3(-1.0f, 0.0f, 0.0f).nextVertex();
        buffer.putPosition(box.minX, box.maxY, box.maxZ).putVector3(-1.0f, 0.0f, 0.0f).nextVertex();
        buffer.putPosition(box.minX, box.maxY, box.minZ).putVector3(-1.0f, 0.0f, 0.0f).nextVertex();
        buffer.putPosition(box.minX, box.minY, box.minZ).putVector3(-1.0f, 0.0f, 0.0f).nextVertex();
        buffer.putPosition(box.maxX, box.minY, box.minZ).putVector3(1.0f, 0.0f, 0.0f).nextVertex();
        buffer.putPosition(box.maxX, box.maxY, box.minZ).putVector3(1.0f, 0.0f, 0.0f).nextVertex();
        buffer.putPosition(box.maxX, box.maxY, box.maxZ).putVector3(1.0f, 0.0f, 0.0f).nextVertex();
        buffer.putPosition(box.maxX, box.minY, box.maxZ).putVector3(1.0f, 0.0f, 0.0f).nextVertex();
        tessellator.draw();
        // Resets the offset so later users of the shared buffer are not shifted.
        buffer.setOffset(0.0, 0.0, 0.0);
        GlStateManager.enableTexture2D();
    }

    /**
     * Must run before the other static steps, because they read their indices from this table.
     */
    private static void initIntConstants() {
        ShadowRenderer.intConstants = new int[15];
        ShadowRenderer.intConstants[0] = 1;
        ShadowRenderer.intConstants[1] = 0;
        ShadowRenderer.intConstants[2] = 64;
        ShadowRenderer.intConstants[3] = 7;
        ShadowRenderer.intConstants[4] = 2;
        ShadowRenderer.intConstants[5] = 770;
        ShadowRenderer.intConstants[6] = 771;
        ShadowRenderer.intConstants[7] = -1;
        ShadowRenderer.intConstants[8] = 3;
        ShadowRenderer.intConstants[9] = -10;
        ShadowRenderer.intConstants[10] = 8;
        // Holds the same colour expression that renderNameTag passes for its first text pass.
        ShadowRenderer.intConstants[11] = 164456020 + 517032012 - 606491372 + 478651467;
        ShadowRenderer.intConstants[12] = 4;
        ShadowRenderer.intConstants[13] = 5;
        ShadowRenderer.intConstants[14] = 6;
    }

    /**
     * Returns false when the subclass has no texture; otherwise binds it as a side effect and
     * returns true.
     */
    protected boolean shouldRenderShadow(final T entity) {
        final ResourceName texture = this.getEntityTexture(entity);
        if (isNull(texture)) {
            return false;
        }
        this.bindTexture(texture);
        return true;
    }

    static {
        // The order matters: the constants come first, then the file-name pieces, then the
        // decoding that reads them, and only then the texture built from decodedStrings[3].
        initIntConstants();
        splitEncodedStrings();
        initDecodedStrings();
        shadowTexture = new ResourceName(ShadowRenderer.decodedStrings[3]);
    }

    /**
     * The comparison helpers return 1, 0 or −1. Each returns −1 for NaN except
     * compareDoublesAscending, which returns 1.
     */
    private static int compareDoubles(final double first, final double second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    private static int compareDoublesAscending(final double first, final double second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }

    private static int compareDoublesDescending(final double first, final double second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    private static int compareDoublesSigned(final double first, final double second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    private static int compareFloats(final float first, final float second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    private static int compareFloatsSigned(final float first, final float second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    /**
     * Thin int and null predicates that the conditions above are written with.
     */
    private static boolean isGreater(final int first, final int second) {
        return first > second;
    }

    private static boolean isNotEqual(final int first, final int second) {
        return first != second;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isNegative(final int value) {
        return value < 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // The encoded strings are carried in the source file name, between the marker characters.
    private static void splitEncodedStrings() {
        // Stack frame 0 is this method, so getFileName gives this class's source file name. The
        // text after the first "ä" and before the last "ü" is split on "ö". A missing "ü" or a
        // null name throws and fails class loading.
        final String fileName = new Exception().getStackTrace()[ShadowRenderer.intConstants[1]].getFileName();
        ShadowRenderer.encodedStrings = fileName.substring(fileName.indexOf("ä") + ShadowRenderer.intConstants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Decodes the pieces in pairs of value and key: 0 and 1 with DES into [0], 2 and 3 with XOR
     * into [1], 4 and 5 with DES into [2], and 6 and 7 with Blowfish into [3]. Fewer than 8 pieces
     * throws.
     */
    private static void initDecodedStrings() {
        ShadowRenderer.decodedStrings = new String[ShadowRenderer.intConstants[12]];
        ShadowRenderer.decodedStrings[ShadowRenderer.intConstants[1]] = decryptDes(ShadowRenderer.encodedStrings[ShadowRenderer.intConstants[1]], ShadowRenderer.encodedStrings[ShadowRenderer.intConstants[0]]);
        ShadowRenderer.decodedStrings[ShadowRenderer.intConstants[0]] = decodeXor(ShadowRenderer.encodedStrings[ShadowRenderer.intConstants[4]], ShadowRenderer.encodedStrings[ShadowRenderer.intConstants[8]]);
        ShadowRenderer.decodedStrings[ShadowRenderer.intConstants[4]] = decryptDes(ShadowRenderer.encodedStrings[ShadowRenderer.intConstants[12]], ShadowRenderer.encodedStrings[ShadowRenderer.intConstants[13]]);
        ShadowRenderer.decodedStrings[ShadowRenderer.intConstants[8]] = decryptBlowfish(ShadowRenderer.encodedStrings[ShadowRenderer.intConstants[14]], ShadowRenderer.encodedStrings[ShadowRenderer.intConstants[3]]);
        ShadowRenderer.encodedStrings = null;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // The key is the first 8 bytes of the MD5 digest of the key's UTF-8 bytes, and the
            // input is Base64 text.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ShadowRenderer.intConstants[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ShadowRenderer.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // Unlike decryptDes, it uses all 16 bytes of the MD5 digest as the Blowfish key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ShadowRenderer.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the text, then XORs each character with the key characters in turn, wrapping
     * around. Example: with a 3-character key, the fourth character uses key character 0. An empty
     * key with non-empty text divides by zero.
     */
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ShadowRenderer.intConstants[1];
        for (char character : encoded.toCharArray()) {
            builder.append((char)(character ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(builder);
    }
}
