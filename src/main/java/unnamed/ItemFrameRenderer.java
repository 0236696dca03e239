/*
 * Draws a thrown-item entity as a framed item. renderShadow places the frame model at the entity's
 * block, choosing one of two models by whether the stack is a filled map, then calls renderItem to
 * draw the held item turned by the bounce count, then calls renderName for a label. The static
 * block must run first, because the constructor, the texture field and both decoders read the
 * numbers and strings arrays it fills. The item drawing uses paired GL push/pop calls, so each
 * early return must happen before the first push.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.Item;
import org.lwjgl.opengl.GL11;

public class ItemFrameRenderer extends ShadowRenderer<ThrownItemEntity> {
	private final Minecraft minecraft = Minecraft.getMinecraft();
	private static final ResourceName texture;
	/**
	 * Frame model used for every stack except a filled map; altModel is used for maps.
	 */
	private final ModelLocation defaultModel;
	private final ModelLocation altModel;
	/**
	 * Supplies shouldRenderItemIn3D and the FIXED-transform item draw used by renderItem.
	 */
	private BlockModelRenderer2 itemRenderer;

	/**
	 * Holds the parts split from the file name only until initStringConstants reads them, after
	 * which it is set to null.
	 */
	private static String[] encodedSourceNames;
	private static int[] numbers;
	private static String[] strings;

	static {
		// Order matters: the two later calls index into numbers, and texture reads strings, so
		// swapping any of these steps fails on a null array.
		initIntConstants();
		initEncodedSourceNames();
		initStringConstants();
		texture = new ResourceName(strings[numbers[4]]);
	}

	public ItemFrameRenderer(final RenderManager3 manager, final BlockModelRenderer2 renderer) {
		super(manager);
		// Each ModelLocation takes two decoded strings from consecutive slots of strings.
		this.defaultModel = new ModelLocation(strings[numbers[0]], strings[numbers[1]]);
		this.altModel = new ModelLocation(strings[numbers[2]], strings[numbers[3]]);
		this.itemRenderer = renderer;
	}

	private void renderItem(final ThrownItemEntity entity) {
		final ItemStack2 stack = entity.getStack();

		// Returns before the pushMatrix below, so an empty frame leaves the GL matrix stack
		// untouched.
		if (isNull(stack)) {
			return;
		}

		final EntityItem2 item = new EntityItem2(entity.world, 0.0D, 0.0D, 0.0D, stack);
		final Item rawItem = item.getItem().getItem();

		// Forces a count of one and no spin so a single upright item is drawn.
		item.getItem().count = 1;
		item.rotation = 0F;

		GlStateManager.pushMatrix();
		GlStateManager.disableLighting();

		int dataVal = entity.getBounces();

		// maps only turn in quarter steps
		if (isSame(rawItem, Items.filledMap)) {
			// Turns the bounce count into an even eighth-turn, for example 5 bounces gives 5 % 4 =
			// 1, then 2, so 2 * 45 = 90 degrees; a negative count stays negative because Java's %
			// keeps the sign.
			dataVal = dataVal % 4 * 2;
		}

		GlStateManager.rotate(dataVal * 360F / 8F, 0F, 0F, 1F);

		if (isSame(rawItem, Items.filledMap)) {
			this.renderManager.options.bindTexture(texture);
			GlStateManager.rotate(180F, 0F, 0F, 1F);
			// The scale is 1/128, so the 128-unit map shrinks to one unit, and the -64 translate
			// centres it.
			final float scale = 0.0078125F;
			GlStateManager.scale(scale, scale, scale);
			GlStateManager.translate(-64.0F, -64.0F, 0.0F);
			final BakedModel mapstorage = ((SnowLayerBlock) Items.filledMap).getOrCreateData(item.getItem(), entity.world);
			GlStateManager.translate(0.0F, 0.0F, -1.0F);

			// The map data lookup can give null, in which case only the transforms are applied and
			// nothing is drawn.
			if (isNotNull(mapstorage)) {
				minecraft.entityRenderer.getMapItemRenderer().renderMap(mapstorage, true);
			}
		} else {
			ImageFrameSet animatedSprite = null;

			if (isSame(rawItem, Items.compass)) {
				animatedSprite = minecraft.getTextureMapBlocks().getSprite(TypeBFrameSet.locationSprite);
				minecraft.getTextureManager().bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
				// The compass's angle and its delta are saved, zeroed, updated for this frame's
				// facing, then restored, so the sprite keeps its own values after this draw; a
				// sprite of any other type is dropped to null so it is not advanced later.
				if (isTrue(animatedSprite instanceof TypeBFrameSet ? 1 : 0)) {
					TypeBFrameSet chameleon = (TypeBFrameSet) animatedSprite;
					double ox = chameleon.currentAngle;
					double oy = chameleon.angleDelta;
					chameleon.currentAngle = 0.0;
					chameleon.angleDelta = 0.0;
					// Facing is 180 plus 90 per horizontal index, wrapped, for example index 1
					// gives 270, which wraps to -90.
					chameleon.updateCompass(entity.world, entity.posX, entity.posZ, FastMath.wrapDegrees(180 + entity.state.getHorizontalIndex() * 90), false, true);
					chameleon.currentAngle = ox;
					chameleon.angleDelta = oy;
				} else {
					animatedSprite = null;
				}
			}

			GlStateManager.scale(0.5F, 0.5F, 0.5F);

			// Flat items and BlockPlacementItem stacks are turned half a turn about Y so they face
			// out of the frame.
			if (!isTrue(this.itemRenderer.shouldRenderItemIn3D(item.getItem()) ? 1 : 0) || isTrue(rawItem instanceof BlockPlacementItem ? 1 : 0)) {
				GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
			}

			// The state push and pop bracket the lighting setup so it does not leak past this
			// item.
			GlStateManager.pushState();
			LightingHelper.setupLighting();
			this.itemRenderer.renderItem(item.getItem(), ItemCameraTransforms2.Face.FIXED);
			LightingHelper.resetState();
			GlStateManager.popState();

			// Only a sprite with at least one frame is advanced.
			if (isNotNull(animatedSprite) && isPositive(animatedSprite.getFrameCount())) {
				animatedSprite.advance();
			}
		}

		// Undoes the disableLighting and pushMatrix at the top of renderItem, for both the map and
		// item branches.
		GlStateManager.enableLighting();
		GlStateManager.popMatrix();
	}

	@Override
	protected void renderName(ThrownItemEntity entity, double x, double y, double z) {
		// A label is drawn only when the GUI is shown, the stack exists and reports isUnbreakable,
		// and this entity is the one the render manager points at.
		if (isTrue(Minecraft.isGuiEnabled() ? 1 : 0) && isNotNull(entity.getStack()) && isTrue(entity.getStack().isUnbreakable() ? 1 : 0) && isSame(this.renderManager.pointedEntity, entity)) {
			final float f = 1.6F;
			// The text scale is 1.6 / 60, about 0.0267 per font unit.
			final float f1 = 0.016666668F * f;
			final double d0 = entity.getDistanceSq(this.renderManager.renderViewEntity);
			final float f2 = isTrue(entity.isSneaking() ? 1 : 0) ? 32.0F : 64.0F;
			final float f3 = f2;

			// Squared distance is compared to the squared range, for example sneaking gives 32 *
			// 32 = 1024, so the label shows within 32 blocks.
			if (isNegative(compareDoubles(d0, f3 * f3))) {
				String s = entity.getStack().getDisplayName();

				if (isTrue(entity.isSneaking() ? 1 : 0)) {
					final FontRenderer2 fontRenderer = getFontRenderer();
					GlStateManager.pushMatrix();
					GlStateManager.translate((float) x + 0.0F, (float) y + entity.height + 0.5F, (float) z);
					GL11.glNormal3f(0.0F, 1.0F, 0.0F);
					GlStateManager.rotate(-this.renderManager.rotationYaw, 0.0F, 1.0F, 0.0F);
					GlStateManager.rotate(this.renderManager.yawOffset, 1.0F, 0.0F, 0.0F);
					GlStateManager.scale(-f1, -f1, f1);
					GlStateManager.disableLighting();
					// The extra lift is divided by f1 because it is applied after scaling, which
					// keeps it at 0.25 world units.
					GlStateManager.translate(0.0F, 0.25F / f1, 0.0F);
					GlStateManager.depthMask(false);
					GlStateManager.enableBlend();
					GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
					final Tessellator2 tessellator = Tessellator2.getInstance();
					final VertexBuffer worldrenderer = tessellator.getBuffer();
					// Half the text width sets the translucent black backing quad from -i-1 to i+1
					// and from -1 to 8.
					final int i = fontRenderer.getStringWidth(s) / 2;
					GlStateManager.disableTexture2D();
					worldrenderer.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupZeta);
					worldrenderer.putPosition(-i - 1, -1.0D, 0.0D).putColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
					worldrenderer.putPosition(-i - 1, 8.0D, 0.0D).putColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
					worldrenderer.putPosition(i + 1, 8.0D, 0.0D).putColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
					worldrenderer.putPosition(i + 1, -1.0D, 0.0D).putColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
					tessellator.draw();
					GlStateManager.enableTexture2D();
					GlStateManager.depthMask(true);
					fontRenderer.drawString(s, -fontRenderer.getStringWidth(s) / 2, 0, 553648127);
					GlStateManager.enableLighting();
					GlStateManager.disableBlend();
					GlStateManager.color(1F, 1F, 1F, 1F);
					GlStateManager.popMatrix();
				} else {
					// When not sneaking, the shared name-tag path is used with a range of 64.
					renderNameTag(entity, s, x, y, z, 64);
				}
			}
		}
	}

	@Override
	protected ResourceName getEntityTexture(ThrownItemEntity entity) {
		// No entity texture is supplied, because the draw methods here bind their own textures.
		return null;
	}

	private static boolean isSame(Object o, Object o1) {
		return o == o1;
	}

	private static boolean isTrue(int i) {
		// Nonzero counts as true; callers pass booleans turned into 1 or 0.
		return (i == 0) == false;
	}

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each character with the key, cycling
	 * through it, for example with a 3-character key, index 4 uses key character 1. An empty key
	 * makes the modulo throw ArithmeticException.
	 */
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = numbers[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		for (int index = numbers[0]; isLess(index, length); index++) {
			char c = chars[index];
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

	/**
	 * NaN fails both tests and so returns 1, which isNegative treats as out of range.
	 */
	private static int compareDoubles(double d1, double d2) {
		return d1 < d2 ? -1 : d1 == d2 ? 0 : 1;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	/**
	 * Fills 16 slots; several come only from string lengths, for example numbers[1] is 1,
	 * numbers[2] is 2, numbers[4] is 4 and numbers[14] is 1 << 3 = 8.
	 */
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
	public void renderShadow(final ThrownItemEntity entity, final double x, final double y, final double z,
			float rotationYaw, final float partialTicks) {
		GlStateManager.pushMatrix();
		final double rx, ry, rz;
		final IntPos3 pos = entity.getPosition();
		// Moving from the entity's exact position to its whole-block position puts the frame on
		// the block grid, and the +0.5 below centres it for the yaw turn.
		rx = pos.getX() - entity.posX + x;
		ry = pos.getY() - entity.posY + y;
		rz = pos.getZ() - entity.posZ + z;
		GlStateManager.translate(rx + 0.5, ry + 0.5, rz + 0.5);
		GlStateManager.rotate(180.0F - entity.rotationYaw, 0.0F, 1.0F, 0.0F);

		this.renderManager.options.bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);

		final ModelRenderDispatcher dispatcher = minecraft.getBlockRendererDispatcher();
		final ChunkProvider provider = dispatcher.getContext().getModelManager();

		final ItemContainer model;

		// Filled maps get altModel; a null stack falls through to defaultModel.
		if (isNotNull(entity.getStack()) && isSame(entity.getStack().getItem(), Items.filledMap)) {
			model = provider.getLevel(this.altModel);
		} else {
			model = provider.getLevel(this.defaultModel);
		}

		GlStateManager.pushMatrix();
		// Moves back from the centre to the model's block corner for drawing, then pops, so the
		// item is drawn from the centre again.
		GlStateManager.translate(-0.5F, -0.5F, -0.5F);
		dispatcher.getPassRenderer().renderModelBrightnessColor(model, 1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.popMatrix();

		// Pushes the item 7/16 of a block forward along the rotated Z axis, toward the frame's
		// face.
		GlStateManager.translate(0.0F, 0.0F, 0.4375F);

		renderItem(entity);

		GlStateManager.popMatrix();

		// Shifts the label 0.3 along the facing offset and 0.25 down from the render origin.
		final float vecX = entity.state.getOffsetX() * 0.3f;
		final float vecZ = entity.state.getOffsetZ() * 0.3f;

		renderName(entity, x + vecX, y - 0.25, z + vecZ);
	}

	// The encoded string parts are taken from this class's source file name.
	private static void initEncodedSourceNames() {
		// The stack frame's file name must hold both marker characters; if the closing one is
		// missing, lastIndexOf gives -1 and substring throws.
		String fileName = new Exception().getStackTrace()[numbers[0]].getFileName();
		encodedSourceNames = fileName.substring(fileName.indexOf("\u00e4") + numbers[1],
				fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void initStringConstants() {
		// Slots are filled in pairs of parts, encoded text then key, and the parts array is
		// cleared afterward, so a second call would fail on null.
		strings = new String[numbers[12]];
		strings[numbers[0]] = decodeXor(encodedSourceNames[numbers[0]], encodedSourceNames[numbers[1]]);
		strings[numbers[1]] = decodeXor(encodedSourceNames[numbers[2]], encodedSourceNames[numbers[3]]);
		strings[numbers[2]] = decodeBlowfish(encodedSourceNames[numbers[4]], encodedSourceNames[numbers[12]]);
		strings[numbers[3]] = decodeDes(encodedSourceNames[numbers[13]], encodedSourceNames[numbers[9]]);
		strings[numbers[4]] = decodeBlowfish(encodedSourceNames[numbers[14]], encodedSourceNames[numbers[15]]);
		encodedSourceNames = null;
	}

	private static String decodeBlowfish(String encoded, String key) {
		try {
			// The Blowfish key is the 16-byte MD5 of the key text; mode numbers[2] is 2, which is
			// Cipher.DECRYPT_MODE. Any failure prints the trace and returns null.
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
			// DES needs an 8-byte key, so only the first numbers[14], which is 8, bytes of the MD5
			// digest are kept.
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
