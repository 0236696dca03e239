package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

/**
 * Draws a frame entity in three passes: the frame model, the held stack, then an optional name
 * label above it.
 */
public class bjg extends biv<uo> {
	private final ave minecraft = ave.A();
	private static final jy texture;
	private final bov defaultModel;
	private final bov altModel;
	private bjh itemRenderer;

	private static String[] encodedSourceNames;
	private static int[] numbers;
	private static String[] strings;

	static {
		// Order matters: every later initializer indexes numbers, strings are built from
		// encodedSourceNames, and texture reads strings[4].
		initIntConstants();
		initEncodedSourceNames();
		initStringConstants();
		texture = new jy(strings[numbers[4]]);
	}

	public bjg(final biu manager, final bjh renderer) {
		super(manager);
		this.defaultModel = new bov(strings[numbers[0]], strings[numbers[1]]);
		this.altModel = new bov(strings[numbers[2]], strings[numbers[3]]);
		this.itemRenderer = renderer;
	}

	private void renderItem(final uo entity) {
		final ItemStack2 stack = entity.o();

		if (isNull(stack)) {
			return;
		}

		final uz item = new uz(entity.o, 0.0D, 0.0D, 0.0D, stack);
		final zw rawItem = item.l().b();

		item.l().b = 1;
		item.a = 0F;

		bfl.E();
		bfl.f();

		int dataVal = entity.p();

		// maps only turn in quarter steps
		if (isSame(rawItem, zy.bd)) {
			dataVal = dataVal % 4 * 2;
		}

		// Each step is 45 degrees. A map with value 5 becomes 5 % 4 * 2 = 2, which is 90 degrees.
		bfl.b(dataVal * 360F / 8F, 0F, 0F, 1F);

		if (isSame(rawItem, zy.bd)) {
			b.a.a(texture);
			bfl.b(180F, 0F, 0F, 1F);
			// 1/128 shrinks the 128-unit map image to one block, and the -64 shift then centers
			// it.
			final float scale = 0.0078125F;
			bfl.a(scale, scale, scale);
			bfl.b(-64.0F, -64.0F, 0.0F);
			final atg mapstorage = zy.bd.a(item.l(), entity.o);
			bfl.b(0.0F, 0.0F, -1.0F);

			if (isNotNull(mapstorage)) {
				minecraft.o.k().a(mapstorage, true);
			}
		} else {
			bmi animatedSprite = null;

			if (isSame(rawItem, zy.aQ)) {
				animatedSprite = minecraft.T().a(bmp.l);
				minecraft.P().a(bmh.g);
				if (isTrue(animatedSprite instanceof bmp ? 1 : 0)) {
					bmp chameleon = (bmp) animatedSprite;
					double ox = chameleon.j;
					double oy = chameleon.k;
					// Cleared for the call and restored afterwards, so the values held before the
					// call survive it.
					chameleon.j = 0.0;
					chameleon.k = 0.0;
					chameleon.a(entity.o, entity.s, entity.u, ns.g(180 + entity.b.b() * 90), false, true);
					chameleon.j = ox;
					chameleon.k = oy;
				} else {
					// Dropped so the j() call further down skips sprites that are not bmp.
					animatedSprite = null;
				}
			}

			bfl.a(0.5F, 0.5F, 0.5F);

			if (!isTrue(this.itemRenderer.a(item.l()) ? 1 : 0) || isTrue(rawItem instanceof aat ? 1 : 0)) {
				bfl.b(180.0F, 0.0F, 1.0F, 0.0F);
			}

			bfl.a();
			avc.b();
			this.itemRenderer.a(item.l(), bgr.b.g);
			avc.a();
			bfl.b();

			// j() runs only for a kept sprite whose k() is positive.
			if (isNotNull(animatedSprite) && isPositive(animatedSprite.k())) {
				animatedSprite.j();
			}
		}

		bfl.e();
		bfl.F();
	}

