/*
 * Renders PieceTypeThree entities with a quadruped model, a held-item layer and an armor layer. It
 * switches between two decrypted textures and scales variant 1 up by 1.2. The texture names are
 * decrypted once in the static block, in this order: index table, then file-name pieces, then
 * Blowfish decryption. After that, onPreRender, getEntityTexture and onPostRender only read the
 * variant and fixed values.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScalableBoxRenderer extends GenericMobRenderer<PieceTypeThree> {
	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	@Override
	protected ResourceName getEntityTexture(final PieceTypeThree pieceTypeThree) {
		// constantIndices[0] is 1, so variant 1 gets restingTexture and every other variant gets
		// activeTexture.
		return isEqual(pieceTypeThree.getVariant(), constantIndices[0]) ? restingTexture : activeTexture;
	}

	static {
		initIntConstants();
		initSourceStrings();
		initStringTable();
		activeTexture = new ResourceName(ScalableBoxRenderer.decodedStrings[ScalableBoxRenderer.constantIndices[1]]);
		restingTexture = new ResourceName(ScalableBoxRenderer.decodedStrings[ScalableBoxRenderer.constantIndices[0]]);
	}

	private static void initStringTable() {
		// Table of size 1 << 1 = 2, with one slot per texture.
		decodedStrings = new String[constantIndices[2]];
		// Each slot is decrypted from one ciphertext/key pair of the file-name pieces.
		decodedStrings[constantIndices[1]] = decryptBlowfish(encodedStrings[constantIndices[1]], encodedStrings[constantIndices[0]]);
		decodedStrings[constantIndices[0]] = decryptBlowfish(encodedStrings[constantIndices[2]], encodedStrings[constantIndices[3]]);
		encodedStrings = null;
	}

	@Override
	public void onPostRender() {
		// Applied after rendering, with a fixed offset that does not depend on the entity.
		GlStateManager.translate(0.09375f, 0.1875f, 0.0f);
	}

	private static String[] decodedStrings;

	/**
	 * Hashes the key string into a Blowfish key, then decrypts the Base64 ciphertext. Mode
	 * constantIndices[2] = 2 is Cipher.DECRYPT_MODE. Failures are printed and give null.
	 */
	private static String decryptBlowfish(String ciphertext, String keyString) {
		try {
			SecretKeySpec decryptionKey = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constantIndices[2], decryptionKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception genericException) {
			genericException.printStackTrace();
		}
		return null;
	}

	private static void initIntConstants() {
		constantIndices = new int[4];
		constantIndices[0] = " ".length();
		constantIndices[1] = ((0x40 ^ 0x51) << " ".length() & ~((0xD3 ^ 0xC2) << " ".length()));
		constantIndices[2] = " ".length() << " ".length();
		constantIndices[3] = "   ".length();
	}

	private static final ResourceName activeTexture;
	private static String[] encodedStrings;

	public ScalableBoxRenderer(final RenderManager3 renderManager2) {
		super(renderManager2, new QuadrupedModel5(), 0.5f);
		this.addLayer(new HeldItemRenderer2(this));
		// Armor layer whose models are built with the flag flags[0] != 0. The flag is set to 1 in
		// initFlags, so it is true, for both the 0.5f primary model and the 1.0f fallback model.
		this.addLayer(new ArmorLayerRenderer(this) {
			private static int[] flags;

			@Override
			protected void initModels() {
				super.primaryModel = new QuadrupedModel5(0.5f, flags[0] != 0);
				super.fallbackModel = new QuadrupedModel5(1.0f, flags[0] != 0);
			}

			static {
				initFlags();
			}

			private static void initFlags() {
				flags = new int[" ".length()];
				flags[0] = " ".length();
			}
		});
	}

	@Override
	public void onPreRender(final PieceTypeThree pieceTypeThree, final float n) {
		// Same variant-1 test as getEntityTexture, so the enlarged entity is also the one using
		// restingTexture.
		if (isEqual(pieceTypeThree.getVariant(), constantIndices[0])) {
			GlStateManager.scale(1.2f, 1.2f, 1.2f);
		}
	}

	// The encoded string parts are split out of this class's source file name.
	private static void initSourceStrings() {
		String classFileName = new Exception().getStackTrace()[constantIndices[1]].getFileName();
		encodedStrings = classFileName.substring(classFileName.indexOf("") + constantIndices[0], classFileName.lastIndexOf("")).split("");
	}

	private static int[] constantIndices;
	private static final ResourceName restingTexture;
}
