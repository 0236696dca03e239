/*
 * Draws a furnace-style container screen: a text layer with the inventory's title centred above
 * the player inventory's name, and a background layer that binds one texture and draws the panel,
 * a fuel strip and a progress arrow sized from the inventory's fields. Static setup must run in
 * order: the int table first, then the parts read from the current stack frame's file name, then
 * the one texture name built from them. The texture field is declared after the static block, so
 * it reads the finished string.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HudOverlay2 extends SlotDragScreen {
	private Inventory game;
	private final PlayerInventory settings;

	/**
	 * Table of constants used for every coordinate, field index and cipher setting in this class;
	 * initI fills it before any other static step reads it.
	 */
	private static int[] i;
	private static String[] cfs_str;
	private static String[] rawParts;

	static {
		initI();
		initRawParts();
		initCfsStr();
	}

	private static final ResourceName iconTexture = new ResourceName(cfs_str[i[5]]);

	public HudOverlay2(PlayerInventory settings, Inventory game) {
		super(new FurnaceContainer(settings, game));
		this.settings = settings;
		this.game = game;

	}

	/**
	 * Returns the arrow width: field i[0] over field i[17], scaled to maxPixels. It multiplies
	 * before dividing so integer division loses less, e.g. 50 of 200 with maxPixels 24 gives
	 * 50*24/200 = 6. A zero limit or zero progress returns i[5] without dividing.
	 */
	private int scaleRatio(int maxPixels) {
		int rate = game.getField(i[0]);
		int rateMax = game.getField(i[17]);
		if (isNonZero84(rateMax) && !isZero80(rate)) {
			return rate * maxPixels / rateMax;
		}
		return i[5];
	}

	/**
	 * Height of the fuel strip: field i[5] times max, divided by field i[12]; the divisor is
	 * replaced by i[18] when it is zero.
	 */
	private int scale(int max) {
		int time = game.getField(i[12]);
		if (isZero80(time)) {
			// Make sure that time isn't zero when
			// dividing, causes ArithmeticException
			time = i[18];
		}
		return (game.getField(i[5]) * max) / time;
	}

	@Override
	protected void drawDragLayer(int mouseX, int mouseY) {
		String title = game.getDisplayName();
		// Both width terms are divided by i[0] separately, so the title's midpoint sits at
		// xSize / i[0].
		fontRenderer.drawString(title, xSize / i[0] - fontRenderer.getStringWidth(title) / i[0],
				i[1], i[2]);
		fontRenderer.drawString(this.settings.getDisplayName(),
				i[3], ySize - i[4] + i[0],
				i[2]);
	}

	@Override
	protected void drawContents(float partialTicks, int cursorX, int cursorY) {
		GlStateManager.color(1F, 1F, 1F, 1F);
		mc.getTextureManager().bindTexture(iconTexture);
		int ident = (width - xSize) / i[0];
		int top = (height - ySize) / i[0];
		this.drawTexturedModalRect(ident, top, i[5], i[5], xSize, ySize);
		// The flame strip is drawn only while hasFuel is true; its top edge moves up by k and its
		// height grows by k, so its bottom edge stays at top + i[8] + i[9] + i[12].
		if (isNonZero84(FurnaceTileEntity.hasFuel(game) ? i[12] : i[5])) {
			int k = scale(i[6]);
			this.drawTexturedModalRect(ident + i[7], top + i[8] + i[9] - k, i[10],
					i[9] - k, i[11], i[12] + k);
		}

		// The arrow is drawn on every frame; its width is the scaled value plus i[12].
		int arrowWidth = scaleRatio(i[13]);
		this.drawTexturedModalRect(ident + i[14], top + i[15], i[10],
				i[11], arrowWidth + i[12], i[16]);
	}

	private static void initI() {
		i = new int[19];
		i[0] = 0x1 << 0x1;
		i[1] = 0x3 << 0x1;
		i[2] = 0x10101 << 0x6;
		i[3] = 0x1 << 0x3;
		i[4] = 0x3 << 0x5;
		i[5] = (0xc5 ^ 0x8c) & ~(0x4e ^ 0x5);
		i[6] = 143 ^ 130;
		i[7] = 0x7 << 0x3;
		i[8] = 0x9 << 0x2;
		i[9] = 0x3 << 0x2;
		i[10] = 0xb << 0x4;
		i[11] = 0x7 << 0x1;
		i[12] = 0x1;
		i[13] = 0x3 << 0x3;
		i[14] = 0x4f;
		i[15] = 0x11 << 0x1;
		i[16] = 0x1 << 0x4;
		i[17] = 0x3;
		i[18] = 0x19 << 0x3;
	}

	private static void initCfsStr() {
		cfs_str = new String[i[12]];
		cfs_str[i[5]] = decryptDes30(rawParts[i[5]], rawParts[i[12]]);
		// Cleared once the texture name is built, since no other code in this class reads the raw
		// parts.
		rawParts = null;
	}

	private static void initRawParts() {
		// The encrypted parts are taken from the source file name, between the marker characters
		StackTraceElement ste = (new Exception()).getStackTrace()[i[5]];
		String path = ste.getFileName();
		rawParts = path.substring(
				path.indexOf("\u00e4") + i[12], path.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static boolean isNonZero84(int a) {
		return a != 0;
	}

	private static boolean isZero80(int a) {
		return a == 0;
	}

	private static String decryptDes30(String toDecrypt, String secretKey) {

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			// The MD5 digest of the key text is cut to i[3] bytes to form the DES key.
			byte[] key = Arrays.copyOf(messageDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8)), i[3]);

			SecretKeySpec desKeySpec = new SecretKeySpec(key, "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(i[0], desKeySpec);


			// The cipher runs over the Base64-decoded input; any failure in lookup, decoding or
			// the cipher is printed, and the method then returns null.
			return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}
}
