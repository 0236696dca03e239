/*
 * Draws a block entity's plate model, either on a pole turned in sixteenth steps or against a wall
 * at a fixed angle, with the plate swaying by time and position. render positions the model and
 * then asks getOrCreateTexture for a texture built from the entity's patterns and colours.
 * Textures are cached by the entity's key in one static map of at most 256 entries, shared by
 * every instance. The static initializer must fill intConstants first, because every other
 * initializer indexes through it; it then builds the string table that supplies the pattern-name
 * affixes and the font texture location.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LabelTileRenderer extends BlockEntityRenderer<ItemUtil> {
	private static String[] rawStrings;
	private PoleAndPlateModel textModel = new PoleAndPlateModel();
	private static final Map<String, CachedTexture> textureCache;
	private static final ResourceName fontLocation;
	private static String[] decodedStrings;
	private static int[] intConstants;

	@Override
	public void render(ItemUtil entity, double x, double y, double z, float tickDelta, int destroyStage) {
		// hasWorld is 1 with a world and 0 without. Without a world, pole and initTime fall back
		// to 0, so the model is drawn unrotated and its sway phase comes from position alone.
		int hasWorld = entity.getWorld() != null ? intConstants[0] : intConstants[1];
		// isStanding is 0 only when the entity has a world and getBlock() is not registryEntry018; the
		// other branch yields 212, so entities without a world take the standing path.
		int isStanding = isNonZero(hasWorld) && !isSame(entity.getBlock(), RegistryBootstrap.registryEntry018) ? (0x89 ^ 0xA0) & ~(0xE3 ^ 0xCA) : (0xB7 ^ 0xB0) << (" ".length() << (" ".length() << " ".length())) ^ (0x42 ^ 0x6B) << (" ".length() << " ".length());
		int pole = isNonZero(hasWorld) ? entity.getCachedValue() : (0xBA ^ 0xBB) & ~(0x38 ^ 0x7F);
		long initTime = isNonZero(hasWorld) ? entity.getWorld().getTotalWorldTime() : 0L;
		GlStateManager.pushMatrix();
		float f = 0.6666667F;
		if (isNonZero(isStanding)) {
			float px = (float) x + 0.5F;
			float py = (float) y + 0.75F * f;
			float pz = (float) z + 0.5F;
			GlStateManager.translate(px, py, pz);
			// pole * 360 is computed in int before the division by 16.0F, so each step is 22.5
			// degrees; pole 4 gives -90.
			float positionAng = -(pole * intConstants[2] / 16.0F);
			GlStateManager.rotate(positionAng, 0.0F, 1.0F, 0.0F);
			this.textModel.shaft.showModel = true;
		} else {
			// Only the values 2, 4 and 5 change the angle, to 180, 90 and -90; any other value
			// leaves it at 0.
			int facing = pole;
			float angle = 0.0F;
			if (isEqual(facing, intConstants[3])) {
				angle = 180.0F;
			}
			if (isEqual(facing, intConstants[4])) {
				angle = 90.0F;
			}
			if (isEqual(facing, intConstants[5])) {
				angle = -90.0F;
			}
			float px = (float) x + 0.5F;
			float py = (float) y - 0.25F * f;
			float pz = (float) z + 0.5F;
			GlStateManager.translate(px, py, pz);
			GlStateManager.rotate(-angle, 0.0F, 1.0F, 0.0F);
			// This offset is applied after the rotation, so it moves the plate in the turned frame
			// and follows the chosen facing.
			GlStateManager.translate(0.0F, -0.3125F, -0.4375F);
			// textModel is one instance field shared across calls, so each branch must set the
			// shaft flag itself rather than rely on its previous value.
			this.textModel.shaft.showModel = false;
		}
		IntPos3 position = entity.getPosition();
		// Position-dependent phase so that neighbouring labels do not sway in unison
		float yOffset = (float) (position.getX() * intConstants[6] + position.getY() * intConstants[7]
				+ position.getZ() * intConstants[8]) + initTime + tickDelta;
		// The cosine argument grows by 0.02π per tick, so the sway repeats every 100 ticks, with
		// the angle ranging from -0.0225π to -0.0025π radians.
		this.textModel.basePlate.rotateAngleX = (-0.0125F + 0.01F * FastMath.cos(yOffset * 3.1415927F * 0.02F)) * 3.1415927F;
		GlStateManager.enableRescaleNormal();
		ResourceName texture = this.getOrCreateTexture(entity);
		// A null texture, from an empty key or a full cache, skips drawing the model, but the
		// colour is still reset and the outer matrix still popped.
		if (isNotNull(texture)) {
			this.bindTexture(texture);
			GlStateManager.pushMatrix();
			// Scales to two thirds and negates Y and Z; the inner push/pop keeps this scale out of
			// the outer matrix.
			GlStateManager.scale(f, -f, -f);
			this.textModel.positionParts();
			GlStateManager.popMatrix();
		}
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.popMatrix();
	}

	private ResourceName getOrCreateTexture(ItemUtil te) {
		String id = te.getTextureKey();
		// An empty key returns null without creating a cache entry.
		boolean fixedLabel = id.isEmpty();
		if (isNonZero(fixedLabel ? 1 : 0)) {
			return null;
		}
		CachedTexture entry = textureCache.get(id);
		if (isNull(entry)) {
			if (isAtLeast(textureCache.size(), intConstants[9])) {
				// Cache is full: release textures that have not been used for a minute
				long start = System.currentTimeMillis();
				Iterator i = textureCache.keySet().iterator();
				while (isNonZero(i.hasNext() ? 1 : 0)) {
					String key = (String) i.next();
					entry = textureCache.get(key);
					// This is positive only when more than 60000 ms have passed since the entry's
					// loadTime. Because loadTime is refreshed on every hit, eviction goes by last
					// use. Removing through the iterator keeps the key-set iteration valid.
					if (isPositive(compareLongs(start - entry.loadTime, 60000L))) {
						Minecraft.getMinecraft().getTextureManager().deleteTexture(entry.texture);
						i.remove();
					}
				}
				// If every entry was used within the last minute, the cache stays full and null is
				// returned, so no plate is drawn this frame; later calls try again.
				if (isAtLeast(textureCache.size(), intConstants[9])) {
					return null;
				}
			}
			List categories = te.getPatterns();
			List colours = te.getPatternColors();
			List<String> writings = Lists.newArrayList();
			Iterator iterator = categories.iterator();
			while (isNonZero(iterator.hasNext() ? 1 : 0)) {
				ItemUtil.ItemCategory category = (ItemUtil.ItemCategory) iterator.next();
				// Each pattern name is wrapped between decodedStrings[0] before it and
				// decodedStrings[1] after it; the colour list is passed to the texture unchanged.
				writings.add(String.valueOf(new StringBuilder().append(decodedStrings[intConstants[1]]).append(category.getName()).append(decodedStrings[intConstants[0]])));
			}
			entry = new CachedTexture();
			entry.texture = new ResourceName(id);
			Minecraft.getMinecraft().getTextureManager().loadTexture(entry.texture, new TintedLayerTexture(fontLocation, writings, colours));
			textureCache.put(id, entry);
		}
		// Set both on a hit and for a new entry, so a freshly loaded texture also counts as just
		// used.
		entry.loadTime = System.currentTimeMillis();
		return entry.texture;
	}

	private static boolean isSame(Object lhs, Object rhs) {
		return lhs == rhs;
	}

	private static boolean isEqual(int lhs, int rhs) {
		return lhs == rhs;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean isNonZero(int length) {
		return length != 0;
	}

	private static String decryptXor(String encrypted, String key) {
		// The input is Base64-decoded and read as UTF-8. Each char is then XORed with the key char
		// at j mod key length, so the key repeats; i and j advance together from 0.
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = LabelTileRenderer.intConstants[1];
		char[] arrencrypted = encrypted.toCharArray();
		int length = arrencrypted.length;
		int i = LabelTileRenderer.intConstants[1];
		while (LabelTileRenderer.isLessThan(i, length)) {
			char encryptedChar = arrencrypted[i];
			sb.append((char) (encryptedChar ^ keyChars[j % keyChars.length]));
			++j;
			++i;
		}
		return String.valueOf(sb);
	}

	private static String decryptBlowfish(String encrypted, String key) {
		try {
			// The 16-byte MD5 digest of the key serves as the Blowfish key. The mode
			// intConstants[3] is 2, which is Cipher.DECRYPT_MODE. Any failure is printed and null
			// is returned into the table.
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[3], secretKeySpec);
			byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isAtLeast(int lhs, int rhs) {
		return lhs >= rhs;
	}

	private static boolean isPositive(int number) {
		return number > 0;
	}

	private static int compareLongs(long lhs, long rhs) {
		// Returns -1, 0 or 1, ordering like Long.compare.
		return lhs < rhs ? -1 : lhs == rhs ? 0 : 1;
	}

	private static boolean isLessThan(int lhs, int rhs) {
		return lhs < rhs;
	}

	static {
		LabelTileRenderer.initIntConstants();
		LabelTileRenderer.initRawStrings();
		LabelTileRenderer.initDecodedStrings();
		textureCache = Maps.newHashMap();
		// Needs decodedStrings to be filled already, which the calls above guarantee.
		fontLocation = new ResourceName(decodedStrings[intConstants[3]]);
	}

	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[10]];
		// The raw parts are used in pairs (0 with 1, 2 with 3, 4 with 5), so at least six parts
		// must exist. rawStrings is dropped once all three strings are built.
		LabelTileRenderer.decodedStrings[LabelTileRenderer.intConstants[1]] = LabelTileRenderer.decryptXor(rawStrings[intConstants[1]], rawStrings[intConstants[0]]);
		LabelTileRenderer.decodedStrings[LabelTileRenderer.intConstants[0]] = LabelTileRenderer.decryptBlowfish(rawStrings[intConstants[3]], rawStrings[intConstants[10]]);
		LabelTileRenderer.decodedStrings[LabelTileRenderer.intConstants[3]] = LabelTileRenderer.decryptXor(rawStrings[intConstants[4]], rawStrings[intConstants[5]]);
		rawStrings = null;
	}

	private static void initIntConstants() {
		intConstants = new int[11];
		// 3 & ~3 is 0, and | 1 makes it 1. Likewise index 2 is 45 << 3 = 360, index 3 is 2, index
		// 4 is 4 and index 10 is 3.
		intConstants[0] = "   ".length() & ~"   ".length() | " ".length();
		intConstants[1] = 0;
		intConstants[2] = (0x2B ^ 0x6) << "   ".length();
		intConstants[3] = " ".length() << " ".length();
		intConstants[4] = " ".length() << (" ".length() << " ".length());
		intConstants[5] = 5;
		intConstants[6] = 7;
		intConstants[7] = 9;
		intConstants[8] = 13;
		intConstants[9] = 256;
		intConstants[10] = "   ".length();
	}

	// The encoded string table is carried in the source file name
	private static void initRawStrings() {
		// Stack frame 0 is this method, so the name read is this class's source file name. The
		// text between the first "ä" and the last "ü" is split on "ö"; without a "ü" the substring
		// call throws and class initialization fails.
		String className = new Exception().getStackTrace()[intConstants[1]].getFileName();
		LabelTileRenderer.rawStrings = className.substring(className.indexOf("\u00e4") + intConstants[0], className.lastIndexOf("\u00fc")).split("\u00f6");
	}

	/**
	 * Pairs a registered texture name with the time of its last use in milliseconds, which the
	 * eviction check reads.
	 */
	static class CachedTexture {
		public ResourceName texture;
		public long loadTime;

		private CachedTexture() {}
	}

}
