/*
 * Drives a three-row selection screen that draws a page-flipping 3D model and animates it from a
 * per-tick state update. A static initializer fills a table of integer constants, reads encoded
 * text from the class's own source file name, and decodes it into strings that give the texture
 * paths, prefixes and tooltip text. Each tick, updateScreen runs updateDragTotal, which advances
 * openness and scroll; drawContents and drawScreen blend the previous and current values with
 * partialTicks. Row costs, row data and the seed come from the TerrainPopulator that the
 * constructor builds and shares with the superclass as clickHandler.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.util.glu.Project;

public class TitleScreen2 extends SlotDragScreen {
	/**
	 * openness stays within [0,1]; velocity and scroll carry the page-flip motion, and prevScroll
	 * and prevOpenness hold last tick's values for blending in drawContents.
	 */
	public float openness, velocity, prevScroll;
	/**
	 * Holds every layout, colour, index and cipher-mode number used below, so initIntConstants
	 * must run before any other static code reads it.
	 */
	private static int[] intConstants;
	private Random random = new Random();
	public float scroll;
	/**
	 * Fourteen decoded strings, filled once by initDecodedStrings; drawing code reads them by
	 * index.
	 */
	private static String[] decodedStrings;
	/**
	 * Alternating ciphertext and key pieces; they are set to null once decoding finishes.
	 */
	private static String[] encodedStrings;
	/**
	 * The scroll position that scroll eases toward; it moves only when the stack in slot 0
	 * changes.
	 */
	public float targetScroll;
	private final PlayerInventory gameData;
	public int tickCount;
	/**
	 * One model instance shared by every screen of this class; drawContents sets its pose on each
	 * render call.
	 */
	private static final WingedModel cubeModel;
	private static final ResourceName logoTexture;
	/**
	 * Holds the same object as clickHandler, cast to its concrete type by the constructor.
	 */
	private TerrainPopulator level;
	private final InteractionObject inputHandler;
	public float prevOpenness;
	private static final ResourceName backgroundTexture;
	/**
	 * The slot-0 stack seen on the previous tick, used to detect a change.
	 */
	ItemStack2 lastLocation;
	static {
		// The order matters: both decoders index intConstants, and initDecodedStrings needs
		// encodedStrings filled by loadEncodedStrings.
		initIntConstants();
		loadEncodedStrings();
		initDecodedStrings();
		// Both textures are built from decoded slots 12 and 13 (intConstants[0] and
		// intConstants[40]), so decoding has to finish first.
		backgroundTexture = new ResourceName(decodedStrings[intConstants[0]]);
		logoTexture = new ResourceName(decodedStrings[intConstants[40]]);
		cubeModel = new WingedModel();
	}

	@Override
	protected void drawDragLayer(final int mouseX, final int mouseY) {
		// The first title goes at (12, 5) and the second at (8, ySize - 94), both in colour
		// 4210752 (0x404040).
		this.fontRenderer.drawString(inputHandler.getDisplayName().getValue(), intConstants[0],
				intConstants[1], intConstants[2]);
		"".length();
		this.fontRenderer.drawString(gameData.getDisplayName(), intConstants[3],
				ySize - intConstants[4] + intConstants[5],
				intConstants[2]);
		"".length();
	}

	private static boolean isPositive(final int i) {
		return i > 0;
	}

	/**
	 * On NaN this returns -1, while compareFloatsAscending returns 1, so in drawContents a NaN
	 * value passes through both clamps unchanged.
	 */
	private static int compareFloatsDescending(final float first,
			final float second) {
		return (first > second) ? 1 : ((first == second) ? 0 : -1);
	}

	private static boolean intsEqual(final int first, final int second) {
		return first == second;
	}

	private static void loadEncodedStrings() {
		// The encoded strings are carried in this class's source file name.
		final String fileName = new Exception().getStackTrace()[intConstants[6]]
				.getFileName();
		// Skips one character past the first marker, stops before the last marker and splits on
		// the separator; initDecodedStrings expects at least 26 pieces.
		encodedStrings = fileName.substring(
				fileName.indexOf("ä") + intConstants[20],
				fileName.lastIndexOf("ü")).split("ö");
	}

	@Override
	public void updateScreen() {
		super.updateScreen();
		// Runs the animation step once per screen tick.
		this.updateDragTotal();
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	/**
	 * Builds the key from the first 8 bytes (intConstants[3]) of the key's MD5 digest, since DES
	 * takes an 8-byte key, then Base64-decodes the input and decrypts it.
	 */
	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("MD5").digest(
									key.getBytes(StandardCharsets.UTF_8)),
							intConstants[3]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// On any failure this returns null, which then sits in the decoded-string slot.
			ex.printStackTrace();
			return null;
		}
	}

	private static int compareFloatsAscending(final float first,
			final float second) {
		return (first < second) ? -1 : ((first == second) ? 0 : 1);
	}

	/**
	 * Each call re-targets the scroll if the slot-0 stack changed, then advances the tick count,
	 * updates openness from the row costs, and moves scroll toward targetScroll with smoothing.
	 */
	public void updateDragTotal() {
		final ItemStack2 stack = this.clickHandler
				.getSlot(intConstants[6]).getStack();
		if (isZero(
				ItemStack2.areStacksIdentical(stack, this.lastLocation) ? 1
						: 0)) {
			this.lastLocation = stack;
			// Adds nextInt(4) - nextInt(4), in -3..3, until targetScroll is more than 1 away from
			// scroll. Example: scroll 0, target 0; a draw of 0 repeats, a draw of +3 gives target
			// 3, and 0 >= 2 fails, so the loop exits.
			do {
				this.targetScroll += (float) (this.random
						.nextInt(intConstants[35])
						- this.random.nextInt(intConstants[35]));
			} while (isNotPositive(
					compareFloatsAscendingOrder(this.scroll,
							this.targetScroll + 1.0f))
					&& !isNegative(compareFloatsDescendingOrder(this.scroll,
							this.targetScroll - 1.0f)));
		}
		++this.tickCount;
		// The previous values are saved before any change so drawing can blend from them.
		this.prevScroll = this.scroll;
		this.prevOpenness = this.openness;
		// Becomes 1 if any of the three rows has a nonzero cost.
		int hasOption = intConstants[6];
		for (int i = intConstants[6]; isLessThan(i,
				intConstants[7]); ++i) {
			if (isNonZero(this.level.counts[i])) {
				hasOption = intConstants[20];
			}
			"".length();
			if (" ".length() > ((125 + 22 - 20 + 2 ^ (0x70 ^ 0x36) << " ".length()) << (" "
					.length() << " ".length()) & (((" ".length() << " ".length()) << (" "
					.length() << " ".length())
					^ "   ".length()) ^ -" ".length()))) {
				return;
			}
		}
		if (isNonZero(hasOption)) {
			// With steps of 0.2 and the clamp below, the model takes five ticks to fully open or
			// close.
			this.openness += 0.2f;
			"".length();
			if (((0x63 ^ 0x4a) & ~(0x34 ^ 0x5d)) > " ".length()) {
				return;
			}
		} else {
			this.openness -= 0.2f;
		}
		this.openness = FastMath.clamp(this.openness, 0.0f, 1.0f);
		// The step is 40% of the remaining distance, capped at ±0.2. Example: a gap of 3 gives
		// 1.2, which is clamped to 0.2.
		final float step = FastMath
				.clamp((this.targetScroll - this.scroll) * 0.4f,
						-(0.4f / 2.0f), (0.4f / 2.0f));
		// velocity closes 90% of its gap to step each tick, so starting from 0 with step 0.2 it
		// becomes 0.18.
		this.velocity += (step - this.velocity) * 0.9f;
		this.scroll += this.velocity;
	}

	private static int compareFloatsDescendingOrder(final float first,
			final float second) {
		return (first > second) ? 1 : ((first == second) ? 0 : -1);
	}

	private static boolean isAtLeast(final int value, final int bound) {
		return value >= bound;
	}

	/**
	 * Fills all 14 slots, 0 to 13, each from a (ciphertext, key) pair of encoded pieces 0 to 25,
	 * using DES, Blowfish or XOR; the last slot uses inline literals.
	 */
	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[9]];
		decodedStrings[intConstants[6]] = decryptDes(
				encodedStrings[intConstants[6]],
				encodedStrings[intConstants[20]]);
		decodedStrings[intConstants[20]] = xorDecode(
				encodedStrings[intConstants[5]],
				encodedStrings[intConstants[7]]);
		decodedStrings[intConstants[5]] = xorDecode(
				encodedStrings[intConstants[35]],
				encodedStrings[intConstants[1]]);
		decodedStrings[intConstants[7]] = decryptDes(
				encodedStrings[intConstants[36]],
				encodedStrings[intConstants[31]]);
		decodedStrings[intConstants[35]] = decryptDes(
				encodedStrings[intConstants[3]],
				encodedStrings[intConstants[37]]);
		decodedStrings[intConstants[1]] = decryptBlowfish(
				encodedStrings[intConstants[38]],
				encodedStrings[intConstants[39]]);
		decodedStrings[intConstants[36]] = decryptDes(
				encodedStrings[intConstants[0]],
				encodedStrings[intConstants[40]]);
		decodedStrings[intConstants[31]] = decryptDes(
				encodedStrings[intConstants[9]],
				encodedStrings[intConstants[21]]);
		decodedStrings[intConstants[3]] = decryptDes(
				encodedStrings[intConstants[22]],
				encodedStrings[intConstants[32]]);
		decodedStrings[intConstants[37]] = decryptBlowfish(
				encodedStrings[intConstants[41]],
				encodedStrings[intConstants[10]]);
		decodedStrings[intConstants[38]] = decryptDes(
				encodedStrings[intConstants[16]],
				encodedStrings[intConstants[42]]);
		decodedStrings[intConstants[39]] = xorDecode(
				encodedStrings[intConstants[43]],
				encodedStrings[intConstants[44]]);
		decodedStrings[intConstants[0]] = decryptDes(
				encodedStrings[intConstants[45]],
				encodedStrings[intConstants[46]]);
		decodedStrings[intConstants[40]] = decryptBlowfish(
				"NHVs3F+ahe6UZMBak40eLW4bgRW0BDvUvpHKDIKuz9yjVHPQYBRgOyFbwRdolVSd",
				"kEvNO");
		// Releases the encoded pieces; any later call would fail because the pieces are gone.
		TitleScreen2.encodedStrings = null;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static int compareFloatsAscendingOrder(final float first,
			final float second) {
		return (first < second) ? -1 : ((first == second) ? 0 : 1);
	}

	/**
	 * Unlike decryptDes, this uses the full 16-byte MD5 digest as the Blowfish key; it also prints
	 * the exception and returns null on failure.
	 */
	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	protected void mouseReleased(final int mouseX, final int mouseY, final int button) {
		super.mouseReleased(mouseX, mouseY, button);
		// Centres the panel: intConstants[5] is 2.
		final int left = (this.width - this.xSize) / intConstants[5];
		final int top = (this.height - this.ySize) / intConstants[5];
		for (int i = intConstants[6]; isLessThan(i,
				intConstants[7]); ++i) {
			// Row i is a 108×19 box whose top-left corner is at (left+60, top+14+19*i). Example:
			// row 1 covers y from top+33 to top+51.
			final int relX = mouseX - (left + intConstants[8]);
			final int relY = mouseY - (top + intConstants[9]
					+ intConstants[10] * i);
			if (isNonNegative(relX) && isNonNegative(relY)
					&& isLessThan(relX, intConstants[11])
					&& isLessThan(relY, intConstants[10])
					&& isNonZero(
							this.level.isDropAllowed(this.mc.thePlayer, i) ? 1
									: 0)) {
				// The row index is sent as the action id, but only if the click falls in the box
				// and the container allows that row.
				this.mc.playerController.sendInventoryAction(this.level.windowId, i);
			}
			"".length();
			if (null != null) {
				return;
			}
		}
	}

	/**
	 * Some entries are written as expressions; for example, entry 3 is 1<<3 = 8, entry 14 is
	 * (3^12)<<4 = 240, and entry 35 is 1<<2 = 4.
	 */
	private static void initIntConstants() {
		intConstants = new int[47];
		intConstants[0] = 12;
		intConstants[1] = 0xC3 ^ 0xC6;
		intConstants[2] = 4210752;
		intConstants[3] = " ".length() << "   ".length();
		intConstants[4] = 96;
		intConstants[5] = " ".length() << " ".length();
		intConstants[6] = 0;
		intConstants[7] = "   ".length();
		intConstants[8] = (0x7A ^ 0x75) << (" "
				.length() << " ".length());
		intConstants[9] = 14;
		intConstants[10] = 19;
		intConstants[11] = 108;
		intConstants[12] = 5889;
		intConstants[13] = 320;
		intConstants[14] = ("   ".length()
				^ ("   ".length() << (" ".length() << " ".length()))) << (" "
						.length() << (" " .length() << " "
								.length()));
		intConstants[15] = 5888;
		intConstants[16] = 20;
		intConstants[17] = 86;
		intConstants[18] = 185;
		intConstants[19] = 6839882;
		intConstants[20] = " ".length();
		intConstants[21] = 15;
		intConstants[22] = " ".length()
				<< (" ".length() << (" ".length() << " ".length()));
		intConstants[23] = 239;
		intConstants[24] = 16711422;
		intConstants[25] = 4226832;
		intConstants[26] = 204;
		intConstants[27] = 16776960;
		intConstants[28] = 166;
		intConstants[29] = 223;
		intConstants[30] = 8453920;
		intConstants[31] = 7;
		intConstants[32] = 17;
		intConstants[33] = 255;
		intConstants[34] = 65280;
		intConstants[35] = " ".length() << (" ".length() << " ".length());
		intConstants[36] = "   ".length() << " ".length();
		intConstants[37] = 9;
		intConstants[38] = 10;
		intConstants[39] = 11;
		intConstants[40] = 13;
		intConstants[41] = 18;
		intConstants[42] = 21;
		intConstants[43] = 22;
		intConstants[44] = 23;
		intConstants[45] = "   ".length() << "   ".length();
		intConstants[46] = 25;
	}

	private static boolean isNotPositive(final int i) {
		return i <= 0;
	}

	@Override
	protected void drawContents(final float partialTicks, final int mouseX, final int mouseY) {
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		this.mc.getTextureManager().bindTexture(TitleScreen2.backgroundTexture);
		final int left = (this.width - this.xSize) / intConstants[5];
		final int top = (this.height - this.ySize) / intConstants[5];
		this.drawTexturedModalRect(left, top, intConstants[6], intConstants[6], this.xSize,
				this.ySize);
		GlStateManager.pushMatrix();
		// Saves the matrix of this mode so it can be restored after the model is drawn.
		GlStateManager.matrixMode(intConstants[12]);
		GlStateManager.pushMatrix();
		GlStateManager.loadIdentity();
		final ScaleCalculator scaleCalculator = new ScaleCalculator(this.mc);
		// Limits drawing to a 320×240 area (in scaled units) centred on screen, multiplied by the
		// GUI scale to get pixels.
		GlStateManager.viewport(
				(scaleCalculator.getScaledWidth() - intConstants[13])
						/ intConstants[5] * scaleCalculator.getScale(),
				(scaleCalculator.getScaledHeight() - intConstants[14])
						/ intConstants[5] * scaleCalculator.getScale(),
				intConstants[13] * scaleCalculator.getScale(),
				intConstants[14] * scaleCalculator.getScale());
		GlStateManager.translate(-0.34f, 0.23f, 0.0f);
		// A 90° field of view, an aspect ratio of 384/288, and clip planes at 9 and 80.
		Project.gluPerspective(75.0f + 15.0f, 384 / 288.0f, 9.0f, 100.0f - 20.0f);
		GlStateManager.matrixMode(intConstants[15]);
		GlStateManager.loadIdentity();
		LightingHelper.setupLighting();
		GlStateManager.translate(0.0f, 3.3f, -16.0f);
		final float baseScale = 1.0f;
		GlStateManager.scale(baseScale, baseScale, baseScale);
		final float modelScale = 10.0f - 5.0f;
		GlStateManager.scale(modelScale, modelScale, modelScale);
		GlStateManager.rotate(180.0f, 0.0f, 0.0f, 1.0f);
		this.mc.getTextureManager().bindTexture(TitleScreen2.logoTexture);
		GlStateManager.rotate(10.0f * 2.0f, 1.0f, 0.0f, 0.0f);
		// Blends last tick's openness with this tick's for smooth motion between ticks.
		final float openAmount = this.prevOpenness
				+ (this.openness - this.prevOpenness) * partialTicks;
		GlStateManager.translate((1.0f - openAmount) * 0.2f, (1.0f - openAmount) * 0.1f,
				(1.0f - openAmount) * 0.25f);
		// Turns from -180° when closed to -90° when fully open about the Y axis.
		GlStateManager.rotate(-(1.0f - openAmount) * 90.0f - 90.0f, 0.0f, 1.0f, 0.0f);
		GlStateManager.rotate(180.0f, 1.0f, 0.0f, 0.0f);
		// The two page values are half a cycle apart, so one page leads the other.
		float flipLeft = this.prevScroll + (this.scroll - this.prevScroll) * partialTicks
				+ 0.25f;
		float flipRight = this.prevScroll + (this.scroll - this.prevScroll) * partialTicks
				+ 0.75f;
		// Keeps the fractional part, stretches it to [-0.3, 1.3], and then clamps it to [0,1].
		// Example: scroll 0 gives 0.25*1.6-0.3 = 0.1 and 0.75*1.6-0.3 = 0.9.
		flipLeft = (flipLeft - FastMath.floor((double) flipLeft)) * 1.6f - 0.3f;
		flipRight = (flipRight - FastMath.floor((double) flipRight)) * 1.6f - 0.3f;
		if (isNegative(compareFloatsAscending(flipLeft, 0.0f))) {
			flipLeft = 0.0f;
		}
		if (isNegative(compareFloatsAscending(flipRight, 0.0f))) {
			flipRight = 0.0f;
		}
		if (isPositive(compareFloatsDescending(flipLeft, 1.0f))) {
			flipLeft = 1.0f;
		}
		if (isPositive(compareFloatsDescending(flipRight, 1.0f))) {
			flipRight = 1.0f;
		}
		GlStateManager.enableRescaleNormal();
		// The last argument, 0.0625, is 1/16, the model's unit scale.
		TitleScreen2.cubeModel.render(null, 0.0f, flipLeft, flipRight, openAmount, 0.0f, 0.0625f);
		GlStateManager.disableRescaleNormal();
		LightingHelper.resetState();
		// Restores the full display viewport and pops both matrices pushed earlier, in reverse
		// order.
		GlStateManager.matrixMode(intConstants[12]);
		GlStateManager
				.viewport(intConstants[6], intConstants[6],
						this.mc.displayWidth, this.mc.displayHeight);
		GlStateManager.popMatrix();
		GlStateManager.matrixMode(intConstants[15]);
		GlStateManager.popMatrix();
		LightingHelper.resetState();
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		// Re-seeding with the same seed every frame makes each row show the same random string on
		// every frame.
		RandomString.getInstance()
				.setSeed(this.level.seed);
		// The number of rows currently available; the row for index i needs at least i+1.
		final int optionCount = this.level.getValue();
		for (int i = intConstants[6]; isLessThan(i,
				intConstants[7]); ++i) {
			final int slotX = left + intConstants[8];
			final int textX = slotX + intConstants[16];
			final int textWidth = intConstants[17];
			final String randomString = RandomString.getInstance()
					.randomString();
			this.zLevel = 0.0f;
			this.mc.getTextureManager().bindTexture(TitleScreen2.backgroundTexture);
			final int cost = this.level.counts[i];
			GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
			// A zero-cost row shows only the greyed background (v=185) with no text.
			if (isZero(cost)) {
				this.drawTexturedModalRect(slotX, top + intConstants[9]
						+ intConstants[10] * i,
						intConstants[6], intConstants[18],
						intConstants[11], intConstants[10]);
				"".length();
				if (-" ".length() >= " ".length()) {
					return;
				}
			} else {
				// decodedStrings[0] is the prefix of the cost label.
				final String costText = String.valueOf(new StringBuilder()
						.append(TitleScreen2.decodedStrings[intConstants[6]])
						.append(cost));
				FontRenderer2 fontRenderer = this.mc.runeFont;
				int color = intConstants[19];
				// Because && binds tighter than ||, creative mode enables every row with a nonzero
				// cost, whatever the level or count.
				if (isAtLeast(optionCount, i + intConstants[20])
						&& !isLessThan(this.mc.thePlayer.experienceLevel, cost)
						|| !isZero(this.mc.thePlayer.capabilities.isCreativeMode ? 1 : 0)) {
					final int relX = mouseX - (left + intConstants[8]);
					final int relY = mouseY - (top + intConstants[9]
							+ intConstants[10] * i);
					// Same hit box as mouseReleased; hovering picks background v=204 and colour
					// 16776960 instead of v=166.
					if (isNonNegative(relX) && isNonNegative(relY)
							&& isLessThan(relX, intConstants[11])
							&& isLessThan(relY, intConstants[10])) {
						this.drawTexturedModalRect(slotX,
								top + intConstants[9]
										+ intConstants[10] * i,
								intConstants[6],
								intConstants[26], intConstants[11],
								intConstants[10]);
						color = intConstants[27];
						"".length();
						if (" ".length() << (" ".length() << " ".length()) <= ((0x5D ^ 0x5A)
								& ~(0xBC ^ 0xB3))) {
							return;
						}
					} else {
						this.drawTexturedModalRect(slotX,
								top + intConstants[9]
										+ intConstants[10] * i,
								intConstants[6], intConstants[28],
								intConstants[11], intConstants[10]);
					}
					// The 16×16 icon for row i is taken from u=16*i, v=223 (v=239 when disabled).
					this.drawTexturedModalRect(slotX + intConstants[20],
							top + intConstants[21]
									+ intConstants[10] * i,
							intConstants[22] * i,
							intConstants[29], intConstants[22],
							intConstants[22]);
					fontRenderer.drawStringWithColor(randomString, textX,
							top + intConstants[22]
									+ intConstants[10] * i,
							textWidth, color);
					// The colour for the cost label of an enabled row.
					color = intConstants[30];
				} else {
					this.drawTexturedModalRect(slotX, top + intConstants[9]
							+ intConstants[10] * i,
							intConstants[6],
							intConstants[18], intConstants[11],
							intConstants[10]);
					this.drawTexturedModalRect(slotX + intConstants[20],
							top + intConstants[21]
									+ intConstants[10] * i,
							intConstants[22] * i,
							intConstants[23], intConstants[22],
							intConstants[22]);
					// Masking with 0xFEFEFE before the shift halves each RGB channel without bits
					// spilling into the next channel.
					fontRenderer.drawStringWithColor(randomString, textX,
							top + intConstants[22]
									+ intConstants[10] * i,
							textWidth,
							(color & intConstants[24])
									>> intConstants[20]);
					color = intConstants[25];
					"".length();
					if ("   ".length() < 0) {
						return;
					}
				}
				// The cost label uses the normal font, right-aligned to textX+86 and 7 pixels
				// lower.
				fontRenderer = this.mc.fontRenderer;
				fontRenderer.drawString(costText,
						(float) (textX + intConstants[17]
								- fontRenderer.getStringWidth(costText)),
						(float) (top + intConstants[22]
								+ intConstants[10] * i + intConstants[31]),
						color);
				"".length();
			}
			"".length();
			if (null != null) {
				return;
			}
		}
	}

	private static boolean isNegative(final int i) {
		return i < 0;
	}

	private static boolean isNonNegative(final int value) {
		return value >= 0;
	}

	public TitleScreen2(final PlayerInventory gameData, final World world,
			final InteractionObject inputHandler) {
		// The container is built here and passed to super, which stores it as clickHandler; level
		// is then read back from it, so both names refer to one object.
		super(new TerrainPopulator(gameData, world));
		this.gameData = gameData;
		this.level = (TerrainPopulator) this.clickHandler;
		this.inputHandler = inputHandler;
	}

	/**
	 * Base64-decodes to text, then XORs each character with the key character at i mod the key
	 * length. Example: with a 3-character key, character 4 uses key[1].
	 */
	private static String xorDecode(String encoded, final String key) {
		encoded = new String(
				Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[6];
		final char[] chars;
		final int length = (chars = encoded.toCharArray()).length;
		for (int i = intConstants[6]; isLessThan(i, length); ++i) {
			final char c = chars[i];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static boolean isLessThan(final int value, final int bound) {
		return value < bound;
	}

	@Override
	public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
		super.drawScreen(mouseX, mouseY, partialTicks);
		// Shows a tooltip for the first hovered row that has a positive cost and non-negative
		// data.
		final int creative = this.mc.thePlayer.capabilities.isCreativeMode ? 1 : 0;
		final int optionCount = this.level.getValue();
		for (int i = intConstants[6]; isLessThan(i,
				intConstants[7]); ++i) {
			final int cost = this.level.counts[i];
			final int enchantData = this.level.blockData[i];
			final int slotNumber = i + intConstants[20];
			// The hover height here is 17, not the 19 used for clicks, so the bottom two pixels of
			// a row show no tooltip.
			if (isNonZero(
					this.isOverlapping(intConstants[8], intConstants[9]
							+ intConstants[10] * i,
							intConstants[11], intConstants[32], mouseX, mouseY)
									? 1 : 0)
					&& isPositive(cost) && isNonNegative(enchantData)) {
				final List<String> lines = Lists.newArrayList();
				if (isNonNegative(enchantData) && isNotNull(
						Terrain.byIndex(enchantData & intConstants[33]))) {
					// The low byte of the data selects the entry; the second byte, shifted down by
					// 8, goes to getTranslatedName.
					final String name = Terrain.byIndex(enchantData & intConstants[33])
							.getTranslatedName((enchantData & intConstants[34])
									>> intConstants[3]);
					lines.add(String.valueOf(
							new StringBuilder().append(ChatFormatting2.WHITE.toString())
									.append(ChatFormatting2.ITALIC.toString())
									.append(Translations.translate(
											TitleScreen2.decodedStrings[intConstants[20]],
											name))));
					"".length();
				}
				// Creative players see only the name line.
				if (isZero(creative)) {
					if (isNonNegative(enchantData)) {
						lines.add(TitleScreen2.decodedStrings[intConstants[5]]);
						"".length();
					}
					// If the player's level is below the cost, only the red requirement line is
					// added.
					if (isLessThan(this.mc.thePlayer.experienceLevel, cost)) {
						lines.add(String.valueOf(new StringBuilder().append(ChatFormatting2.RED.toString())
								.append(TitleScreen2.decodedStrings[intConstants[7]])
								.append(this.level.counts[i])));
						"".length();
						if (-" ".length() >= ((0x3A ^ 0x19) & ~(0x47
								^ 0x76))) {
							return;
						}
					} else {
						String text = TitleScreen2.decodedStrings[intConstants[35]];
						// Row 1 uses a translation with no arguments; other rows pass the row
						// number.
						if (intsEqual(slotNumber, intConstants[20])) {
							text = Translations.translate(
									TitleScreen2.decodedStrings[intConstants[1]],
									new Object[intConstants[6]]);
							"".length();
							if (" ".length() < ((0x4E ^ 0x71) & ~(0x4E ^ 0x71))) {
								return;
							}
						} else {
							text = Translations.translate(
									TitleScreen2.decodedStrings[intConstants[36]],
									slotNumber);
						}
						// Grey when enough rows are available, red otherwise.
						if (isAtLeast(optionCount, slotNumber)) {
							lines.add(String.valueOf(new StringBuilder()
									.append(ChatFormatting2.GRAY.toString())
									.append(TitleScreen2.decodedStrings[intConstants[31]])
									.append(text)));
							"".length();
							if (-" "
									.length() > (((0xC4
											^ 0xAD) << (" "
													.length()
													<< " "
													.length())
											^ 126
													+ 189 - 184
													+ 75)
											& ((0xA3
													^ 0xB8)
													<< " "
													.length()
													^ 0x90
															+ 222
															- 259
															+ 173
													^ -" "
															.length()))) {
								return;
							}
						} else {
							lines.add(String.valueOf(new StringBuilder().append(ChatFormatting2.RED.toString())
									.append(TitleScreen2.decodedStrings[intConstants[3]])
									.append(text)));
							"".length();
						}
						if (intsEqual(slotNumber, intConstants[20])) {
							text = Translations.translate(TitleScreen2.decodedStrings[intConstants[37]],
									new Object[intConstants[6]]);
							"".length();
							if (" "
									.length() << " "
											.length() == 0) {
								return;
							}
						} else {
							text = Translations.translate(TitleScreen2.decodedStrings[intConstants[38]], slotNumber);
						}
						lines.add(String.valueOf(new StringBuilder().append(ChatFormatting2.GRAY.toString())
								.append(TitleScreen2.decodedStrings[intConstants[39]])
								.append(text)));
						"".length();
					}
				}
				// break stops after the first hovered row, so only one tooltip is drawn per frame.
				this.drawHoveringText(lines, mouseX, mouseY);
				"".length();
				if (("   ".length() << (" "
						.length() << (" "
								.length() << " ".length()))
						& ("   ".length() << (" ".length() << (" "
								.length() << " ".length()))
								^ -" ".length())) != 0) {
					return;
				}
				break;
			}
		}
	}
}
