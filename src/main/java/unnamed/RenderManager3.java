/*
 * Entity renderer registry and draw dispatcher for a Minecraft-style client. The constructor maps
 * entity classes to renderer objects. getRenderer resolves a class by walking up its superclasses
 * and caching each hit, while player-like entities are looked up by name. Each frame,
 * setWorldAndEntities and setRenderPosition must run first: they set the camera state and the
 * static offsets that every draw call subtracts. The draw calls interpolate positions with
 * partialTicks, set the lightmap and call the renderer's shadow and model passes, with render
 * events fired around the shadow pass and any failure turned into a crash report. A static
 * initializer fills an int table and a string table, and later code indexes into both.
 */
package unnamed;

import TelreDor.event.EventManager;
import TelreDor.event.events.EventRenderEntity;

import net.minecraft.init.Blocks;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds mutable per-frame state (camera, world, view entity, flags), so one instance serves one
 * render thread, and per-frame setters must run before the draw methods read that state.
 */
public class RenderManager3 {
    /**
     * Filled once in the static initializer by decodeStrings, then read-only; the renderer-name
     * keys and the crash report titles and labels are taken from it by index.
     */
    private static String[] decodedStrings;
    /**
     * Rendermanager's variable Instance of iTextureManager
     */
    public TextureManager options;
    /**
     * Class-to-renderer map. It is seeded in the constructor and grows at runtime, because
     * getRenderer stores each resolved subclass here as well.
     */
    private Map<Class<? extends Entity>, ShadowRenderer<? extends Entity>> renderers = Maps.newHashMap();
    /**
     * Static, so every instance shares one camera offset; setRenderPosition writes it, and
     * renderEntityStatic and renderEntityPosition subtract it to get camera-relative coordinates.
     */
    public static double offsetX;
    /**
     * Holds the view entity's interpolated pitch, not a yaw offset; setWorldAndEntities sets it to
     * 0 while the view entity sleeps in a bed.
     */
    public float yawOffset;
    public Entity renderViewEntity;
    public Entity pointedEntity;
    /**
     * Interpolated camera position, with interpY and interpX; setWorldAndEntities writes all three
     * each frame and distanceSqToInterp measures against them.
     */
    public double interpZ;
    public double interpY;
    public static double offsetZ;
    private FontRenderer2 navigator;
    /**
     * When true and the entity is visible, doRenderEntity also draws the debug outlines and look
     * line after the model.
     */
    private boolean debugMode;
    private CreatureRenderer defaultRenderer;
    /**
     * Only stored and returned here; none of the rendering methods shown read it.
     */
    private boolean shadowsEnabled;
    public GameSettings camera;
    public World world;
    /**
     * Set by setRenderHitboxes; doRenderEntity passes it to LivingRendererBase renderers, and
     * while it is true that method skips the main doRender pass.
     */
    private boolean debugBoxes;
    public double interpX;
    public static double offsetY;
    public float rotationYaw;
    private static int[] constants;
    private static String[] encodedParts;
    /**
     * Name-keyed renderers for AbstractSkinnedPlayer entities; a name not in this map falls back
     * to defaultRenderer in getEntityRenderer.
     */
    private Map<String, CreatureRenderer> entityRenderersByName;
    
    /**
     * Turns Base64 text into a string with DES, using a key built from the MD5 digest of the key
     * text; on any failure it prints the stack trace and returns null, so the string table slot
     * ends up null.
     */
    private static String desDecode(final String encoded, final String key) {
        try {
            // MD5 always yields 16 bytes; Arrays.copyOf keeps only the first constants[13] of them
            // as the DES key material.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), RenderManager3.constants[13]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(RenderManager3.constants[5], keySpec);
            // Steps run in this order: the Base64 text is decoded to bytes, the cipher runs on
            // those bytes, and the output is read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    public boolean isDebugMode() {
        return this.debugMode;
    }
    
    /**
     * Renders an entity at its interpolated position, relative to the static camera offset. It
     * sets the lightmap from the entity's brightness and then passes the result to doRenderEntity.
     */
    public boolean renderEntityStatic(final Entity entity, final float partialTicks, final boolean hideDebugBox) {
        // On an entity's first tick the previous position is overwritten with the current one.
        // Interpolation then returns posX itself, so stale lastTickPos values cannot place a new
        // entity at the wrong spot.
        if (entity.ticksExisted == 0) {
            entity.lastTickPosX = entity.posX;
            entity.lastTickPosY = entity.posY;
            entity.lastTickPosZ = entity.posZ;
        }
        // Linear interpolation between ticks; for example, lastTickPosX 10, posX 12 and
        // partialTicks 0.25 give 10 + 2 × 0.25 = 10.5.
        final double x = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
        final double y = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
        final double z = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;
        // The yaw is not wrapped, so a jump across ±180 degrees between ticks interpolates the
        // long way round.
        final float yaw = entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks;
        int brightness = entity.getBrightnessForRender(partialTicks);
        // A burning entity ignores its own light and gets the fixed constants[6] value.
        if (entity.isBurning()) {
            brightness = RenderManager3.constants[6];
        }
        // The packed light value is split: the remainder by constants[7] becomes the block-light
        // coordinate and the quotient becomes the sky-light coordinate, which are set on texture
        // unit 1.
        final int blockLight = brightness % RenderManager3.constants[7];
        final int skyLight = brightness / RenderManager3.constants[7];
        GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, blockLight / 1.0f, skyLight / 1.0f);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        // Camera-relative coordinates are passed on, so the renderers draw near the origin and
        // never see world coordinates.
        return this.doRenderEntity(entity, x - this.offsetX, y - this.offsetY, z - this.offsetZ, yaw, partialTicks, hideDebugBox);
    }
    
