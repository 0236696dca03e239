/*
 * Draws an inventory-style screen: a background texture, the local player as a model that turns
 * toward the cursor, and one text label whose key is decrypted once when the class loads. The
 * static block runs three steps in order: it fills the integer table first, because both the
 * file-name parsing and the decryption index through it, then it splits the encoded parts, then it
 * decrypts them and drops the parts. drawScreen stores the cursor position that drawContents
 * passes on to drawEntity. While the player controller reports creative mode, initGui and
 * updateScreen replace this screen with a creative inventory screen.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityPreviewWidget extends ListOverlay {

	/**
	 * Stored as floats so drawContents can subtract them directly from the model's anchor point.
	 */
	private float mouseX;
	private float mouseY;

	public EntityPreviewWidget(EntityPlayer player) {
		super(player.inventoryContainer);
		// Works during construction because the static initializer has already filled constants
		// before any instance exists.
		this.allowUserInput = constants[0] != 0;
	}

	private static String[] decryptedStrings;

	private static String[] encodedParts;

	static {
		initConstants();
		initEncodedParts();
		initDecryptedStrings();
	}

	// The encoded string data and its key are carried in this class's source file name, between the marker characters.
	private static void initEncodedParts() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		String fileName = stackTrace[constants[1]].getFileName();
		// Starts constants[0] characters past the first marker and ends before the last one;
		// initDecryptedStrings reads the part at constants[1] as data and the part at constants[0]
		// as key.
		String substring = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü"));
		encodedParts = substring.split("ö");
	}

	@Override
	public void initGui() {
		this.buttonList.clear();
		// On the creative branch super.initGui is skipped, so the button list cleared above stays
		// empty.
		if (isNonZero(this.mc.playerController.isCreativeMode() ? 1 : 0)) {
			this.mc.displayGuiScreen(new CreativeInventoryScreen(this.mc.thePlayer));
		} else {
			super.initGui();
		}
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static boolean isEqual(final int first, final int second) {
		return first == second;
	}

	@Override
	protected void drawDragLayer(final int mouseX, final int mouseY) {
		// The decrypted text is used as a translation key, with an argument array of length
		// constants[1]; constants[2] and [3] give the position and constants[4] the colour.
		this.fontRenderer.drawString(Translations.translate(decryptedStrings[constants[1]], new Object[constants[1]]),
				constants[2], constants[3], constants[4]);
	}

	private static int[] constants;

	private static void initConstants() {
		constants = new int[10];
		constants[0] = " ".length();
		constants[1] = ((0xdd ^ 0x9a) << " ".length() ^ 44 + 86 - 118 + 143) << (" ".length() << " ".length())
				& (((0xe6 ^ 0xc3) << (" ".length() << " ".length()) ^ 120 + 98 - 132 + 43)
						<< (" ".length() << " ".length()) ^ -" ".length());
		constants[2] = (0x3c ^ 0x17) << " ".length();
		constants[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[4] = 37659 + 28095 - 51560 + 51599 << ("   ".length() << " ".length());
		constants[5] = 0xbd ^ 0x8e;
		constants[6] = (0x94 ^ 0x99) << (" ".length() << " ".length()) ^ 58 + 67 - 11 + 13;
		constants[7] = (0xdd ^ 0xba ^ (0xc8 ^ 0xc5) << "   ".length()) << " ".length();
		constants[8] = (115 + 167 - 194 + 81 ^ (0x21 ^ 0x2a) << (" ".length() << (" ".length() << " ".length())))
				<< " ".length();
		constants[9] = " ".length() << " ".length();
	}

	@Override
	public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
		super.drawScreen(mouseX, mouseY, partialTicks);
		this.mouseX = mouseX;
		this.mouseY = mouseY;
	}

	@Override
	protected void drawContents(final float partialTicks, final int mouseX, final int mouseY) {
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		this.mc.getTextureManager().bindTexture(this.texture);
		final int x = this.guiLeft;
		final int y = this.guiTop;
		this.drawTexturedModalRect(x, y, constants[1], constants[1], this.xSize, this.ySize);
		// Look offsets are the anchor minus the stored cursor position; the vertical anchor is
		// shifted by constants[8] so the reference point sits above the model's base.
		drawEntity(x + constants[5], y + constants[6], constants[7],
				x + constants[5] - this.mouseX, y + constants[6] - constants[8] - this.mouseY,
				this.mc.thePlayer);
	}

	@Override
	protected void actionPerformed(final Button button) {
		// The two checks are independent; any id matching neither does nothing.
		if (isZero(button.componentId)) {
			this.mc.displayGuiScreen(new WorldMapScreen(this, this.mc.thePlayer.getState()));
		}
		if (isEqual(button.componentId, constants[0])) {
			this.mc.displayGuiScreen(new OpenSurvivalScreen(this, this.mc.thePlayer.getState()));
		}
	}

	private static String decrypt(final String encoded, final String key) {
		try {
			// The UTF-8 key is hashed with MD5, so any key length yields a 16-byte Blowfish key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[9], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initDecryptedStrings() {
		decryptedStrings = new String[constants[0]];
		decryptedStrings[constants[1]] = decrypt(encodedParts[constants[1]],
				encodedParts[constants[0]]);
		// After this, only decryptedStrings holds the text.
		encodedParts = null;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	@Override
	public void updateScreen() {
		if (isNonZero(this.mc.playerController.isCreativeMode() ? 1 : 0)) {
			this.mc.displayGuiScreen(new CreativeInventoryScreen(this.mc.thePlayer));
		}
		// Runs even on the creative branch, after the replacement screen has been requested.
		this.updateDragTotal();
	}

	/**
	 * Saves the five rotation fields, overwrites them from the cursor offsets, renders, then
	 * restores them, so the entity's own state is unchanged after the call. atan keeps every angle
	 * bounded: with mouseX = 40, atan(1) ≈ 0.785 gives a body yaw of ≈15.7 and a yaw of ≈31.4, and
	 * no offset can push the yaw past ±62.8.
	 */
	public static void drawEntity(final int posX, final int posY, final int scale, final float mouseX,
			final float mouseY, final EntityLivingBase entity) {
		GlStateManager.enableColorMaterial();
		GlStateManager.pushMatrix();
		GlStateManager.translate(posX, posY, 50.0f);
		// The negative X scale combined with the 180° roll about Z turns the model upright in
		// screen space, where Y grows downward.
		GlStateManager.scale(-scale, scale, scale);
		GlStateManager.rotate(180.0f, 0.0f, 0.0f, 1.0f);
		final float savedBodyYaw = entity.bodyYaw;
		final float savedYaw = entity.rotationYaw;
		final float savedPitch = entity.rotationPitch;
		final float savedPrevHeadYaw = entity.prevHeadYaw;
		final float savedHeadYaw = entity.headYaw;
		// Lighting is set up while the matrix is rotated by 135°, then the rotation is undone, so
		// the light direction stays fixed relative to the model.
		GlStateManager.rotate(135.0f, 0.0f, 1.0f, 0.0f);
		LightingHelper.setupLighting();
		GlStateManager.rotate(-135.0f, 0.0f, 1.0f, 0.0f);
		GlStateManager.rotate(-(float) Math.atan(mouseY / 40.0f) * 20.0f, 1.0f, 0.0f, 0.0f);
		entity.bodyYaw = (float) Math.atan(mouseX / 40.0f) * 20.0f;
		entity.rotationYaw = (float) Math.atan(mouseX / 40.0f) * 40.0f;
		entity.rotationPitch = -(float) Math.atan(mouseY / 40.0f) * 20.0f;
		entity.headYaw = entity.rotationYaw;
		entity.prevHeadYaw = entity.rotationYaw;
		GlStateManager.translate(0.0f, 0.0f, 0.0f);
		final RenderManager3 renderManager = Minecraft.getMinecraft().getRenderManager();
		renderManager.setRotationYaw(180.0f);
		// Shadows are switched by constants[1] only for this render, then set from constants[0]
		// afterward.
		renderManager.setShadowsEnabled(constants[1] != 0);
		renderManager.renderEntityWithPosYaw(entity, 0.0, 0.0, 0.0, 0.0f, 1.0f);
		renderManager.setShadowsEnabled(constants[0] != 0);
		entity.bodyYaw = savedBodyYaw;
		entity.rotationYaw = savedYaw;
		entity.rotationPitch = savedPitch;
		entity.prevHeadYaw = savedPrevHeadYaw;
		entity.headYaw = savedHeadYaw;
		GlStateManager.popMatrix();
		LightingHelper.resetState();
		GlStateManager.disableRescaleNormal();
		// Texturing is disabled on unit 1, then unit 0 is reselected so later GUI drawing binds to
		// it.
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE1);
		GlStateManager.disableTexture2D();
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
	}

}