	@Override
	protected void a(uo entity, double x, double y, double z) {
		if (isTrue(ave.v() ? 1 : 0) && isNotNull(entity.o()) && isTrue(entity.o().s() ? 1 : 0) && isSame(b.d, entity)) {
			final float f = 1.6F;
			// 1.6 / 60, about 0.0267 per pixel.
			final float f1 = 0.016666668F * f;
			final double d0 = entity.h(b.c);
			final float f2 = isTrue(entity.av() ? 1 : 0) ? 32.0F : 64.0F;
			final float f3 = f2;

			// d0 is compared with the square of the range: 32 gives 1024, 64 gives 4096.
			if (isNegative(compareDoubles(d0, f3 * f3))) {
				String s = entity.o().q();

				if (isTrue(entity.av() ? 1 : 0)) {
					final avn fontRenderer = c();
					bfl.E();
					bfl.b((float) x + 0.0F, (float) y + entity.K + 0.5F, (float) z);
					GL11.glNormal3f(0.0F, 1.0F, 0.0F);
					bfl.b(-b.e, 0.0F, 1.0F, 0.0F);
					bfl.b(b.f, 1.0F, 0.0F, 0.0F);
					bfl.a(-f1, -f1, f1);
					bfl.f();
					bfl.b(0.0F, 0.25F / f1, 0.0F);
					bfl.a(false);
					bfl.l();
					// GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA give a translucent background.
					bfl.b(770, 771);
					final bfx tessellator = bfx.a();
					final bfd worldrenderer = tessellator.c();
					final int i = fontRenderer.a(s) / 2;
					bfl.x();
					worldrenderer.a(7, bms.f);
					// The quad spans one unit past the text on each side, from y -1 to 8, at 0.25
					// alpha.
					worldrenderer.b(-i - 1, -1.0D, 0.0D).a(0.0F, 0.0F, 0.0F, 0.25F).d();
					worldrenderer.b(-i - 1, 8.0D, 0.0D).a(0.0F, 0.0F, 0.0F, 0.25F).d();
					worldrenderer.b(i + 1, 8.0D, 0.0D).a(0.0F, 0.0F, 0.0F, 0.25F).d();
					worldrenderer.b(i + 1, -1.0D, 0.0D).a(0.0F, 0.0F, 0.0F, 0.25F).d();
					tessellator.b();
					bfl.w();
					bfl.a(true);
					fontRenderer.a(s, -fontRenderer.a(s) / 2, 0, 553648127);
					bfl.e();
					bfl.k();
					bfl.c(1F, 1F, 1F, 1F);
					bfl.F();
				} else {
					a(entity, s, x, y, z, 64);
				}
			}
		}
	}

	@Override
	protected jy a(uo entity) {
		return null;
	}

	private static boolean isSame(Object o, Object o1) {
		return o == o1;
	}