    /**
     * Draws debug geometry for one entity. It outlines the bounding box, draws a thin slab at eye
     * height for living entities, and draws a line from the eyes along the look vector. Texture,
     * lighting and culling are switched off for the drawing and back on at the end.
     */
    private void renderShadowAndFire(final Entity entity, final double x, final double y, final double z, final float yaw, final float partialTicks) {
        GlStateManager.depthMask(RenderManager3.constants[0] != 0);
        GlStateManager.disableTexture2D();
        GlStateManager.disableLighting();
        GlStateManager.disableCull();
        GlStateManager.disableBlend();
        final float halfWidth = entity.width / 2.0f;
        final AxisAlignedBB2 entityBox = entity.getBoundingBox();
        // Moves the world-space box into render space by subtracting the entity position and
        // adding x, y, z; for example, minX 9.7, posX 10 and x 2.0 give a render minX of 1.7.
        final AxisAlignedBB2 box = new AxisAlignedBB2(entityBox.minX - entity.posX + x, entityBox.minY - entity.posY + y, entityBox.minZ - entity.posZ + z, entityBox.maxX - entity.posX + x, entityBox.maxY - entity.posY + y, entityBox.maxZ - entity.posZ + z);
        BlockView2.drawOutlinedBoundingBox(box, RenderManager3.constants[17], RenderManager3.constants[17], RenderManager3.constants[17], RenderManager3.constants[17]);
        if (entity instanceof EntityLivingBase) {
            final float eyeOffset = 0.01f;
            // The slab is entity.width wide and spans eye height ±0.01, which draws a flat outline
            // at eye level.
            BlockView2.drawOutlinedBoundingBox(new AxisAlignedBB2(x - halfWidth, y + entity.getEyeHeight() - 0.009999999776482582, z - halfWidth, x + halfWidth, y + entity.getEyeHeight() + 0.009999999776482582, z + halfWidth), RenderManager3.constants[17], RenderManager3.constants[0], RenderManager3.constants[0], RenderManager3.constants[17]);
        }
        final Tessellator2 tessellator = Tessellator2.getInstance();
        final VertexBuffer buffer = tessellator.getBuffer();
        final Vector3 look = entity.getLook(partialTicks);
        // Starts a vertex batch with constants[8] as the draw mode; the two vertices below form
        // the look line, which is 2 units long because the look vector is scaled by 2.0.
        buffer.beginDrawing(RenderManager3.constants[8], RenderStates.stateGroupZeta);
        buffer.putPosition(x, y + entity.getEyeHeight(), z).putColorBytes(RenderManager3.constants[0], RenderManager3.constants[0], RenderManager3.constants[17], RenderManager3.constants[17]).nextVertex();
        buffer.putPosition(x + look.x * 2.0, y + entity.getEyeHeight() + look.y * 2.0, z + look.z * 2.0).putColorBytes(RenderManager3.constants[0], RenderManager3.constants[0], RenderManager3.constants[17], RenderManager3.constants[17]).nextVertex();
        tessellator.draw();
        GlStateManager.enableTexture2D();
        GlStateManager.enableLighting();
        GlStateManager.enableCull();
        // Blend is left disabled, and depth writes are set to the constants[1] flag, which is true
        // because constants[1] is 1.
        GlStateManager.disableBlend();
        GlStateManager.depthMask(RenderManager3.constants[1] != 0);
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    /**
     * Seeds the renderer map and flags. Several classes share one renderer type and differ only in
     * constructor arguments, such as the model, shadow size, item or scale.
     */
    public RenderManager3(final TextureManager textureManager, final BlockModelRenderer2 itemRenderer) {
        this.entityRenderersByName = Maps.newHashMap();
        this.debugBoxes = (RenderManager3.constants[0] != 0);
        this.shadowsEnabled = (RenderManager3.constants[1] != 0);
        this.debugMode = (RenderManager3.constants[0] != 0);
        this.options = textureManager;
        // Each registration is exact-class only; subclasses are resolved lazily by getRenderer
        // walking to the nearest registered superclass.
        this.renderers.put(HostileMob4.class, new SmallShadowRenderer(this));
        this.renderers.put(HostileMob5.class, new RotatingRenderer<HostileMob5>(this));
        this.renderers.put(Pig.class, new FarmMobRenderer(this, new SimpleBoxModel(), 0.7f));
        this.renderers.put(SheepEntity2.class, new SimpleEntityRenderer(this, new TiltingHeadBodyModel(), 0.7f));
        this.renderers.put(AnimalEntity.class, new BasicEntityRenderer(this, new HeadBodyModel(), 0.7f));
        this.renderers.put(ItemSpawnerEntity.class, new PassiveMobRenderer(this, new HeadBodyModel(), 0.7f));
        this.renderers.put(Mob2.class, new EntityPartRenderer(this, new ModelArms(), 0.5f));
        this.renderers.put(SaddledAnimal.class, new WingedEntityRenderer(this, new ModelVillager(), 0.3f));
        this.renderers.put(HostileMob.class, new HostileMobRenderer(this, new HostileModel(), 0.4f));
        this.renderers.put(Walker.class, new MobTextureRenderer(this, new CreatureModel2(), 0.3f));
        this.renderers.put(BurrowingMonster.class, new ShadowSizeRenderer(this));
        this.renderers.put(PassiveMob.class, new SegmentedWormRenderer(this));
        this.renderers.put(Navigator.class, new SwellingEntityRenderer(this));
        this.renderers.put(HostileCreature.class, new MobRenderer2(this));
        this.renderers.put(HostileMob2.class, new ModelLivingRenderer(this));
        this.renderers.put(PieceTypeThree.class, new ScalableBoxRenderer(this));
        this.renderers.put(Villager.class, new BasicMobRenderer(this));
        this.renderers.put(TamedCreature.class, new TamedMobRenderer(this));
        this.renderers.put(Zombie.class, new MobRenderer3(this));
        this.renderers.put(WanderingMob.class, new LivingShadowRenderer(this));
        this.renderers.put(FireShooterMob.class, new ShadowRenderer4(this, new EarredHeadModel(RenderManager3.constants[2]), 0.25f));
        this.renderers.put(InterpolatedEntity.class, new ScaledModelRenderer(this));
        this.renderers.put(GiantMob.class, new ScaledEntityRenderer(this, new ModelArms(), 0.5f, 6.0f));
        this.renderers.put(MiscEntity.class, new ShadowRenderer2(this));
        this.renderers.put(SquidEntity.class, new VehicleRenderer(this, new RingModel(), 0.7f));
        this.renderers.put(SpellcastingMob.class, new MultiVariantRenderer(this));
        this.renderers.put(HostileMob3.class, new WaveAnimatedRenderer(this));
        this.renderers.put(WingedAmbientCreature.class, new BobbingRenderer(this));
        this.renderers.put(WolfEntity.class, new ShadowRenderer3(this));
        this.renderers.put(SerpentEntity.class, new SerpentRenderer(this));
        this.renderers.put(EntityPig.class, new SpinningModelRenderer(this));
        this.renderers.put(AnimationFrame.class, new EntityMinecartRenderer(this));
        // Registering Entity.class itself gives every entity subclass a renderer to fall back to
        // and ends getRenderer's superclass walk.
        this.renderers.put(Entity.class, new BoundingBoxRenderer(this));
        this.renderers.put(PaintingEntity.class, new BlockBreakRenderer(this));
        this.renderers.put(ThrownItemEntity.class, new ItemFrameRenderer(this, itemRenderer));
        this.renderers.put(LeashKnot.class, new ModelBoxRenderer(this));
        this.renderers.put(MotionEntity.class, new CubeRenderer(this));
        // These HeldItemLayer registrations are told apart only by the item each one is built
        // with.
        this.renderers.put(ArrowEntity.class, new HeldItemLayer(this, Items.snowball, itemRenderer));
        this.renderers.put(CloudEntity.class, new HeldItemLayer(this, Items.enderPearl, itemRenderer));
        this.renderers.put(SpinningEntity.class, new HeldItemLayer(this, Items.enderEye, itemRenderer));
        this.renderers.put(SmokeEntity.class, new HeldItemLayer(this, Items.egg, itemRenderer));
        this.renderers.put(AuraEffect.class, new SimpleItemBlock(this, itemRenderer));
        this.renderers.put(OrbSpawnerEntity.class, new HeldItemLayer(this, Items.experienceBottle, itemRenderer));
        this.renderers.put(ProjectileEntity2.class, new HeldItemLayer(this, Items.fireworks, itemRenderer));
        this.renderers.put(WitherSkullEntity.class, new FlatQuadRenderer(this, 2.0f));
        this.renderers.put(EntityXpOrb.class, new FlatQuadRenderer(this, 0.5f));
        this.renderers.put(ThrownEntity.class, new EntityBoatRenderer(this));
        this.renderers.put(EntityItem2.class, new ItemEffectRenderer(this, itemRenderer));
        this.renderers.put(SlimeEntity.class, new PortalRenderer(this));
        this.renderers.put(FloatingPickup.class, new GroundShadowRenderer(this));
        this.renderers.put(SaddleableAnimal.class, new ShadowBlockRenderer(this));
        this.renderers.put(SlotEntity.class, new LivingRenderer(this));
        this.renderers.put(FuseCreeper.class, new FloatingItemRenderer(this));
        this.renderers.put(HopperEntity.class, new EquippedMobRenderer(this));
        this.renderers.put(EntityMinecart.class, new LivingEntityRenderer<EntityMinecart>(this));
        this.renderers.put(ux.class, new EntityShadowRenderer(this));
        this.renderers.put(EntityFishHook.class, new FlatDecalRenderer(this));
        this.renderers.put(EntityHorse.class, new VariantMobRenderer(this, new ModelBird2(), 0.75f));
        this.renderers.put(EffectSource.class, new LightningRenderer(this));
        // The defaultRenderer is stored under the first name key, so the lookup in
        // getEntityRenderer returns the same object for that name as for an unknown one.
        this.defaultRenderer = new CreatureRenderer(this);
        this.entityRenderersByName.put(RenderManager3.decodedStrings[RenderManager3.constants[0]], this.defaultRenderer);
        // The second named renderer is built with the constants[1] flag, which is true because
        // constants[1] is 1.
        this.entityRenderersByName.put(RenderManager3.decodedStrings[RenderManager3.constants[1]], new CreatureRenderer(this, RenderManager3.constants[1] != 0));
    }
    
    /**
     * Picks the renderer for one entity. AbstractSkinnedPlayer entities are resolved by player
     * name; every other entity is resolved by its runtime class.
     */
    public <T extends Entity> ShadowRenderer<T> getEntityRenderer(final Entity entity) {
        if (isNonZero(entity instanceof AbstractSkinnedPlayer ? 1 : 0)) {
            final String playerName = ((AbstractSkinnedPlayer)entity).getPlayerName();
            // A name that is absent, or null in a HashMap, gives null here, which selects
            // defaultRenderer below.
            final CreatureRenderer renderer = this.entityRenderersByName.get(playerName);
            if (isNotNull(renderer)) {
                return (ShadowRenderer<T>)renderer;
            }
            return (ShadowRenderer<T>)this.defaultRenderer;
        }
        else {
            // Uses getClass(), the runtime class, so a subclass gets its nearest registered
            // ancestor's renderer.
            return (ShadowRenderer<T>)this.getRenderer(entity.getClass());
        }
    }
    
    public void setRenderHitboxes(final boolean enabled) {
        this.debugBoxes = enabled;
    }
    
    /**
     * Draws only the renderer's name pass at the interpolated, camera-relative position. Unlike
     * renderEntityStatic, there is no first-tick reset and no burning override of brightness.
     */
    public void renderEntityPosition(final Entity entity, final float partialTicks) {
        final double x = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
        final double y = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
        final double z = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;
        final ShadowRenderer<Entity> renderer = this.getEntityRenderer(entity);
        // If no texture manager is set or no renderer is found, nothing is drawn and no error is
        // raised.
        if (isNotNull(renderer) && isNotNull(this.options)) {
            final int brightness = entity.getBrightnessForRender(partialTicks);
            final int blockLight = brightness % RenderManager3.constants[7];
            final int skyLight = brightness / RenderManager3.constants[7];
            GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, blockLight / 1.0f, skyLight / 1.0f);
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            renderer.renderName(entity, x - this.offsetX, y - this.offsetY, z - this.offsetZ);
        }
    }
    
