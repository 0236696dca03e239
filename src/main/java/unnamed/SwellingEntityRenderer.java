/*
 * Renders a Navigator with a quadruped model and an overlay layer, swelling and flashing white as
 * its flash intensity rises. The shared texture path is decrypted once at class load with
 * Blowfish, from a Base64 payload and key in the source file name.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SwellingEntityRenderer extends AbstractLeashRenderer<Navigator> {
	private static final ResourceName TEXTURE;

	static {
		// the encrypted texture path and its key are carried in the source file name
		String[] parts = readFileNameParts();
		TEXTURE = new ResourceName(decodeString(parts[0], parts[1]));
	}

	public SwellingEntityRenderer(RenderManager3 renderManager) {
		super(renderManager, new QuadrupedModel2(), 0.5F);
		addLayer(new OverlayLayer(this));
	}

	/**
	 * Returns the entity's texture.
	 */
	@Override
	protected ResourceName getEntityTexture(Navigator entity) {
		return TEXTURE;
	}

	@Override
	public void onPreRender(Navigator entity, float partialTicks) {
		// Wobble uses the unclamped intensity; the clamped value is then raised to the fourth
		// power, so 0.5 becomes 0.0625, giving scales of about 1.025 sideways and 1.006 upward
		// before wobble.
		float intensity = entity.getFlashIntensity(partialTicks);
		float wobble = 1.0F + FastMath.sin(intensity * 100.0F) * intensity * 0.01F;
		intensity = FastMath.clamp(intensity, 0.0F, 1.0F);
		intensity *= intensity;
		intensity *= intensity;
		float horizontalScale = (1.0F + intensity * 0.4F) * wobble;
		float verticalScale = (1.0F + intensity * 0.1F) / wobble;
		GlStateManager.scale(horizontalScale, verticalScale, horizontalScale);
	}

	@Override
	protected int getLightLevel(Navigator entity, float brightness, float partialTicks) {
		float f = entity.getFlashIntensity(partialTicks);
		// No overlay when the whole tenths of intensity are even, so the flash blinks; e.g. 0.15
		// gives 1, odd, and alpha (int) 7.65 = 7 in the top byte over white 0xFFFFFF.
		int i = (int) (f * 10.0F) % 2;
		if (i == 0)
			return 0;
		int j = (int) (f * 0.2F * 255.0F);
		j = FastMath.clamp(j, 0, 255);
		return j << 24 | 16777215;
	}

	private static String[] readFileNameParts() {
		String fileName = new Exception().getStackTrace()[0].getFileName();
		return fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static String decodeString(String source, String password) {
		try {
			// The Blowfish key is the MD5 digest of the password; mode 2 is Cipher.DECRYPT_MODE,
			// and any failure prints the trace and returns null.
			byte[] keyData = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyData, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(2, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
