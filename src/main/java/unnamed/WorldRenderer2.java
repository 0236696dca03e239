/*
 * Chooses and runs a renderer for each block entity by its runtime class, and adds the camera
 * state those renderers read. setup must run first each frame: it stores the world, texture
 * manager, font renderer and view entity, and interpolates the viewer's pose. renderEntity culls
 * by distance from that pose, sets the light texture coordinates and colour, then passes
 * camera-relative coordinates to renderEntityAt. getRenderer walks up the superclass chain when a
 * class has no direct entry and caches what it finds. The static initializer runs initConstants,
 * loadEncodedStrings, decodeStrings and then the constructor in that order, because each step
 * reads tables filled by the one before.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WorldRenderer2 {
	
	public World lightEngine;
	
	public static double cameraY;
	
	public TextureManager renderView;
	
	public static double cameraX;
	
	public float renderPitch;
	
	public float renderYaw;
	
	/**
	 * Keys are block entity classes. Entries for subclasses are added lazily by getRenderer, so
	 * the map grows as new classes are rendered.
	 */
	private Map<Class<? extends BlockEntity>, BlockEntityRenderer<? extends BlockEntity>> renderers = Maps.newHashMap();
	
	private FontRenderer2 world;
	
	public static double cameraZ;
	
	public double renderX;
	
	public double renderY;
	
	public static WorldRenderer2 instance;
	
	static {
		initConstants();
		loadEncodedStrings();
		decodeStrings();
		instance = new WorldRenderer2();
	}
	
	public void renderEntityAt(BlockEntity blockEntity, double x, double y, double z, float partialTicks, int stage) {
		BlockEntityRenderer<BlockEntity> blockEntityRenderer = getRendererFor(blockEntity);
		if (isNotNull(blockEntityRenderer)) {
			try {
				blockEntityRenderer.render(blockEntity, x, y, z, partialTicks, stage);
			} catch (Throwable throwable) {
				// A renderer failure is wrapped in a crash report whose title and category text
				// come from the decoded string table at indices 0 and 1, then rethrown.
				CrashReport2 crashReport = CrashReport2.makeCrashReport(throwable, strings[constants[0]]);
				TraceLogger crashReportCategory = crashReport.addCategory(strings[constants[3]]);
				blockEntity.addCrashInfo(crashReportCategory);
				throw new ReportedException(crashReport);
			}
		}
	
	}
	
	private static int[] constants;
	
	public void setup(World worldIn, TextureManager textureManager, FontRenderer2 fontRenderer, Entity entity, float partialTicks) {
		// The world is reassigned only when the reference differs.
		if (notSame(lightEngine, worldIn)) {
			setLightEngine(worldIn);
		}
		this.renderView = textureManager;
		this.viewEntity = entity;
		this.world = fontRenderer;
		// Each value is linearly interpolated between the previous and current tick, e.g.
		// prevRotationYaw 10, rotationYaw 20, partialTicks 0.25 gives 10 + 10 * 0.25 = 12.5.
		this.renderYaw = entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks;
		this.renderPitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
		this.renderX = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
		this.renderY = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks;
		this.renderZ = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;
	}
	
	public void setLightEngine(World worldIn) {
		this.lightEngine = worldIn;
	}
	
	private static String[] strings;
	
	public <T extends BlockEntity> BlockEntityRenderer<T> getRendererFor(BlockEntity blockEntity) {
		if (isNull(blockEntity)) {
			return null;
		}
		return this.getRenderer(blockEntity.getClass());
	}
	
	private static void initConstants() {
		constants = new int[6];
		// Both XOR terms equal 0x3d, so this is 0x3d & ~0x3d = 0; the table then holds 0, 65536,
		// -1, 1, 2, 3 at indices 0 to 5.
		constants[0] = (0x1e ^ 0x23) & ~(0x76 ^ 0x4b);
		constants[1] = (" ".length() << (" ".length() << (" ".length() << (" ".length() << " ".length()))));
		constants[2] = -" ".length();
		constants[3] = " ".length();
		constants[4] = " ".length() << " ".length();
		constants[5] = "   ".length();
		
	}
	
	private static boolean isNonZero(int n) {
		if (n != 0) {
			return true;
		}
		return false;
	}
	
	private static boolean notSame(Object o, Object o2) {
		if (o != o2) {
			return true;
		}
		return false;
	}
	
	private static void decodeStrings() {
		strings = new String[constants[4]];
		// Entry 0 is XOR-decoded with encoded parts 0 and 1 as data and key, and entry 1 is
		// Blowfish-decoded with parts 2 and 3. The encoded array is dropped afterwards.
		strings[constants[0]] = decodeXor(encodedStrings[constants[0]], encodedStrings[constants[3]]);
		strings[constants[3]] = decodeBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
		encodedStrings = null;
	}
	
	private static String decodeBlowfish(final String s, final String key) {
		try {
			// The MD5 digest of the key text supplies the Blowfish key bytes. The mode value 2
			// passed to init is Cipher.DECRYPT_MODE. Any failure prints the stack trace and yields
			// null.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(constants[4], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception t3) {
			t3.printStackTrace();
			return null;
		}
	}
	
	private WorldRenderer2() {
		this.renderers.put(SignTileEntity.class, new WallBlockRenderer());
		this.renderers.put(ItemBlockEntity.class, new ItemRenderer());
		this.renderers.put(PistonBlockEntity.class, new ArrowRenderer());
		this.renderers.put(ConveyorBelt.class, new TileEntityChestRenderer());
		this.renderers.put(AnimatedBlockEntity.class, new MinecartRenderer());
		this.renderers.put(TrackingEntity.class, new TrackingEntityRenderer());
		this.renderers.put(TileEntityGeneric.class, new VortexRenderer());
		this.renderers.put(InventoryTile.class, new SlimeRenderer());
		this.renderers.put(TileEntitySkull.class, new SkullRenderer());
		this.renderers.put(ItemUtil.class, new LabelTileRenderer());
		// Context is handed out only after every put, so each registered renderer receives this
		// instance.
		final Iterator<BlockEntityRenderer<? extends BlockEntity>> iterator = this.renderers.values().iterator();
		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			final BlockEntityRenderer<?> blockEntityRenderer = (BlockEntityRenderer<?>)iterator.next();
			blockEntityRenderer.setContext(this);
		}
	}
	
	public FontRenderer2 getWorld() {
		return this.world;
	}
	
	private static boolean isNotNull(Object o) {
		if (o != null) {
			return true;
		}
		return false;
	}
	
	public double renderZ;
	
	public Entity viewEntity;
	
	private static String[] encodedStrings;
	
	public void renderEntityAt(BlockEntity blockEntity, double x, double y, double z, float partialTicks) {
		// Without a stage argument, -1 is passed as the stage.
		this.renderEntityAt(blockEntity, x, y, z, partialTicks, constants[2]);
	}
	
	private static boolean isNull(Object o) {
		if (o == null) {
			return true;
		}
		return false;
	}
	
	// The encoded string table is carried in this class's source file name.
	private static void loadEncodedStrings() {
		// Frame 0 of a fresh stack trace is this method, so the file name read is this class's.
		// The text between the first marker character and the last marker character is split on a
		// third marker.
		final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	private static boolean isNegative(final int n) {
		if (n < 0) {
			return true;
		}
		return false;
	}

	public <T extends BlockEntity> BlockEntityRenderer<T> getRenderer(Class<? extends BlockEntity> blockEntityClass) {
		BlockEntityRenderer<? extends BlockEntity> blockEntityRenderer = (BlockEntityRenderer<? extends BlockEntity>)this.renderers.get(blockEntityClass);
		// The lookup stops at BlockEntity itself. Otherwise it recurses to the superclass and
		// stores the result under the subclass, so later lookups for that class hit the map
		// directly.
		if (isNull(blockEntityRenderer) && notSame(blockEntityClass, BlockEntity.class)) {
			final Class<? extends BlockEntity> superclass = (Class<? extends BlockEntity>)blockEntityClass.getSuperclass();
			blockEntityRenderer = this.getRenderer(superclass);
			this.renderers.put(blockEntityClass, blockEntityRenderer);
		}
		return (BlockEntityRenderer<T>)blockEntityRenderer;
	}
	
	public void renderEntity(BlockEntity blockEntity, float partialTicks, int stage) {
		// Only entities strictly closer than their squared render distance are drawn, because
		// compare must return -1. renderX/Y/Z and lightEngine come from setup, so calling this
		// before setup would use zero coordinates and a null world.
		if (isNegative(compare(blockEntity.distanceSq(this.renderX, this.renderY, this.renderZ), blockEntity.getRenderDistanceSq()))) {
			final int light = this.lightEngine.getLevel(blockEntity.getPosition(), constants[0]);
			// The level value is split by 65536: the remainder becomes the first texture
			// coordinate and the quotient the second, e.g. 131077 gives 5 and 2.
			final int lightU = light % constants[1];
			final int lightV = light / constants[1];
			GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, lightU / 1.0F, lightV / 1.0F);
			GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
			final IntPos3 getPosition = blockEntity.getPosition();
			// Block position minus the static camera coordinates gives the offset passed to the
			// renderer.
			this.renderEntityAt(blockEntity, getPosition.getX() - WorldRenderer2.cameraX, getPosition.getY() - WorldRenderer2.cameraY, getPosition.getZ() - WorldRenderer2.cameraZ, partialTicks, stage);
		}
	}
	
	/**
	 * Returns -1, 0 or 1 from the constant table for less, equal or greater.
	 */
	private static int compare(final double n, final double n2) {
		int n3;
		if (n < n2) {
			n3 = -constants[3];
		}
		else if (n == n2) {
			n3 = constants[0];
		}
		else {
			n3 = constants[3];
		}
		return n3;
	}
	
	private static String decodeXor(final String s, final String str) {
		// The first argument is Base64-decoded to text. Each character is then XORed with the key
		// character at the same position modulo the key length, e.g. with a 3-character key,
		// character 4 uses key character 1.
		final String s2 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = str.toCharArray();
		int i = constants[0];
		final char[] charArray2 = s2.toCharArray();
		for (int length = charArray2.length, j = constants[0]; isLessThan(j, length); ++j) {
			sb.append((char)(charArray2[j] ^ charArray[i % charArray.length]));
			++i;
		}
		return String.valueOf(sb);
	}
	
	private static boolean isLessThan(final int n, final int n2) {
		if (n < n2) {
			return true;
		}
		return false;
	}
}