    /**
     * Looks up the renderer for a class, falling back to the nearest registered superclass and caching the result.
     */
    public <T extends Entity> ShadowRenderer<T> getRenderer(final Class<? extends Entity> entityClass) {
        // Worked case: an unregistered subclass of HostileMob misses here, recurses to HostileMob
        // and gets HostileMobRenderer, which is then stored under the subclass so later calls hit
        // on the first lookup.
        ShadowRenderer<? extends Entity> renderer = this.renderers.get(entityClass);
        // Recursion stops at Entity.class even when that lookup returns null, so getSuperclass is
        // never called past the root.
        if (isNull(renderer) && notSameRef(entityClass, Entity.class)) {
            renderer = this.getRenderer((Class<? extends Entity>)entityClass.getSuperclass());
            this.renderers.put(entityClass, renderer);
        }
        return (ShadowRenderer<T>)renderer;
    }
    
    static {
        // The order is required: the other two steps index into constants, and decodeStrings reads
        // the pieces that loadEncodedParts stores.
        initConstants();
        loadEncodedParts();
        decodeStrings();
    }
    
    private static boolean notSameRef(final Object first, final Object second) {
        return first != second;
    }
    
    /**
     * Squared distance from the interpolated camera position, which avoids a square root; for
     * example, an offset of (3, 4, 0) gives 25.
     */
    public double distanceSqToInterp(final double x, final double y, final double z) {
        final double dx = x - this.interpX;
        final double dy = y - this.interpY;
        final double dz = z - this.interpZ;
        return dx * dx + dy * dy + dz * dz;
    }
    
