/*
 * Gives a weapon-axis Terrain behaviour chosen by the variant index 0, 1 or 2. Per-variant label
 * suffixes, base values, scales and end offsets sit in static arrays indexed by that field. The
 * static block fills ints6, splits the recorded source file name, and turns four piece pairs into
 * strings with Blowfish before building the tables, so that order must hold. Variant 0 raises
 * getBrightness against any creature, variant 1 only against undead, and variant 2 only against
 * arthropods, which use also slows. Any variant outside 0 to 2 makes describe, computeOffset and
 * computeEnd throw ArrayIndexOutOfBoundsException.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VariantBlock extends Terrain {
	/**
	 * Amount added to computeOffset to get computeEnd; it is 20 for all three variants.
	 */
	private static int[] baseOffsets;
	/**
	 * Index into suffixes, baseValues, scales and baseOffsets, fixed at construction.
	 */
	public final int variant;
	private static String[] names;
	private static String[] suffixes;
	private static int[] ints6;
	/**
	 * Per-variant step per level: 11 for variant 0 and 8 for the others.
	 */
	private static int[] scales;
	/**
	 * Per-variant value at level 1: 1 for variant 0 and 5 for the others.
	 */
	private static int[] baseValues;
	private static String[] parts;

	static {
		initInts4();
		loadFileNameParts();
		initNames();
		final String[] suffixes = new String[VariantBlock.ints6[6]];
		// names[0] is the shared prefix used by describe, and names[1] to names[3] become the
		// suffixes for variants 0 to 2.
		suffixes[VariantBlock.ints6[3]] = VariantBlock.names[VariantBlock.ints6[0]];
		suffixes[VariantBlock.ints6[0]] = VariantBlock.names[VariantBlock.ints6[2]];
		suffixes[VariantBlock.ints6[2]] = VariantBlock.names[VariantBlock.ints6[6]];
		VariantBlock.suffixes = suffixes;
		final int[] baseValues = new int[VariantBlock.ints6[6]];
		baseValues[VariantBlock.ints6[3]] = VariantBlock.ints6[0];
		baseValues[VariantBlock.ints6[0]] = VariantBlock.ints6[1];
		baseValues[VariantBlock.ints6[2]] = VariantBlock.ints6[1];
		VariantBlock.baseValues = baseValues;
		final int[] scales = new int[VariantBlock.ints6[6]];
		scales[VariantBlock.ints6[3]] = VariantBlock.ints6[7];
		scales[VariantBlock.ints6[0]] = VariantBlock.ints6[8];
		scales[VariantBlock.ints6[2]] = VariantBlock.ints6[8];
		VariantBlock.scales = scales;
		final int[] baseOffsets = new int[VariantBlock.ints6[6]];
		baseOffsets[VariantBlock.ints6[3]] = VariantBlock.ints6[4];
		baseOffsets[VariantBlock.ints6[0]] = VariantBlock.ints6[4];
		baseOffsets[VariantBlock.ints6[2]] = VariantBlock.ints6[4];
		VariantBlock.baseOffsets = baseOffsets;
	}

	@Override
	public int getSize() {
		return VariantBlock.ints6[1];
	}

	@Override
	public String describe() {
		// The label is the shared prefix followed by the suffix for this variant.
		return String.valueOf(new StringBuilder().append(VariantBlock.names[VariantBlock.ints6[3]])
				.append(VariantBlock.suffixes[this.variant]));
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static void loadFileNameParts() {
		// Frame 0 is this method, so the name is this class's own file. The text between the first
		// ä and the last ü is split on ö and must yield at least eight pieces.
		final String fileName = new Exception().getStackTrace()[VariantBlock.ints6[3]].getFileName();
		VariantBlock.parts = fileName
				.substring(fileName.indexOf("\u00e4") + VariantBlock.ints6[0], fileName.lastIndexOf("\u00fc"))
				.split("\u00f6");
	}

	private static void initNames() {
		final String[] names = new String[VariantBlock.ints6[9]];
		// Each string comes from an even piece, using the next odd piece as key: pieces 0/1, 2/3,
		// 4/5 and 6/7.
		names[VariantBlock.ints6[3]] = decryptBlowfish(VariantBlock.parts[VariantBlock.ints6[3]],
				VariantBlock.parts[VariantBlock.ints6[0]]);
		names[VariantBlock.ints6[0]] = decryptBlowfish(VariantBlock.parts[VariantBlock.ints6[2]],
				VariantBlock.parts[VariantBlock.ints6[6]]);
		names[VariantBlock.ints6[2]] = decryptBlowfish(VariantBlock.parts[VariantBlock.ints6[9]],
				VariantBlock.parts[VariantBlock.ints6[1]]);
		names[VariantBlock.ints6[6]] = decryptBlowfish(VariantBlock.parts[VariantBlock.ints6[10]],
				VariantBlock.parts[VariantBlock.ints6[11]]);
		VariantBlock.names = names;
		// The pieces are released once all four strings exist.
		VariantBlock.parts = null;
	}

	@Override
	public void use(final EntityLivingBase user, final Entity target, final int level) {
		if (isNonZero((target instanceof EntityLivingBase) ? 1 : 0)) {
			final EntityLivingBase livingEntity = (EntityLivingBase) target;
			if (isEqual(this.variant, VariantBlock.ints6[2])
					&& isSame(livingEntity.getCreatureAttribute(), CreatureAttribute.ARTHROPOD)) {
				// The duration is 20 plus a random value below 10 × level, so level 2 gives 20 to
				// 39. Level must be at least 1, since nextInt rejects a bound of 0 or less.
				final int n = VariantBlock.ints6[4]
						+ user.getRandom().nextInt(VariantBlock.ints6[5] * level);
				// The third argument is ints6[6], which is 3.
				livingEntity.addPotionEffect(new EffectInstance(StatusEffect.SLOWNESS.registryId, n,
						VariantBlock.ints6[6]));
			}
		}
	}

	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}

	private static void initInts4() {
		ints6 = new int[12];
		// The values, in order, are 1, 5, 2, 0, 20, 10, 3, 11, 8, 4, 6 and 7.
		ints6[0] = " ".length();
		ints6[1] = 0x7a ^ 0x7f;
		ints6[2] = " ".length() << " ".length();
		ints6[3] = (0x6 ^ 0x25) & ~(0x79 ^ 0x5a);
		ints6[4] = (0x59 ^ 0x4a ^ (0x54 ^ 0x5f) << " ".length()) << (" ".length() << " ".length());
		ints6[5] = ((0x45 ^ 0x62) << " ".length() ^ (0xc1 ^ 0x8a)) << " ".length();
		ints6[6] = "   ".length();
		ints6[7] = 0x66 ^ 0x1f ^ (0x4e ^ 0x77) << " ".length();
		ints6[8] = " ".length() << "   ".length();
		ints6[9] = " ".length() << (" ".length() << " ".length());
		ints6[10] = "   ".length() << " ".length();
		ints6[11] = (0xa5 ^ 0xac) << "   ".length() ^ (0x19 ^ 0x56);
	}

	@Override
	public int computeEnd(final int level) {
		// For variant 0 at level 3, the end is 23 + 20 = 43.
		return computeOffset(level) + VariantBlock.baseOffsets[this.variant];
	}

	@Override
	public int computeOffset(final int level) {
		// Variant 0 at level 3 gives 1 + 2 × 11 = 23, and variant 1 at level 3 gives 5 + 2 × 8 =
		// 21.
		return VariantBlock.baseValues[this.variant] + (level - VariantBlock.ints6[0]) * VariantBlock.scales[this.variant];
	}

	@Override
	public boolean canApply(final ItemStack2 itemStack) {
		// Items of type ToolSlabSpeed are always accepted here; other items are left to
		// Terrain.canApply.
		if (isNonZero((itemStack.getItem() instanceof ToolSlabSpeed) ? 1 : 0)) {
			// ints6[0] is 1, so this returns true.
			return VariantBlock.ints6[0] != 0;
		}
		return super.canApply(itemStack);
	}

	public VariantBlock(final int id, final ResourceName registryName, final int maxLevel, final int variant) {
		super(id, registryName, maxLevel, Axis.WEAPON);
		this.variant = variant;
	}

	@Override
	public float getBrightness(final int level, final CreatureAttribute damageSource) {
		// Variant 0 gives 1.25 per level against any creature, so level 4 gives 5.0.
		if (isZero(this.variant)) {
			return level * 1.25f;
		}
		if (isEqual(this.variant, VariantBlock.ints6[0]) && isSame(damageSource, CreatureAttribute.UNDEAD)) {
			return level * 2.5f;
		}
		if (isEqual(this.variant, VariantBlock.ints6[2]) && isSame(damageSource, CreatureAttribute.ARTHROPOD)) {
			return level * 2.5f;
		}
		// Variant 1 against non-undead, variant 2 against non-arthropods, and any other variant
		// all give 0.
		return 0.0f;
	}

	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}

	private static String decryptBlowfish(final String text, final String secretKey) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE.
			instance.init(VariantBlock.ints6[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			// On failure null is returned and stored. describe then appends it as the text "null".
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean matches(final Terrain other) {
		int n;
		// Returns true exactly when other is not a VariantBlock, so no two instances of this class
		// match, whatever their variants, and an instance does not match itself.
		if (isZero((other instanceof VariantBlock) ? 1 : 0)) {
			n = VariantBlock.ints6[0];
			"".length();
			if (0 < (0x62 ^ 0x74) << "   ".length() << "   ".length() << (" ".length() << " ".length())) {
				return "   ".length() > "  ".length();
			}
		} else {
			n = VariantBlock.ints6[3];
		}
		return (n & 1) != 0;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}
}
