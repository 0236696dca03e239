/*
 * Renders SaddledAnimal entities through a raw AbstractLeashRenderer. It feeds the parent a flap
 * value built from the entity's bounce angle and squish, and uses one texture for every entity.
 * Because the parent is raw, the Entity and EntityLivingBase overrides cast to SaddledAnimal, and
 * any other entity type fails with ClassCastException. The texture path is decoded once at class
 * load, in the fixed order index table, file-name parsing, decoding.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class WingedEntityRenderer extends AbstractLeashRenderer {
	private static String[] encryptedStrings;
	private static String[] decryptedStrings;

	private static boolean isLessThan27(int set0, int set1) {
		return set0 < set1;
	}

	protected float computeWingFlap(SaddledAnimal entity, float partialTicks) {
		// Both values are interpolated linearly between the previous and current tick by
		// partialTicks. The result stays between 0 and 2·f1 when f1 ≥ 0; for example, f = 0 and f1
		// = 0.5 give 0.5.
		float f = entity.prevBounceAngle + (entity.bounceAngle - entity.prevBounceAngle) * partialTicks;
		float f1 = entity.prevSquish + (entity.squish - entity.prevSquish) * partialTicks;
		return (FastMath.sin(f) + 1.0F) * f1;
	}

	private static String decodeString(String encripitedData, String password) {
		// The data is Base64-decoded, then each char is XORed with the password char at its index
		// mod the password length, so a 3-char password reuses its char 1 at index 4. An empty
		// password makes % throw ArithmeticException, which is not caught here.
		encripitedData = new String(Base64.getDecoder().decode(encripitedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decryptedString = new StringBuilder();
		char[] pwdArray = password.toCharArray();
		int pwdIndex = WingedEntityRenderer.intConstants36[0];
		for (char c : encripitedData.toCharArray()) {
			if (WingedEntityRenderer.isLessThan27(pwdIndex, encripitedData.length())) {
				decryptedString.append((char) (c ^ pwdArray[pwdIndex % pwdArray.length]));
			} else {
				return null;
			}
			pwdIndex++;
		}
		return String.valueOf(decryptedString);
	}

	// the encoded string and its key are taken from this class's source file name
	private static void initFileStrings() {
		String file = new Exception().getStackTrace()[WingedEntityRenderer.intConstants36[0]].getFileName();
		// In the split result, entry 0 is the encoded text and entry 1 is its key.
		WingedEntityRenderer.encryptedStrings = file.substring(file.indexOf("ä") + WingedEntityRenderer.intConstants36[1], file.lastIndexOf("ü")).split("ö");

	}

	private static int[] intConstants36;

	private static void initIntConstants34() {
		WingedEntityRenderer.intConstants36 = new int[2];
		// evaluates to 0
		WingedEntityRenderer.intConstants36[0] = (0xc6 ^ 0x8b) & ~(0x8a ^ 0xc7);
		WingedEntityRenderer.intConstants36[1] = 1 << 0;

	}

	private static void initStrings() {
		WingedEntityRenderer.decryptedStrings = new String[WingedEntityRenderer.intConstants36[1]];
		WingedEntityRenderer.decryptedStrings[WingedEntityRenderer.intConstants36[0]] = WingedEntityRenderer.decodeString(WingedEntityRenderer.encryptedStrings[WingedEntityRenderer.intConstants36[0]], WingedEntityRenderer.encryptedStrings[WingedEntityRenderer.intConstants36[1]]);
		WingedEntityRenderer.encryptedStrings = null;

	}

	private static final ResourceName texture;

	static {
		WingedEntityRenderer.initIntConstants34();
		WingedEntityRenderer.initFileStrings();
		WingedEntityRenderer.initStrings();
		texture = new ResourceName(WingedEntityRenderer.decryptedStrings[WingedEntityRenderer.intConstants36[0]]);
	}

	protected ResourceName getEntityTexture(SaddledAnimal entity) {
		return texture;
	}

	@Override
	protected ResourceName getEntityTexture(Entity entity) {
		return getEntityTexture((SaddledAnimal) entity);
	}

	@Override
	protected float getInterpolatedX(EntityLivingBase entitylivingbaseIn, float partialTicks) {
		return computeWingFlap((SaddledAnimal) entitylivingbaseIn, partialTicks);
	}

	public WingedEntityRenderer(RenderManager3 renderObject, ModelBase modelBase, float shadowSize) {
		super(renderObject, modelBase, shadowSize);
	}

}