    public void setWorld(final World world) {
        this.world = world;
    }
    
    /**
     * Fills the string table from pairs of pieces, a text and its key, using one of three decoders
     * for each slot. encodedParts is cleared afterwards, so this can run only once.
     */
    private static void decodeStrings() {
        decodedStrings = new String[RenderManager3.constants[18]];
        RenderManager3.decodedStrings[RenderManager3.constants[0]] = xorDecode(RenderManager3.encodedParts[RenderManager3.constants[0]], RenderManager3.encodedParts[RenderManager3.constants[1]]);
        RenderManager3.decodedStrings[RenderManager3.constants[1]] = xorDecode(RenderManager3.encodedParts[RenderManager3.constants[5]], RenderManager3.encodedParts[RenderManager3.constants[8]]);
        RenderManager3.decodedStrings[RenderManager3.constants[5]] = desDecode(RenderManager3.encodedParts[RenderManager3.constants[9]], RenderManager3.encodedParts[RenderManager3.constants[10]]);
        RenderManager3.decodedStrings[RenderManager3.constants[8]] = blowfishDecode(RenderManager3.encodedParts[RenderManager3.constants[11]], RenderManager3.encodedParts[RenderManager3.constants[12]]);
        RenderManager3.decodedStrings[RenderManager3.constants[9]] = blowfishDecode(RenderManager3.encodedParts[RenderManager3.constants[13]], RenderManager3.encodedParts[RenderManager3.constants[14]]);
        RenderManager3.decodedStrings[RenderManager3.constants[10]] = xorDecode(RenderManager3.encodedParts[RenderManager3.constants[15]], RenderManager3.encodedParts[RenderManager3.constants[16]]);
        RenderManager3.decodedStrings[RenderManager3.constants[11]] = xorDecode(RenderManager3.encodedParts[RenderManager3.constants[18]], RenderManager3.encodedParts[RenderManager3.constants[19]]);
        RenderManager3.decodedStrings[RenderManager3.constants[12]] = xorDecode(RenderManager3.encodedParts[RenderManager3.constants[20]], RenderManager3.encodedParts[RenderManager3.constants[21]]);
        RenderManager3.decodedStrings[RenderManager3.constants[13]] = xorDecode(RenderManager3.encodedParts[RenderManager3.constants[2]], RenderManager3.encodedParts[RenderManager3.constants[22]]);
        RenderManager3.decodedStrings[RenderManager3.constants[14]] = desDecode(RenderManager3.encodedParts[RenderManager3.constants[23]], RenderManager3.encodedParts[RenderManager3.constants[24]]);
        RenderManager3.decodedStrings[RenderManager3.constants[15]] = blowfishDecode(RenderManager3.encodedParts[RenderManager3.constants[25]], RenderManager3.encodedParts[RenderManager3.constants[26]]);
        RenderManager3.decodedStrings[RenderManager3.constants[16]] = xorDecode(RenderManager3.encodedParts[RenderManager3.constants[27]], RenderManager3.encodedParts[RenderManager3.constants[28]]);
        // After this, any second call would throw a NullPointerException when it indexes
        // encodedParts.
        RenderManager3.encodedParts = null;
    }
    
