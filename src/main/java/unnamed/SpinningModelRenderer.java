/*
 * Draws an EntityPig with a creature model that spins and bobs as its spin ticks advance, using
 * one texture for every instance. The texture path is rebuilt once at class load from a Base64
 * payload and a key found in this class's source file name, combined by XOR.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SpinningModelRenderer extends ShadowRenderer<EntityPig> {
	private static final ResourceName TEXTURE;
	private ModelBase model = new CreatureModel3(0.0F, true);

	static {
		// the encoded texture path and its key are carried in the source file name
		String[] parts = readFileNameParts();
		TEXTURE = new ResourceName(decodeString(parts[0], parts[1]));
	}

	public SpinningModelRenderer(RenderManager3 renderManager) {
		super(renderManager);
		shadowSize = 0.5F;
	}

	/**
	 * Returns the entity's texture.
	 */
	@Override
	protected ResourceName getEntityTexture(EntityPig entity) {
		return TEXTURE;
	}

	/**
	 * Frame 0 is this method, so this reads this class's source file name; the text between the
	 * first ä and the last ü is split on ö.
	 */
	private static String[] readFileNameParts() {
		String fileName = new Exception().getStackTrace()[0].getFileName();
		return fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	/**
	 * Base64-decodes the source, then XORs each character with the key character at the same index
	 * modulo the key length.
	 */
	private static String decodeString(String source, String password) {
		source = new String(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = password.toCharArray();
		int i = 0;
		char[] charArray = source.toCharArray();
		int length = charArray.length;
		int i2 = 0;
		while (i2 < length) {
			char c = charArray[i2];
			sb.append((char) (c ^ keyChars[i % keyChars.length]));
			i++;
			i2++;
		}
		return String.valueOf(sb);
	}

	@Override
	public void renderShadow(EntityPig entity, double x, double y, double z,
			float entityYaw, float partialTicks) {
		float rotation = entity.spinTicks + partialTicks;
		GlStateManager.pushMatrix();
		GlStateManager.translate((float) x, (float) y, (float) z);
		bindTexture(TEXTURE);
		// The sine term spans 0 to 1, so bob ends between 0 and 2; at rotation 0 it is 0.5, then
		// 0.75, passed to the model as 0.15.
		float bob = FastMath.sin(rotation * 0.2F) / 2.0F + 0.5F;
		bob += bob * bob;
		this.model.render(entity, 0.0F, rotation * 3.0F, bob * 0.2F, 0.0F, 0.0F, 0.0625F);
		GlStateManager.popMatrix();
		super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
	}
}
