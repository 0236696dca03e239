/*
 * Renders a HostileMob3 with a ModelBird3 and a SkullItemRenderer layer, rolling it side to side
 * while it moves. The texture path is built once at class load. The static block reads this
 * class's source file name from a stack trace and splits it into a ciphertext and a key. It then
 * decrypts the text with Blowfish and wraps the result in a ResourceName.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WaveAnimatedRenderer extends AbstractLeashRenderer<HostileMob3> {

	private static int[] intConstants;
	private static String[] stringValues;
	private static String[] splitParts;
    static {
       initIntConstants();
       initSplitParts();
       initStringValues();
       texture = new ResourceName(stringValues[intConstants[0]]);
    }

	@Override
	protected void rotateModel(HostileMob3 entity, float ageInTicks, float rotationYaw,
			float partialTicks) {
		super.rotateModel(entity, ageInTicks, rotationYaw, partialTicks);
		
		// A swing amount under 0.01 counts as standing still, so no sway is added.
		if (isNegative(compareDoubles(entity.limbSwingAmount, 0.01))) {
			return;
		}
		
		float factor = 13.0F;
		float time = entity.limbSwing - entity.limbSwingAmount * (1.0F - partialTicks) + 6.0F;
		// Triangle wave in [-1, 1] over one period of the factor
		float multiplier = (Math.abs(time % factor - factor * 0.5F) - factor * 0.25F) / (factor * 0.25F);
		GlStateManager.rotate(6.5F * multiplier, 0.0F, 0.0F, 1.0F);
	}

	private static void initStringValues() {
		stringValues = new String[intConstants[1]];
		stringValues[intConstants[0]] = decryptBlowfish(splitParts[intConstants[0]], splitParts[intConstants[1]]);
		// Cleared once its two parts have been consumed.
		splitParts = null;
	}

	// The encrypted text and its key are carried in the source file name
	private static void initSplitParts() {
		// If the file name lacks the ä and ü markers, indexOf and lastIndexOf return -1, and
		// substring can throw during class initialization.
		String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
		splitParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
	}

    private static int compareDoubles(double first, double second) {
        return first < second ? -1 : (first == second ? 0 : 1);
     }
	
	@Override
	protected ResourceName getEntityTexture(HostileMob3 entity) {
		return texture;
	}

	/**
	 * The key is the MD5 digest of the UTF-8 key string. The first argument, secretKey, is
	 * Base64-decoded and passed to doFinal. Any exception is printed and null is returned, and
	 * that null then reaches the ResourceName constructor.
	 */
	private static String decryptBlowfish(String secretKey, final String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(secretKey.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public WaveAnimatedRenderer(RenderManager3 renderManager) {
		super(renderManager, new ModelBird3(), 0.5F);
		
        this.addLayer(new SkullItemRenderer(this));
        "".length();
	}

	private static boolean isNegative(int value) {
        return value < 0;
     }
	
    /**
     * Assigned once in the static block and returned for every entity.
     */
    private static final ResourceName texture;

	private static void initIntConstants() {
		intConstants = new int[3];
		intConstants[0] = (0x42 ^ 0x6f) << " ".length() & ~((0x7f ^ 0x52) << " ".length());
		intConstants[1] = " ".length();
		intConstants[2] = " ".length() << " ".length();
	}
}