    private static boolean intEquals(final int first, final int second) {
        return first == second;
    }
    
    /**
     * Same path as desDecode, but with Blowfish and the full 16-byte MD5 digest as the key;
     * failures print the stack trace and yield null.
     */
    private static String blowfishDecode(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(RenderManager3.constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    /**
     * Reads the encoded string pieces packed into this class's source file name.
     */
    private static void loadEncodedParts() {
        // Takes a stack frame from a freshly built exception, picked by the constants[0] index,
        // and reads its source file name.
        final String fileName = new Exception().getStackTrace()[RenderManager3.constants[0]].getFileName();
        // Keeps the text after the first "ä" up to the last "ü" and splits it on "ö"; if either
        // marker is missing, indexOf returns -1 and substring may throw during class
        // initialization.
        RenderManager3.encodedParts = fileName.substring(fileName.indexOf("ä") + RenderManager3.constants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    
    public boolean isShadowsEnabled() {
        return this.shadowsEnabled;
    }
    
    /**
     * Builds a fixed 29-slot int table. The static initializer, the cipher helpers and the render
     * code index into it for flags, indices and numeric parameters.
     */
    private static void initConstants() {
        constants = new int[29];
        RenderManager3.constants[0] = ((0x16 ^ 0x2d) << 1 ^ (0x18 ^ 0x3d)) & (3 << 1 ^ (0x35 ^ 0x60) ^ -1);
        RenderManager3.constants[1] = 1;
        RenderManager3.constants[2] = 1 << (1 << (1 << 1));
        RenderManager3.constants[3] = (0x7c ^ 0x51) << 1;
        RenderManager3.constants[4] = (0xe9 ^ 0xc4) << (1 << 1);
        RenderManager3.constants[5] = 1 << 1;
        RenderManager3.constants[6] = 708539 + 877448 - 771579 + 168647 << (1 << (1 << 1));
        RenderManager3.constants[7] = 1 << (1 << (1 << (1 << 1)));
        RenderManager3.constants[8] = 3;
        RenderManager3.constants[9] = 1 << (1 << 1);
        RenderManager3.constants[10] = (0x7d ^ 0x28) << 1 ^ 44 + 173 - 160 + 118;
        RenderManager3.constants[11] = 3 << 1;
        RenderManager3.constants[12] = 0x58 ^ 0x3b ^ (0xae ^ 0xb7) << (1 << 1);
        RenderManager3.constants[13] = 1 << 3;
        RenderManager3.constants[14] = 0xe7 ^ 0xa4 ^ (0x73 ^ 0x56) << 1;
        RenderManager3.constants[15] = (85 + 121 - 151 + 86 ^ (0x41 ^ 0x50) << 3) << 1;
        RenderManager3.constants[16] = (0x7c ^ 0x61) << (1 << 1) ^ 43 + 44 - 21 + 61;
        RenderManager3.constants[17] = 136 + 100 - 148 + 59 + ((0x56 ^ 0x5d) << 3) - ((0x31 ^ 0x2a) << 1) + ((0x2f ^ 0xa) << 1);
        RenderManager3.constants[18] = 3 << (1 << 1);
        RenderManager3.constants[19] = 0x50 ^ 0x5d;
        RenderManager3.constants[20] = ((0x82 ^ 0x85) << 1 ^ (0xa5 ^ 0xac)) << 1;
        RenderManager3.constants[21] = (0x50 ^ 0xb) << 1 ^ 9 + 41 - -31 + 104;
        RenderManager3.constants[22] = 37 + 90 - 36 + 100 ^ (0x5b ^ 0xc) << 1;
        RenderManager3.constants[23] = (0x80 ^ 0x9b ^ (0x66 ^ 0x6f) << 1) << 1;
        RenderManager3.constants[24] = 0x1c ^ 0xf;
        RenderManager3.constants[25] = (0x82 ^ 0xb3 ^ (0x36 ^ 0x3b) << (1 << 1)) << (1 << 1);
        RenderManager3.constants[26] = 5 ^ 0x10;
        RenderManager3.constants[27] = ((0x8f ^ 0x8a) << (1 << 1) ^ (0xe ^ 0x11)) << 1;
        RenderManager3.constants[28] = (0xbc ^ 0xbb) << 1 ^ (0x7a ^ 0x63);
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    public FontRenderer2 getNavigator() {
        return this.navigator;
    }
    
    public void setShadowsEnabled(final boolean enabled) {
        this.shadowsEnabled = enabled;
    }
    
    public void setRotationYaw(final float yaw) {
        this.rotationYaw = yaw;
    }
    
    /**
     * Writes the shared static offsets, so this affects every instance and every later draw call.
     */
    public void setRenderPosition(final double x, final double y, final double z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }
    
    /**
     * Draws at coordinates the caller gives, which are used as they are with no interpolation or
     * offset, and passes the constants[0] flag as hideDebugBox.
     */
    public boolean renderEntityWithPosYaw(final Entity entity, final double x, final double y, final double z, final float yaw, final float partialTicks) {
        return this.doRenderEntity(entity, x, y, z, yaw, partialTicks, RenderManager3.constants[0] != 0);
    }
    
    /**
     * Per-frame camera setup. It stores the world, font renderer, entities and settings, then
     * works out the view yaw and pitch and the interpolated camera position. It must run before
     * the other draw methods read that state, and renderViewEntity must not be null.
     */
    public void setWorldAndEntities(final World world, final FontRenderer2 fontRenderer, final Entity renderViewEntity, final Entity pointedEntity, final GameSettings settings, final float partialTicks) {
        this.world = world;
        this.camera = settings;
        this.renderViewEntity = renderViewEntity;
        this.pointedEntity = pointedEntity;
        this.navigator = fontRenderer;
        // Because of the short-circuit &&, the cast runs only after the instanceof test has
        // passed.
        if (isNonZero(renderViewEntity instanceof EntityLivingBase ? 1 : 0) && isNonZero(((EntityLivingBase)renderViewEntity).isPlayerSleeping() ? 1 : 0)) {
            final IBlockState2 state = world.getBlockState(new IntPos3(renderViewEntity));
            final Block block = state.getBlock();
            // While sleeping, the yaw follows the facing of the bed.
            if (sameRef(block, Blocks.bed)) {
                final int facingIndex = state.getValue(BlockProperties.FACING).getHorizontalIndex();
                // The bed's horizontal facing index is scaled by constants[3] and shifted by
                // constants[4]; if the block is not a bed, rotationYaw and yawOffset keep the
                // previous frame's values.
                this.rotationYaw = facingIndex * RenderManager3.constants[3] + RenderManager3.constants[4];
                this.yawOffset = 0.0f;
            }
        }
        else {
            // The yaw and pitch are interpolated between ticks in the same way as positions.
            this.rotationYaw = renderViewEntity.prevRotationYaw + (renderViewEntity.rotationYaw - renderViewEntity.prevRotationYaw) * partialTicks;
            this.yawOffset = renderViewEntity.prevRotationPitch + (renderViewEntity.rotationPitch - renderViewEntity.prevRotationPitch) * partialTicks;
        }
        // When thirdPersonView equals constants[5], the yaw is turned 180 degrees.
        if (intEquals(settings.thirdPersonView, RenderManager3.constants[5])) {
            this.rotationYaw += 180.0f;
        }
        // These are always recomputed, even while the view entity is sleeping, and
        // distanceSqToInterp measures against them.
        this.interpX = renderViewEntity.lastTickPosX + (renderViewEntity.posX - renderViewEntity.lastTickPosX) * partialTicks;
        this.interpY = renderViewEntity.lastTickPosY + (renderViewEntity.posY - renderViewEntity.lastTickPosY) * partialTicks;
        this.interpZ = renderViewEntity.lastTickPosZ + (renderViewEntity.posZ - renderViewEntity.lastTickPosZ) * partialTicks;
    }
    
    /**
     * Decodes Base64 to a UTF-8 string and XORs each character with the key, reusing the key
     * cyclically. The key must not be empty, or the modulo below throws ArithmeticException.
     */
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = RenderManager3.constants[0];
        final char[] chars;
        final int length = (chars = decoded.toCharArray()).length;
        int index = RenderManager3.constants[0];
        while (intLessThan(index, length)) {
            final char current = chars[index];
            // keyIndex wraps through the key; for example, with a 3-character key the fourth
            // character is XORed with keyChars[0] again.
            result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(result);
    }
    
    private static boolean intLessThan(final int first, final int second) {
        return first < second;
    }
    
    /**
     * Returns the constants[1] flag, which is true, only when a renderer exists and reports the
     * entity's box as visible to the camera; otherwise it returns the constants[0] flag.
     */
    public boolean shouldRender(final Entity entity, final CollisionTester camera, final double x, final double y, final double z) {
        final ShadowRenderer<Entity> renderer = this.getEntityRenderer(entity);
        return isNotNull(renderer) && isNonZero(renderer.isBoundingBoxVisible(entity, camera, x, y, z) ? 1 : 0) ? (RenderManager3.constants[1] != 0) : (RenderManager3.constants[0] != 0);
    }
    
    /**
     * Uses the interpolated-position path with the constants[0] flag as hideDebugBox.
     */
    public boolean renderEntitySimple(final Entity entity, final float partialTicks) {
        return this.renderEntityStatic(entity, partialTicks, RenderManager3.constants[0] != 0);
    }
    
    private static boolean sameRef(final Object first, final Object second) {
        return first == second;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    public void setDebugMode(final boolean enabled) {
        this.debugMode = enabled;
    }
    
    /**
     * Runs the render passes for one entity: the optional flag hand-off, the shadow pass between
     * two events, the model pass and the optional debug outlines. Each pass wraps a failure in its
     * own crash report.
     */
    public boolean doRenderEntity(final Entity entity, final double x, final double y, final double z, final float yaw, final float partialTicks, final boolean hideDebugBox) {
        ShadowRenderer<Entity> renderer = null;
        try {
            renderer = this.getEntityRenderer(entity);
            if (isNotNull(renderer) && isNotNull(this.options)) {
                try {
                    // Only LivingRendererBase renderers receive the debugBoxes flag, and they
                    // receive it before each shadow pass.
                    if (isNonZero(renderer instanceof LivingRendererBase ? 1 : 0)) {
                        ((LivingRendererBase)renderer).setRenderEnabled(this.debugBoxes);
                    }
                    // The events bracket only renderShadow, fired with true before it and false
                    // after it; if renderShadow throws, the second event is never fired.
                    EventManager.fire(new EventRenderEntity(entity, true));
                    renderer.renderShadow(entity, x, y, z, yaw, partialTicks);
                    EventManager.fire(new EventRenderEntity(entity, false));
                }
                catch (Throwable throwable) {
                    throw new ReportedException(CrashReport2.makeCrashReport(throwable, RenderManager3.decodedStrings[RenderManager3.constants[5]]));
                }
                try {
                    // The model pass runs only while debugBoxes is false.
                    if (isZero(this.debugBoxes ? 1 : 0)) {
                        renderer.doRender(entity, x, y, z, yaw, partialTicks);
                    }
                }
                catch (Throwable throwable) {
                    throw new ReportedException(CrashReport2.makeCrashReport(throwable, RenderManager3.decodedStrings[RenderManager3.constants[8]]));
                }
                // The debug outlines need debugMode on, a visible entity and hideDebugBox false,
                // all three at once.
                if (isNonZero(this.debugMode ? 1 : 0) && isZero(entity.isInvisible() ? 1 : 0) && isZero(hideDebugBox ? 1 : 0)) {
                    try {
                        this.renderShadowAndFire(entity, x, y, z, yaw, partialTicks);
                    }
                    catch (Throwable throwable) {
                        throw new ReportedException(CrashReport2.makeCrashReport(throwable, RenderManager3.decodedStrings[RenderManager3.constants[9]]));
                    }
                }
            }
            else if (isNotNull(this.options)) {
                // Reached when the texture manager is set but no renderer resolved; it returns the
                // constants[0] flag and draws nothing.
                return RenderManager3.constants[0] != 0;
            }
        }
        catch (Throwable throwable) {
            // Catches Throwable, so a ReportedException thrown by an inner block also lands here
            // and is wrapped in a new report. The report gets the entity's own details and the
            // renderer, position, yaw and partialTicks.
            final CrashReport2 report = CrashReport2.makeCrashReport(throwable, RenderManager3.decodedStrings[RenderManager3.constants[10]]);
            final TraceLogger entityCategory = report.addCategory(RenderManager3.decodedStrings[RenderManager3.constants[11]]);
            entity.addEntityCrashInfo(entityCategory);
            final TraceLogger rendererCategory = report.addCategory(RenderManager3.decodedStrings[RenderManager3.constants[12]]);
            rendererCategory.addEntry(RenderManager3.decodedStrings[RenderManager3.constants[13]], renderer);
            rendererCategory.addEntry(RenderManager3.decodedStrings[RenderManager3.constants[14]], TraceLogger.formatVector(x, y, z));
            rendererCategory.addEntry(RenderManager3.decodedStrings[RenderManager3.constants[15]], yaw);
            rendererCategory.addEntry(RenderManager3.decodedStrings[RenderManager3.constants[16]], partialTicks);
            throw new ReportedException(report);
        }
        // Returned after the passes ran, and also when options is null, in which case nothing was
        // drawn.
        return RenderManager3.constants[1] != 0;
    }
}