	private static boolean isTrue(int i) {
		return (i == 0) == false;
	}

	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = numbers[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		for (int index = numbers[0]; isLess(index, length); index++) {
			char c = chars[index];
			// The key repeats cyclically over the decoded chars. An empty key makes the modulo
			// throw ArithmeticException.
			builder.append((char) (c ^ keyChars[(keyIndex % keyChars.length)]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isPositive(int i) {
		return i > 0;
	}

	private static boolean isLess(int i1, int i2) {
		return i1 < i2;
	}

	private static boolean isNegative(int i) {
		return i < 0;
	}

	private static int compareDoubles(double d1, double d2) {
		// NaN compares as 1, so a NaN distance never counts as within range.
		return d1 < d2 ? -1 : d1 == d2 ? 0 : 1;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static void initIntConstants() {
		numbers = new int[16];
		numbers[0] = (9 + 141 - 13 + 60 ^ (0x10 ^ 0x57) << " ".length())
				& ((0x66 ^ 0x63) << " ".length() ^ (0x72 ^ 0x33) ^ -" ".length());
		numbers[1] = " ".length();
		numbers[2] = " ".length() << " ".length();
		numbers[3] = "   ".length();
		numbers[4] = " ".length() << (" ".length() << " ".length());
		numbers[5] = (0xf ^ 0x4e ^ (0x54 ^ 0x4f) << (" ".length() << " ".length()))
				<< (" ".length() << " ".length());
		numbers[6] = (0xab ^ 0x86) << " ".length();
		numbers[7] = 315 + 78 - 164 + 156 << " ".length();
		numbers[8] = 168 + 113 - 97 + 1 + (149 + 178 - 217 + 377) - ((0xb2 ^ 0xa7) << " ".length())
				+ (10 + 90 - 99 + 140);
		numbers[9] = (0x81 ^ 0xa4) << " ".length() ^ (0xde ^ 0x93);
		numbers[10] = 44003131 + 478333297 - 346382065 + 377693764;
		numbers[11] = " ".length() << ("   ".length() << " ".length());
		numbers[12] = 130 + 18 - 136 + 127 ^ (0xe5 ^ 0xa2) << " ".length();
		numbers[13] = "   ".length() << " ".length();
		numbers[14] = " ".length() << "   ".length();
		numbers[15] = (0x88 ^ 0x93) << " ".length() ^ (0x57 ^ 0x68);
	}

	@Override
	public void a(final uo entity, final double x, final double y, final double z,
			float rotationYaw, final float partialTicks) {
		bfl.E();
		final double rx, ry, rz;
		final IntPos3 pos = entity.n();
		// Block corner relative to the camera. The +0.5 below centers on the block.
		rx = pos.n() - entity.s + x;
		ry = pos.o() - entity.t + y;
		rz = pos.p() - entity.u + z;
		bfl.b(rx + 0.5, ry + 0.5, rz + 0.5);
		bfl.b(180.0F - entity.y, 0.0F, 1.0F, 0.0F);

		b.a.a(bmh.g);

		final bgd dispatcher = minecraft.ae();
		final bou provider = dispatcher.a().b();

		final boq model;

		// The same item as the map branch in renderItem selects the alternate frame model.
		if (isNotNull(entity.o()) && isSame(entity.o().b(), zy.bd)) {
			model = provider.a(this.altModel);
		} else {
			model = provider.a(this.defaultModel);
		}

		bfl.E();
		bfl.b(-0.5F, -0.5F, -0.5F);
		dispatcher.b().a(model, 1.0F, 1.0F, 1.0F, 1.0F);
		bfl.F();

		// 7/16 of a block moves the held item from the center to the frame face.
		bfl.b(0.0F, 0.0F, 0.4375F);

		renderItem(entity);

		bfl.F();

		// Shifts the label 0.3 along the facing so it sits in front of the frame.
		final float vecX = entity.b.g() * 0.3f;
		final float vecZ = entity.b.i() * 0.3f;

		a(entity, x + vecX, y - 0.25, z + vecZ);
	}

	// The encoded string parts are taken from this class's source file name.
	private static void initEncodedSourceNames() {
		// The string parts come from this class's source file name: the text after the first "ä"
		// up to the last "ü", split on "ö". If a marker is missing, the substring call throws
		// during class initialization.
		String fileName = new Exception().getStackTrace()[numbers[0]].getFileName();
		encodedSourceNames = fileName.substring(fileName.indexOf("\u00e4") + numbers[1],
				fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void initStringConstants() {
		strings = new String[numbers[12]];
		strings[numbers[0]] = decodeXor(encodedSourceNames[numbers[0]], encodedSourceNames[numbers[1]]);
		strings[numbers[1]] = decodeXor(encodedSourceNames[numbers[2]], encodedSourceNames[numbers[3]]);
		strings[numbers[2]] = decodeBlowfish(encodedSourceNames[numbers[4]], encodedSourceNames[numbers[12]]);
		strings[numbers[3]] = decodeDes(encodedSourceNames[numbers[13]], encodedSourceNames[numbers[9]]);
		strings[numbers[4]] = decodeBlowfish(encodedSourceNames[numbers[14]], encodedSourceNames[numbers[15]]);
		// Released after one use, so calling initStringConstants a second time would throw.
		encodedSourceNames = null;
	}

	private static String decodeBlowfish(String encoded, String key) {
		try {
			// The MD5 digest of the key gives a 16-byte Blowfish key. numbers[2] is 2, which is
			// Cipher.DECRYPT_MODE.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(numbers[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeDes(String encoded, String key) {
		try {
			// numbers[14] is 8, so DES uses only the first 8 digest bytes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[14]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(numbers[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
